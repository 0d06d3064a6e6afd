/*
 * Drives the edit screen under Robolectric. openEditor() hands it a 320 by 320 two-colour crop
 * through PhotoResizeActivity's static croppedBitmap, as the crop screen would, and the tests then
 * place sparkles, pick frames and effects from galleries, erase, confirm Back and save. touch()
 * sends one event and draws a frame, resourceOf() tells which drawable an ImageView was built
 * from, and samePixels() compares bitmaps on a sparse grid. The save test ends on FinalActivity,
 * which must show the very bitmap the editor saved.
 */
package com.melvozo.decorator.photo.frame.effect.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.melvozo.decorator.photo.frame.effect.free.filter.FilterStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class EditTest {

    /** Starts the app, then the edit screen on a crop of two colours, as the crop screen's Done does. */
    static EditActivity openEditor() {
        // The launcher runs first, as in the app, so whatever it sets up on creation is in place
        // for the editor.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // Left half rgb(40, 80, 200), right half rgb(200, 40, 40); RGB_565 keeps fewer bits per
        // channel, so saved colours are compared with a tolerance later.
        Bitmap crop = Bitmap.createBitmap(320, 320, Bitmap.Config.RGB_565);
        crop.eraseColor(Color.rgb(200, 40, 40));
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 320; y++) crop.setPixel(x, y, Color.rgb(40, 80, 200));
        }
        // EditActivity takes its photo from this static field, as the assertSame in the first test
        // checks.
        PhotoResizeActivity.croppedBitmap = crop;
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return edit;
    }

    /**
     * Sends one event at window coordinates (x, y) through the activity, runs what it posted, then
     * draws the decor view into a throwaway bitmap.
     */
    static void touch(Activity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        ShadowLooper.idleMainLooper();
        // Draws a frame, as the screen does between two events.
        View screen = activity.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * Returns the resource id the view's drawable was created from; the view has to be an
     * ImageView whose drawable came from a resource.
     */
    static int resourceOf(View view) {
        ImageView image = (ImageView) view;
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * Tests add this height to their y values, so y = top + 120 lands 120 px down the square, as
     * the margins asserted below show.
     */
    static int top(Activity activity) {
        return activity.findViewById(R.id.top_view).getHeight();
    }

    @Test
    public void editorOpensOnTheCropWithSparklesAndAScrollingMenu() throws InterruptedException {
        EditActivity edit = openEditor();
        ImageView photo = (ImageView) edit.findViewById(R.id.imageView);
        assertSame(PhotoResizeActivity.croppedBitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.sparkle_gallery).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.frame_gallery).getVisibility());
        assertEquals(R.drawable.decorate_onclick, resourceOf(edit.findViewById(R.id.decorate)));

        HorizontalScrollView menu = (HorizontalScrollView) edit.findViewById(R.id.bottom_linear);
        // The bottom menu scrolls by itself after opening; this waits up to 100 rounds of 30 ms
        // for it to move.
        for (int wait = 0; wait < 100 && menu.getScrollX() == 0; wait++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(menu.getScrollX() > 0);
        // A drag on the menu reaches the menu itself, not an icon.
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 10, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 10, 0));
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        int stopped = menu.getScrollX();
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(stopped, menu.getScrollX());

        // Back asks to quit; the negative button keeps the editor open, the positive one finishes
        // it.
        edit.onBackPressed();
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to Quit?", shadowOf(quit).getMessage().toString());
        quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(quit.isShowing());
        assertFalse(edit.isFinishing());
        edit.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void sparklesFollowTheFingerAndTheEraserTakesTheLastOne() {
        EditActivity edit = openEditor();
        RelativeLayout square = (RelativeLayout) edit.findViewById(R.id.main_relativeView);
        // The square starts with four children, which the eraser leaves in place, as the end of
        // this test shows.
        assertEquals(4, square.getChildCount());
        ((SeekBar) edit.findViewById(R.id.sparkleseekBar)).setProgress(30);
        ((Gallery) edit.findViewById(R.id.sparkle_gallery)).performItemClick(null, 3, 3);

        int top = top(edit);
        // A down at square point (100, 120) adds sparkle_4, gallery item 3, 80 px wide and centred
        // on the finger: leftMargin 100 - 40 = 60, topMargin 120 - 40 = 80.
        touch(edit, MotionEvent.ACTION_DOWN, 100, top + 120);
        assertEquals(5, square.getChildCount());
        View sparkle = square.getChildAt(4);
        assertEquals(R.drawable.sparkle_4, resourceOf(sparkle));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sparkle.getLayoutParams();
        assertEquals(80, params.width);
        assertEquals(60, params.leftMargin);
        assertEquals(80, params.topMargin);

        // A move of 30 px adds nothing, while the jumps to x 200 and then to (230, 200) each add
        // one, so the square holds 7 children after the up.
        touch(edit, MotionEvent.ACTION_MOVE, 130, top + 120);
        assertEquals(5, square.getChildCount());
        touch(edit, MotionEvent.ACTION_MOVE, 200, top + 120);
        touch(edit, MotionEvent.ACTION_MOVE, 230, top + 200);
        touch(edit, MotionEvent.ACTION_UP, 230, top + 200);
        assertEquals(7, square.getChildCount());
        View last = square.getChildAt(6);

        // Each eraser tap removes the newest sparkle; of the next three taps, the last finds only
        // the original four children and removes nothing.
        edit.findViewById(R.id.eraser).performClick();
        assertEquals(6, square.getChildCount());
        assertEquals(-1, square.indexOfChild(last));
        edit.findViewById(R.id.eraser).performClick();
        edit.findViewById(R.id.eraser).performClick();
        edit.findViewById(R.id.eraser).performClick();
        assertEquals(4, square.getChildCount());
    }

    @Test
    public void framesShowOverThePhotoAndItemZeroHidesThem() {
        EditActivity edit = openEditor();
        // Frames shows the frame gallery and switches its button to the pressed icon.
        edit.findViewById(R.id.framebtn).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.frame_gallery).getVisibility());
        assertEquals(R.drawable.frames_on_click, resourceOf(edit.findViewById(R.id.framebtn)));
        Gallery frames = (Gallery) edit.findViewById(R.id.frame_gallery);
        ImageView frame = (ImageView) edit.findViewById(R.id.background_imageView);
        // Item 5 shows stitch_frame5 over the photo at 320 by 320, the crop's size; item 0 hides
        // the frame view.
        frames.performItemClick(null, 5, 5);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(R.drawable.stitch_frame5, resourceOf(frame));
        assertEquals(320, frame.getLayoutParams().width);
        assertEquals(320, frame.getLayoutParams().height);
        frames.performItemClick(null, 0, 0);
        assertEquals(View.GONE, frame.getVisibility());
    }

    /**
     * Compares every 7th pixel in both directions, e.g. x = 0, 7, ..., 315 for 320 px; b must be
     * at least as large as a.
     */
    static boolean samePixels(Bitmap a, Bitmap b) {
        for (int y = 0; y < a.getHeight(); y += 7) {
            for (int x = 0; x < a.getWidth(); x += 7) {
                if (a.getPixel(x, y) != b.getPixel(x, y)) return false;
            }
        }
        return true;
    }

    @Test
    public void effectsReplaceEachOtherAndMarkTheirIcon() throws InterruptedException {
        EditActivity edit = openEditor();
        edit.findViewById(R.id.filter).performClick();
        Gallery effects = (Gallery) edit.findViewById(R.id.effect_gallery);
        assertEquals(View.VISIBLE, effects.getVisibility());
        ImageView photo = (ImageView) edit.findViewById(R.id.imageView);
        Bitmap base = PhotoResizeActivity.croppedBitmap;

        // The view built for position 2 is the icon whose resource the click should switch to the
        // selected one.
        View second = effects.getAdapter().getView(2, null, effects);
        effects.performItemClick(second, 2, 2);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // The photo matches effect 2 applied to the base crop, and differs from the NORMAL style.
        assertTrue(samePixels(EffectPalette.effects[2].apply(base), shown));
        assertFalse(samePixels(FilterStyle.NORMAL.apply(base), shown));
        assertEquals(edit.selectIcons[2], resourceOf(second));

        View fifth = effects.getAdapter().getView(5, null, effects);
        // Choosing effect 5 replaces effect 2, again starting from the base crop, and returns
        // effect 2's icon to normal.
        effects.performItemClick(fifth, 5, 5);
        assertTrue(samePixels(EffectPalette.effects[5].apply(base), ((BitmapDrawable) photo.getDrawable()).getBitmap()));
        assertEquals(edit.selectIcons[5], resourceOf(fifth));
        assertEquals(edit.normalIcons[2], resourceOf(second));

        // Once the effects are on, their "applying effect.." dialogs are closed and their threads
        // have ended.
        for (int wait = 0; wait < 100 && effectThreads() > 0; wait++) Thread.sleep(30);
        assertEquals(0, effectThreads());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
    }

    /**
     * Counts live threads whose class is EditActivity or nested in it, which includes any worker a
     * click starts.
     */
    static int effectThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && thread.getClass().getName().startsWith(EditActivity.class.getName())) count++;
        }
        return count;
    }

    @Test
    public void doneSavesThePictureAndTheFinalScreenShowsIt() throws IOException {
        EditActivity edit = openEditor();
        ((Gallery) edit.findViewById(R.id.frame_gallery)).performItemClick(null, 1, 1);
        // With storage unmounted, Done only toasts: no activity starts and the editor stays open.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        edit.findViewById(R.id.done).performClick();
        assertEquals("Could not save to temporary location...\nPlease insert SD card", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertFalse(edit.isFinishing());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With storage mounted, Done writes a PNG into PicDecorator on external storage and toasts
        // its folder and name.
        edit.findViewById(R.id.done).performClick();
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PicDecorator/";
        assertEquals("Image is saved to " + dir + " " + edit.savedName, ShadowToast.getTextOfLatestToast());
        // The name is one to eight digits, below 86400000, followed by .png.
        assertTrue(edit.savedName.matches("\\d{1,8}\\.png"));
        assertTrue(Long.parseLong(edit.savedName.replace(".png", "")) < 86400000L);
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(dir + edit.savedName));
        // The saved picture keeps the crop's 320 by 320 size; in the colour check below alpha is
        // forced opaque and the 0x080808 tolerance applies to the whole packed value.
        assertEquals(320, saved.getWidth());
        assertEquals(320, saved.getHeight());
        // The photo shows through the frame's middle, and the frame covers its edge.
        assertEquals(Color.rgb(40, 80, 200), saved.getPixel(80, 160) | 0xff000000, 0x080808);
        assertTrue(saved.getPixel(2, 160) != saved.getPixel(80, 160));
        // Saving starts FinalActivity and finishes the editor.
        assertEquals(FinalActivity.class.getName(),
                shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(edit.isFinishing());

        // FinalActivity shows the same Bitmap object the editor kept as savedBitmap.
        FinalActivity done = Robolectric.buildActivity(FinalActivity.class).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) done.findViewById(R.id.saved_image)).getDrawable()).getBitmap();
        assertSame(EditActivity.savedBitmap, shown);
    }
}
