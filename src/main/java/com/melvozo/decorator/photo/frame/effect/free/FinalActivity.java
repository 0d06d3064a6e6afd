/*
 * Displays the bitmap held in EditActivity's static savedBitmap field, read once in onCreate, so a
 * later change to that field is not shown.
 */
package com.melvozo.decorator.photo.frame.effect.free;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the picture that EditActivity has just saved.
 */
public class FinalActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.final_activity);
		((ImageView) findViewById(R.id.saved_image)).setImageBitmap(EditActivity.savedBitmap);
	}
}
