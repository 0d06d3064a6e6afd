/*
 * Drives the crop screen under Robolectric, from the launcher's Gallery and Camera buttons through
 * to the editor. A small content provider registered under the media authority answers the picked
 * photo's orientation and file. picture() writes a two-colour image, and crop() starts
 * PhotoResizeActivity on an intent and lets its posted work run. The drag and pinch helpers send
 * touch sequences to the ZoomImageView, so the tests can check its offset and scale limits. Setup
 * marks the help tour as seen and reports storage as mounted, so the launcher's buttons go
 * straight to the picker and the camera.
 */
package com.melvozo.decorator.photo.frame.effect.free;

import static com.melvozo.decorator.photo.frame.effect.free.LaunchTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CropTest {

    /** The host's media store: one picture, with the orientation it reports. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; a test sets both fields
         * before registering it.
         */
        static File picture;
        static int orientation;

        public boolean onCreate() { return true; }

        /**
         * Answers every query with a single row holding the orientation, whatever the URI or
         * selection; MatrixCursor rejects a row whose length differs from the projection, so only
         * a one-column projection can be served.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] { orientation });
            return cursor;
        }

        /**
         * Every URI opens the same picture file read-only, so the id in the picked URI does not
         * matter.
         */
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        public String getType(Uri uri) { return "image/png"; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void helpWasSeen() {
        // The help tour sets this flag when it ends; setting it here lets Gallery and Camera skip
        // the tour and go straight to the picker and the camera.
        context.getSharedPreferences("one_time", Context.MODE_PRIVATE).edit().putBoolean("icon_created", true).commit();
        // External storage is reported mounted before every test; the camera test checks that a
        // folder on it has been created.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Writes a width-by-height picture whose left half is blue and right half red, so a turn or a
     * crop can be told by sampling colours; 40 by 20 gives blue columns 0 to 19. The parent folder
     * is created first because the target folder may not exist yet, and quality 100 is passed to
     * compress.
     */
    static File picture(File file, int width, int height, Bitmap.CompressFormat format) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int x = 0; x < width / 2; x++) {
            for (int y = 0; y < height; y++) bitmap.setPixel(x, y, Color.BLUE);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    /**
     * Builds the crop screen through create, start and resume, then runs the work it posted to the
     * main looper so the preview is ready before the test reads it.
     */
    private PhotoResizeActivity crop(Intent intent) {
        PhotoResizeActivity activity = Robolectric.buildActivity(PhotoResizeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void pickedPhotoOpensTheCropScreenTurnedByTheMediaStore() throws IOException {
        MediaStoreProvider.picture = picture(new File(context.getCacheDir(), "pick.png"), 40, 20, Bitmap.CompressFormat.PNG);
        MediaStoreProvider.orientation = 90;
        // Registers the provider under the media store's authority, so the app's query and file
        // open for the picked URI reach it.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");

        LaunchActivity activity = launch();
        activity.findViewById(R.id.skip).performClick();
        // Gallery starts a pick for a result; the test reads that request and later answers it
        // with receiveResult.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // Any id works, since the provider ignores the URI.
        Uri photo = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoResizeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(photo, open.getData());

        // With orientation 90 the 40 by 20 picture is shown 20 wide and 40 tall; pixel (10, 5)
        // lies near the top and (10, 35) near the bottom.
        Bitmap shown = crop(open).previewView.bitmap;
        assertEquals(20, shown.getWidth());
        assertEquals(40, shown.getHeight());
        // Turned a quarter clockwise: the blue left half is now the top.
        assertEquals(Color.BLUE, shown.getPixel(10, 5));
        assertEquals(Color.RED, shown.getPixel(10, 35));
    }

    @Test
    public void cameraPhotoOpensTheCropScreenTurnedByItsExif() throws IOException {
        LaunchActivity activity = launch();
        activity.findViewById(R.id.tap_to_start).performClick();
        // The folder of outputPath is there for the camera to write into.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "PicDecorator").isDirectory());
        // Camera asks for a capture whose EXTRA_OUTPUT is the file at LaunchActivity.outputPath.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(Uri.fromFile(new File(LaunchActivity.outputPath)), output);

        // A cancelled result toasts Cancelled, and another non-OK code, here RESULT_FIRST_USER,
        // toasts Failed.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).receiveResult(capture, Activity.RESULT_FIRST_USER, null);
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());

        // The shot is written straight into the output file; the OK result below carries no data,
        // so the app has to read the file it named.
        File shot = picture(new File(output.getPath()), 40, 20, Bitmap.CompressFormat.JPEG);
        // Each pair is an EXIF orientation and the expected preview width: quarter turns (90 and
        // 270) turn the 40 by 20 shot to 20 wide, while 180 and normal keep it 40 wide.
        int[][] turns = { { ExifInterface.ORIENTATION_ROTATE_90, 20 }, { ExifInterface.ORIENTATION_ROTATE_180, 40 },
                { ExifInterface.ORIENTATION_ROTATE_270, 20 }, { ExifInterface.ORIENTATION_NORMAL, 40 } };
        for (int[] turn : turns) {
            // The same file gets a new orientation tag each round and the same capture result is
            // delivered again, so each round opens a fresh crop screen on that file.
            ExifInterface exif = new ExifInterface(shot.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(turn[0]));
            exif.saveAttributes();
            shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertEquals(output, open.getData());
            assertEquals(turn[1], crop(open).previewView.bitmap.getWidth());
        }
    }

    /**
     * Sends one finger from fromX to toX along y 100: a down, five evenly spaced moves 200 ms
     * apart, and an up; 300 to 0 moves in 60 px steps.
     */
    private static void drag(ZoomImageView view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        for (int step = 1; step <= 5; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 200, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 5, 100, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1200, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    /**
     * Builds a touch-screen event with count fingers on y 160, finger 0 at 160 - spread and finger
     * 1 at 160 + spread, so two fingers are 2 * spread apart.
     */
    private static MotionEvent pointers(long down, long time, int action, int count, float spread) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 160 + (i == 0 ? -spread : spread);
            coords[i].y = 160;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /**
     * Finger 0 goes down, then finger 1 (pointer index 1 shifted into the action); five moves
     * change the spread from from to to, then finger 1 and finger 0 lift. 90 to 150 widens the
     * span from 180 to 300 px, about 1.67 times; 150 to 90 narrows it by 0.6.
     */
    private static void pinch(ZoomImageView view, float from, float to) {
        long now = SystemClock.uptimeMillis();
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.dispatchTouchEvent(pointers(now, now, MotionEvent.ACTION_DOWN, 1, from));
        view.dispatchTouchEvent(pointers(now, now + 10, MotionEvent.ACTION_POINTER_DOWN | second, 2, from));
        for (int step = 1; step <= 5; step++) {
            view.dispatchTouchEvent(pointers(now, now + 10 + step * 20, MotionEvent.ACTION_MOVE, 2, from + (to - from) * step / 5));
        }
        view.dispatchTouchEvent(pointers(now, now + 200, MotionEvent.ACTION_POINTER_UP | second, 2, to));
        view.dispatchTouchEvent(pointers(now, now + 210, MotionEvent.ACTION_UP, 1, to));
    }

    @Test
    public void cropDecodesToScreenSizePansWithinLimitsAndDoneOpensTheEditor() throws IOException {
        launch();
        File big = picture(new File(context.getCacheDir(), "big.png"), 2000, 1000, Bitmap.CompressFormat.PNG);
        PhotoResizeActivity activity = crop(new Intent().setData(Uri.fromFile(big)));
        ZoomImageView view = activity.previewView;
        // 320 px at 160 dpi asks for 1.5 x 320 = 480: the shorter side 1000 / 480 rounds to 2.
        assertEquals(1000, view.bitmap.getWidth());
        assertEquals(500, view.bitmap.getHeight());
        // It covers the screen-width square: scale between 320 / 500 and twice that.
        assertEquals(0.64f, view.minScale, 0.001f);
        assertEquals(1.28f, view.maxScale, 0.001f);
        // The starting scale 0.96 is 1.5 times the minimum 0.64.
        assertEquals(0.96f, view.scale, 0.001f);
        RelativeLayout square = (RelativeLayout) activity.findViewById(R.id.resize_View);
        assertEquals(square.getWidth(), square.getHeight());

        // Offsets are in bitmap pixels. At scale 0.96 the 320 px screen shows 320 / 0.96 ≈ 333.3
        // bitmap px, so the expected pan range runs from about -666.7 + sizeUnit up to -sizeUnit.
        float maxX = -PhotoResizeActivity.sizeUnit;
        float minX = 320 / 0.96f - 1000 + PhotoResizeActivity.sizeUnit;
        // A leftward drag lowers offsetX below the upper limit.
        drag(view, 200, 40);
        assertTrue(view.offsetX < maxX);
        // Each 300 px drag is about 312.5 bitmap px at scale 0.96, so four of them (1250)
        // overshoot the 666.7 px range and must be clamped to minX.
        drag(view, 300, 0);
        drag(view, 300, 0);
        drag(view, 300, 0);
        drag(view, 300, 0);
        assertEquals(minX, view.offsetX, 0.01f);
        // Four drags the other way overshoot again and must clamp at maxX.
        drag(view, 0, 300);
        drag(view, 0, 300);
        drag(view, 0, 300);
        drag(view, 0, 300);
        assertEquals(maxX, view.offsetX, 0.01f);

        // Both fingers stay further apart than the detector's minimum span.
        pinch(view, 90, 150);
        pinch(view, 90, 150);
        // At about 1.67 per pinch, two pinches ask for far more than 1.28, so the scale stops at
        // maxScale.
        assertEquals(view.maxScale, view.scale, 0.001f);
        // A drag moves the photo as far on screen as the finger.
        float before = view.offsetX;
        drag(view, 200, 160);
        // At maxScale a 40 px leftward drag changes offsetX by 40 / 1.28 = 31.25 bitmap px.
        assertEquals(-40, (view.offsetX - before) * view.scale, 0.01f);
        // Three narrowing pinches (0.6 each, 0.216 in all) would take 1.28 well below 0.64, so the
        // scale clamps to minScale and the offset must lie within the limits for that scale.
        pinch(view, 150, 90);
        pinch(view, 150, 90);
        pinch(view, 150, 90);
        assertEquals(view.minScale, view.scale, 0.001f);
        assertTrue(view.offsetX >= view.minOffsetX && view.offsetX <= view.maxOffsetX);

        // Done stores the crop in the static croppedBitmap at the size of the relative_view
        // layout, starts the editor and finishes this screen.
        activity.findViewById(R.id.done_).performClick();
        Bitmap cropped = PhotoResizeActivity.croppedBitmap;
        RelativeLayout root = (RelativeLayout) activity.findViewById(R.id.relative_view);
        assertEquals(root.getWidth(), cropped.getWidth());
        assertEquals(root.getHeight(), cropped.getHeight());
        // The left, blue part of the photo is in the crop.
        assertEquals(Color.BLUE, cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2));
        assertEquals(EditActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * A file that does not exist toasts a message and leaves no preview bitmap; Cancel still
     * finishes the screen.
     */
    @Test
    public void cancelClosesAndAMissingFileLeavesTheSquareEmpty() {
        launch();
        PhotoResizeActivity activity = crop(new Intent().setData(Uri.fromFile(new File("/nowhere/photo.jpg"))));
        assertTrue(ShadowToast.showedToast("The file doesnot exist on phone. Please download it and then try"));
        assertNull(activity.previewView.bitmap);
        activity.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
