/*
 * Lets the user position a picked photo before editing: it decodes the image from the intent's URI
 * at reduced size, turns it upright from its stored orientation, and shows it in a ZoomImageView
 * inside a square frame nearly as wide as the screen. Done renders the frame layout into a new
 * bitmap, stores it in the static croppedBitmap and starts EditActivity, and cancel just finishes.
 * The banner ad follows pause, resume and destroy, and onCreate also shows an interstitial from
 * one of several ad networks.
 */
package com.melvozo.decorator.photo.frame.effect.free;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mobilcore.MobileCore;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class PhotoResizeActivity extends Activity implements View.OnClickListener {

    /**
     * Static, so the rendered bitmap outlives this activity, which finishes right after setting
     * it.
     */
    static Bitmap croppedBitmap;
    ZoomImageView previewView;
    private int densityDpi;
    private AppFrameMagic frameApp;
    static int sizeUnit;
    private AdView bannerAd;

    @Override
    protected void onPause() {
        // bannerAd is assigned only in onCreate; these hooks forward lifecycle changes to it.
        bannerAd.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        bannerAd.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bannerAd.resume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picresize);
        bannerAd = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        // The block is skipped only when startAppAdShown is true, and it writes false at its end,
        // so in this code it runs on every onCreate.
        if (!prefs.getBoolean("startAppAdShown", false)) {
            MobileCore.init(this,
                    getResources().getString(R.string.dev_hash_id),
                    MobileCore.LOG_TYPE.PRODUCTION,
                    MobileCore.AD_UNITS.INTERSTITIAL);
            AppLovinSdk.initializeSdk(this);

            // The show flag flips on each pass, so ads alternate: one pass shows a MobileCore
            // interstitial, and the next tries AppLovin, then a loaded AdMob interstitial, then
            // MobileCore.
            if (prefs.getBoolean("show", false)) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("show", false);
                editor.commit();

                MobileCore.showInterstitial(this, null);

            } else {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("show", true);
                editor.commit();

                if (AppLovinInterstitialAd.isAdReadyToDisplay(this)) {
                    AppLovinInterstitialAd.show(this);
                } else {
                    if (InterstitialAdManager.isInterstitialLoaded()) {
                        InterstitialAdManager.showInterstitial();
                        // showInterstitial drops the shown ad, so a fresh one is requested for a
                        // later pass.
                        InterstitialAdManager.loadInterstitial(this);
                    } else {

                        MobileCore.showInterstitial(this, null);
                    }
                }

            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("startAppAdShown", false);
            editor.commit();
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        densityDpi = dm.densityDpi;
        Log.d("check", "density Dpi :" + densityDpi);
        findViewById(R.id.done_).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        frameApp = (AppFrameMagic) getApplication();
        // For a 1080 px wide screen: (1080 + 260) * 1.2 / 180 = 8.93, truncated to 8.
        sizeUnit = (int) ((frameApp.getScreenWidth() + 260) * 1.2f / 180);

        Uri imageUri = getIntent().getData();
        Log.d("check", "File Uri :" + imageUri);
        if (imageUri != null) {

            previewView = new ZoomImageView(getApplicationContext());
            float angle = PhotoResizeActivity.getExifRotation(
                    PhotoResizeActivity.this, imageUri);
            Bitmap mybitmap;
            // The decode target is a square 1.25 times the screen width at 320 dpi and above, and
            // 1.5 times below that, e.g. 1350 or 1620 for 1080 px.
            if (densityDpi >= 320) {
                mybitmap = decodeSampledBitmap(
                        imageUri,
                        frameApp.getScreenWidth()
                                + (frameApp.getScreenWidth() / 4),
                        frameApp.getScreenWidth()
                                + (frameApp.getScreenWidth() / 4));

            } else {
                mybitmap = decodeSampledBitmap(imageUri,
                        frameApp.getScreenWidth()
                                + (frameApp.getScreenWidth() / 2),
                        frameApp.getScreenWidth()
                                + (frameApp.getScreenWidth() / 2));
            }

            RelativeLayout layout = (RelativeLayout) this
                    .findViewById(R.id.resize_View);
            layout.removeAllViews();
            // The frame is a centred square 10 dp narrower than the screen, 5 dp from the top.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    (frameApp.getScreenWidth() - dpToPx(10)),
                    (frameApp.getScreenWidth() - dpToPx(10)));
            layoutParams.topMargin = dpToPx(5);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layout.setLayoutParams(layoutParams);

            layout.addView(previewView);
            // If decoding failed, the preview gets no bitmap and stays empty.
            if (mybitmap != null) {
                if (angle != 0) {
                    Bitmap rotatedBitmap = rotateBitmap(mybitmap, (int) angle);
                    mybitmap.recycle();
                    previewView.bitmap = rotatedBitmap;
                    previewView.fitBitmapToView();
                } else {
                    previewView.bitmap = mybitmap;
                    previewView.fitBitmapToView();
                }
            }

        }
        Toast.makeText(PhotoResizeActivity.this,
                "Use your finger to tap and zoom the image", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        case R.id.cancel: {
            finish();
            break;
        }

        case R.id.done_: {

            RelativeLayout root = (RelativeLayout) findViewById(R.id.relative_view);

            // The layout params' width and height become measure sizes in UNSPECIFIED mode, and
            // the view is then laid out from (0,0) at its measured size, so drawing it onto the
            // canvas captures its current contents.
            final int measuredWidth = View.MeasureSpec
                    .makeMeasureSpec(root.getLayoutParams().width,
                            View.MeasureSpec.UNSPECIFIED);
            final int measuredHeight = View.MeasureSpec
                    .makeMeasureSpec(root.getLayoutParams().height,
                            View.MeasureSpec.UNSPECIFIED);

            // this causes mMeasureWidth and mMeasureHeight to be populated
            root.measure(measuredWidth, measuredHeight);
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());

            // RGB_565 keeps no alpha and uses two bytes per pixel.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(),
                    root.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);

            croppedBitmap = bitmap;
            if (croppedBitmap != null) {

                startActivity(new Intent(PhotoResizeActivity.this,
                        EditActivity.class));
                // Finishing takes this screen off the back stack, so Back from the editor does not
                // return here.
                finish();

            }

            break;
        }

        }
    }

    /**
     * For example, 10 dp at 480 dpi (density 3.0) becomes 30 px, with the float result truncated.
     */
    private int dpToPx(float dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, displayMetrics);
    }

    private final Bitmap decodeSampledBitmap(Uri uri, int targetWidth,
            int targetHeight) {
        int sampleSize = 1;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, and it consumes the stream, so a new one
            // is opened for the real decode.
            options.inJustDecodeBounds = true;
            InputStream stream = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(stream, null, options);
            stream.close();
            int height = options.outHeight;
            int width = options.outWidth;
            // The sample size is the shorter side divided by its target, rounded: 4000 x 3000 with
            // target 1350 gives round(3000/1350) = 2. The decoder rounds non-powers of two down
            // and treats values below 1 as 1, so 2000 x 500 (rounding gives 0) decodes at full
            // size.
            if ((height > targetHeight) || (width > targetWidth)) {
                if (width > height)
                    sampleSize = Math.round((float) height / targetHeight);
                else
                    sampleSize = Math.round((float) width / targetWidth);
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            stream = getContentResolver().openInputStream(uri);
            Bitmap decodedBitmap = BitmapFactory.decodeStream(stream, null, options);
            stream.close();
            return decodedBitmap;

        } catch (FileNotFoundException e) {
            Log.e("check", "decodeBitmap: " + e.toString());
            Toast.makeText(getApplicationContext(), "The file doesnot exist on phone. Please download it and then try", Toast.LENGTH_SHORT).show();
            
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Rotates about the bitmap's centre into a new bitmap; when a new one is made, the input is
     * recycled and the new one returned, so callers must not draw the bitmap they passed in
     * afterwards. A zero rotation or a null bitmap returns the input as is.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        if (rotation != 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation, (float) bitmap.getWidth() / 2,
                    (float) bitmap.getHeight() / 2);
            try {
                Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (bitmap != bmp) {
                    bitmap.recycle();
                    bitmap = bmp;
                }
            } catch (OutOfMemoryError ex) {

                throw ex;
            }
        }
        return bitmap;
    }

    /**
     * Content URIs read the media store's orientation column, already in degrees. File URIs map
     * the EXIF orientation tag, where only the three plain rotation codes give 90, 180 or 270 and
     * every other value, flips included, gives 0. Other schemes and a failed EXIF read also give
     * 0.
     */
    private static float getExifRotation(Context context, Uri imgUri) {
        int rotate = 0;
        if (imgUri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            String[] orientationColumn = { MediaStore.Images.Media.ORIENTATION };
            Cursor cur = context.getContentResolver().query(imgUri,
                    orientationColumn, null, null, null);
            // An empty result leaves rotate at 0.
            if (cur != null && cur.moveToFirst()) {
                rotate = cur.getInt(0);
            }
            if (cur != null)
                cur.close();

        } else if (imgUri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            try {

                ExifInterface exif = new ExifInterface(imgUri.getPath());
                int exifRotation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);

                switch (exifRotation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                }
            } catch (IOException e) {
                Log.e("Image", "Error checking exif", e);
            }
        }
        return rotate;
    }
}
