/*
 * Entry screen: it stores the screen width in the application object, starts several ad SDKs,
 * shows a promo dialog, and on first run schedules the daily reminder that AlarmReceiver posts.
 * Until MyHelpScreen has set the "icon_created" preference, both buttons open the help screen;
 * after that one picks a gallery image and the other takes a camera photo into outputPath.
 * onActivityResult turns either result into a URI and opens PhotoResizeActivity, and may show a
 * StartApp ad at the same time. Back presses are counted so that the first one can show an
 * interstitial instead of leaving.
 */
package com.melvozo.decorator.photo.frame.effect.free;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.plus.PlusOneButton;
import com.ironsource.mobilcore.AdUnitEventListener;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.util.Calendar;

public class LaunchActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Request codes link each startActivityForResult call to its branch in onActivityResult; they
	 * must stay distinct.
	 */
	final int requestCodeCamera = 101;
	final int requestCodePick = 102;
	final int requestCodeSpare = 107;
	/**
	 * Evaluated once, when the class loads; the camera is told to write here, and onActivityResult
	 * rebuilds the URI from this same path rather than reading the returned intent.
	 */
	static final String outputPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/PicDecorator/Pic_decorator.png";
	private PlusOneButton plusOneButton;
	private AppFrameMagic app;
	private InterstitialAd interstitialAd;
	private AdView adView;
	private StartAppAd startAppAd = new StartAppAd(LaunchActivity.this);
	/**
	 * Counts back presses for the life of this activity instance; it is never reset.
	 */
	private int backPressCount;
	private AlertDialog alert;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_activity);
		
		findViewById(R.id.skip).setOnClickListener(this);
		findViewById(R.id.tap_to_start).setOnClickListener(this);
		plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
		
		
		WindowManager wm=getWindowManager();
		Display disp=wm.getDefaultDisplay();
		// Width in pixels of the default display, stored in the application object so other
		// screens can read it without a window.
		int width=disp.getWidth();
		app = (AppFrameMagic)getApplication();
		app.setScreenWidth(width);
		
//============== adding app to startapp ============== 
		StartAppSDK.init(LaunchActivity.this, getResources().getString(R.string.startapp_dev_id), getResources().getString(R.string.startapp_app_id), true);
		StartAppAd.showSlider(LaunchActivity.this); 
		startAppAd.loadAd();

		
//============== adding banner ad ==================
		AppLovinSdk.initializeSdk(this);
		InterstitialAdManager.loadInterstitial(this);
		
		MobileCore.init(this, getResources().getString(R.string.dev_hash_id), MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.ALL_UNITS);
		// The listener shows a stickee once MobileCore reports that unit ready.
		MobileCore.setAdUnitEventListener(new StickeeAdListener(this));
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
//==================Plus One===============================
		plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);

//==================Interstitial ===============================
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interestial_id));
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest1);		
		
//==================Dialog for other apps ===============================
		
		AlertDialog.Builder builder;
		// The Holo panel theme exists only from Honeycomb on; older versions use the default
		// dialog style.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		    builder = new AlertDialog.Builder(this,android.R.style.Theme_Holo_Light_Panel);
		} 
		else {
		    builder = new AlertDialog.Builder(this);
		}
		
		builder.setMessage("I'm sure, you would love these free apps, Give it a try!");
		builder.setPositiveButton("Let's Try", new TryAppsClickListener(this));
		
		builder.setNegativeButton("Not Now", new NotNowClickListener(this));
		
		alert = builder.create();
		// The promo dialog is shown on every onCreate, so it reappears whenever the activity is
		// recreated.
		alert.show();
		
