/*
 * Shows the help pages as a horizontally paged strip of full-width images and closes itself when
 * the pager reports the end. Opening it sets the "icon_created" flag in the "one_time"
 * preferences, which LaunchActivity checks before letting its buttons act, so the help is forced
 * only until the first visit.
 */
package com.melvozo.decorator.photo.frame.effect.free;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class MyHelpScreen extends Activity {

	private PagingScrollView helpScroll;
	private LinearLayout layerLayout;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);

		// to detect that icon is created or not
		SharedPreferences.Editor editor = this.getSharedPreferences("one_time",Context.MODE_PRIVATE).edit();
		// Written as soon as the screen is created, so leaving the help early still counts as
		// having seen it.
		editor.putBoolean("icon_created", true);
		editor.commit();
		
		
		WindowManager wm=getWindowManager();
		Display disp=wm.getDefaultDisplay();
		final int width=disp.getWidth();
		
		
		// The screen width is passed in so that each page matches one image width.
		this.helpScroll = new PagingScrollView(this, width);
		// setOverScrollMode exists only from Gingerbread on, so older versions skip the call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			helpScroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		helpScroll.setHorizontalScrollBarEnabled(false);
		helpScroll.setVerticalScrollBarEnabled(false);
		
		helpScroll.setOnPageListener(new PagingScrollView.OnPageEndListener() {
			
			
			public void onPageEnd() {
				Log.i("check", "onend");
				// Reaching the last page closes help and returns to LaunchActivity.
				MyHelpScreen.this.finish();
			}
		});
		
		layerLayout = (LinearLayout) findViewById(R.id.layer);
		layerLayout.addView(helpScroll);
		
		
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		
		ImageView img1 = new ImageView(this);
		// Each image is exactly one screen wide and stretched with FIT_XY, so one image fills one
		// page.
		img1.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.FILL_PARENT));
		img1.setImageResource(R.drawable.w1);
		img1.setScaleType(ImageView.ScaleType.FIT_XY);
		linearLayout.addView(img1);
		
		ImageView img2 = new ImageView(this);
		img2.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.FILL_PARENT));
		img2.setImageResource(R.drawable.w2);
		img2.setScaleType(ImageView.ScaleType.FIT_XY);
		linearLayout.addView(img2);
		
		ImageView img3 = new ImageView(this);
		img3.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.FILL_PARENT));
		img3.setImageResource(R.drawable.w3);
		img3.setScaleType(ImageView.ScaleType.FIT_XY);
		linearLayout.addView(img3);
		
		ImageView img4 = new ImageView(this);
		img4.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.FILL_PARENT));
		// The fourth view has no image and only adds a further page-width slot after the three
		// help pictures.
		linearLayout.addView(img4);
		
		// adding linear layout in the help_scroll
		helpScroll.addView(linearLayout);
	}
}