//==================Starting daily notification ===============================
		
		SharedPreferences preferencesDaily = PreferenceManager.getDefaultSharedPreferences(this);
		// The flag is written before the alarm is registered, so scheduling happens at most once
		// while these preferences survive.
		boolean daliyNotiShown = preferencesDaily.getBoolean("showNotification", false);
		if (!daliyNotiShown) {
			SharedPreferences.Editor editor = preferencesDaily.edit();
			editor.putBoolean("showNotification", true);
			editor.commit();
			
			Intent alarmIntent = new Intent(LaunchActivity.this, AlarmReceiver.class);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(LaunchActivity.this, 0, alarmIntent, 0);
			AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			
			Calendar updateTime = Calendar.getInstance();
			updateTime.setTimeInMillis(System.currentTimeMillis());
			// Only the hour is changed; minutes and seconds keep their current values, so a launch
			// at 09:15:30 gives a first trigger of 20:15:30 the same day.
			updateTime.set(Calendar.HOUR_OF_DAY, 20);
			
			// An inexact daily repeat with RTC_WAKEUP wakes the device, and the system may shift
			// delivery to batch it with other alarms.
			am.setInexactRepeating(AlarmManager.RTC_WAKEUP, updateTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
			
		}
	}

	@Override
	protected void onPause() {
		adView.pause();
	    super.onPause();   
	    startAppAd.onPause();
	}

	@Override
	protected void onDestroy() {
		// Dismissing the dialog here keeps its window from staying attached after the activity is
		// gone.
		alert.dismiss();
		adView.destroy();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
		startAppAd.onResume();
		// Re-initialised on each resume with this app's store page URL, built from the package
		// name, so the button state is refreshed whenever the screen returns.
		plusOneButton.initialize("https://play.google.com/store/apps/details?id="+getPackageName(), 0);
	}
	
	public void onBackPressed() {
		// The first press only shows the interstitial, and only if it has loaded; otherwise it
		// does nothing. The second and later presses close the screen. If no ad is loaded, leaving
		// therefore takes two presses.
		backPressCount++;
        if (backPressCount == 1) {
        	if (interstitialAd.isLoaded()) {
	  		    interstitialAd.show();
	  		}
        } 
        else {
            super.onBackPressed();
        }
	}

	@Override
	public void onClick(View view) {
		Log.d("check", "on click");
		SharedPreferences prefrences = this.getSharedPreferences("one_time",Context.MODE_PRIVATE);
		// Despite its name, this is true only after MyHelpScreen has run once and written
		// "icon_created".
		boolean firstTime = prefrences.getBoolean("icon_created", false);
		
		// Until then, either button opens the help screen instead of its own action.
		if(!firstTime){			
			startActivity(new Intent(this,MyHelpScreen.class));

		}
		else{
			switch (view.getId()) {
			case R.id.skip: //=========== for skip button=================
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
				, requestCodePick);
				break;
	
			case R.id.tap_to_start: //=========== for tap to start button =================

	            // to make folder on sdcard
	            
	            String curretly_opened_directory = Environment.getExternalStorageDirectory().getAbsolutePath()+"/PicDecorator/";
	            
	            // The directory is created only when external storage is mounted. It is the folder
	            // of outputPath, which the camera writes into.
	            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
	            	File getFile = new File(curretly_opened_directory);
	            	if(!getFile.exists()){
	            		getFile.mkdir();
	            	}
	            }
				
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	            try {
	            	// The camera app gets a file URI for outputPath through EXTRA_OUTPUT and
	            	// writes the full-size photo there.
	            	final Uri fileUri = Uri.fromFile(new File(outputPath));
					intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
					startActivityForResult(intent, requestCodeCamera);
					Log.d("check", "fileUri : "+fileUri);
				} 
	            catch (Exception e) {
					// Any failure while building or launching the capture intent is logged and
					// reported with a toast, and the screen stays open.
					e.printStackTrace();
					Toast.makeText(this, "Failed", Toast.LENGTH_LONG).show();
				}
	
				break;
				
			default:
				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent); 

		if(requestCode == requestCodeCamera){
			if (resultCode == RESULT_OK){
				// The photo's location is rebuilt from outputPath, because the capture was told to
				// write there.
				final Uri fileUri = Uri.fromFile(new File(outputPath));
				Log.d("check", "fileUri : "+fileUri);
				openPhotoResize(fileUri);
			}
			else if(resultCode == RESULT_CANCELED){
				Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
			}
			else{
				Toast.makeText(this, "Failed", Toast.LENGTH_LONG).show();
			}
		}
		else if(requestCode == requestCodePick){
			if(resultCode == RESULT_OK){
				// For a gallery pick, the chosen image's content URI comes back as the result
				// intent's data.
				final Uri imageUri = imageReturnedIntent.getData();
				openPhotoResize(imageUri);
			}
		}
	}

	private void openPhotoResize(Uri uri) {
		Intent i = new Intent(LaunchActivity.this, PhotoResizeActivity.class);
		i.setData(uri);
		startActivity(i);
		
		// The ad is shown only if StartApp reports it ready; loadAd then prepares the next one,
		// and "startAppAdShown" is recorded in the default preferences.
		SharedPreferences startAppAdShown = PreferenceManager.getDefaultSharedPreferences(this);
		if(startAppAd.isReady()){
			startAppAd.showAd();
			startAppAd.loadAd();
			SharedPreferences.Editor editor = startAppAdShown.edit();
			editor.putBoolean("startAppAdShown", true);
			editor.commit();
		}
	}

	static final class TryAppsClickListener implements DialogInterface.OnClickListener {
		TryAppsClickListener(LaunchActivity activity) {
			this.activity = activity;
		}

		final LaunchActivity activity;

		public final void onClick(DialogInterface dialog, int id) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Opens the promo page in whatever app handles ACTION_VIEW for this URL.
			intent.setData(Uri.parse("http://apps.example/more"));
			this.activity.startActivity(intent);
		}
	}

	static final class NotNowClickListener implements DialogInterface.OnClickListener {
		NotNowClickListener(LaunchActivity activity) {
			this.activity = activity;
		}

		final LaunchActivity activity;

		public final void onClick(DialogInterface dialog, int id) {
			// do nothing
		}
	}

	static final class StickeeAdListener implements AdUnitEventListener {
		StickeeAdListener(LaunchActivity activity) {
			this.activity = activity;
		}

		final LaunchActivity activity;

		public final void onAdUnitEvent(MobileCore.AD_UNITS type, AdUnitEventListener.EVENT_TYPE event) {
			// Maps each AD_UNITS ordinal to a fixed case number, so the switch does not depend on
			// the library's enum order.
			int[] adUnitOrdinals = buildOrdinalMap();
			switch (adUnitOrdinals[type.ordinal()]) {
				default:
					return;

				// Case 4 is STICKEEZ in the map, so a stickee is shown only when that unit reports
				// AD_UNIT_READY; every other unit or event returns.
				case 4:
					if (AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY == event) {
						MobileCore.showStickee(this.activity);
						break;
					}
					else break;

			}

		}

		private static int[] adUnitOrdinals;
		/**
		 * Built lazily on first use and cached in the static field, so later events reuse the same
		 * array.
		 */
		private static int[] buildOrdinalMap() {
			if (StickeeAdListener.adUnitOrdinals != null) {
				return (StickeeAdListener.adUnitOrdinals);
			}
			int[] adUnitOrdinals = new int[MobileCore.AD_UNITS.values().length];
			// Each constant is set in its own try block, so one constant missing at runtime only
			// leaves its slot 0, which falls to the default branch.
			try {
				adUnitOrdinals[MobileCore.AD_UNITS.ALL_UNITS.ordinal()] = 1;
			}
			catch(NoSuchFieldError _ex) {}
			try {
				adUnitOrdinals[MobileCore.AD_UNITS.DIRECT_TO_MARKET.ordinal()] = 5;
			}
			catch(NoSuchFieldError _ex) {}
			try {
				adUnitOrdinals[MobileCore.AD_UNITS.INTERSTITIAL.ordinal()] = 2;
			}
			catch(NoSuchFieldError _ex) {}
			try {
				adUnitOrdinals[MobileCore.AD_UNITS.NATIVE_ADS.ordinal()] = 6;
			}
			catch(NoSuchFieldError _ex) {}
			try {
				adUnitOrdinals[MobileCore.AD_UNITS.SLIDER.ordinal()] = 3;
			}
			catch(NoSuchFieldError _ex) {}
			try {
				adUnitOrdinals[MobileCore.AD_UNITS.STICKEEZ.ordinal()] = 4;
			}
			catch(NoSuchFieldError _ex) {}
			StickeeAdListener.adUnitOrdinals = adUnitOrdinals;
			return adUnitOrdinals;
		}
	}
}
