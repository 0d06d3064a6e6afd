/*
 * Checks the launcher screen under Robolectric: its two buttons, the dialog shown on start, the
 * daily reminder alarm it schedules, the help tour that Gallery and Camera open until it has been
 * swiped through, and double Back to exit. launch() builds the activity and runs the main looper
 * so the dialog is showing; CropTest and EditTest start from it too. The last test calls
 * AlarmReceiver directly to check the notification it posts.
 */
package com.melvozo.decorator.photo.frame.effect.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the app as the launcher does and lets its first dialog show. */
    static LaunchActivity launch() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private AlarmManager alarms() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    @Test
    public void launchShowsButtonsDialogAndSchedulesTheReminderOnce() {
        LaunchActivity activity = launch();
        assertEquals("Gallery", ((Button) activity.findViewById(R.id.skip)).getText().toString());
        assertEquals("Camera", ((Button) activity.findViewById(R.id.tap_to_start)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tap_to_start).getVisibility());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("I'm sure, you would love these free apps, Give it a try!",
                shadowOf(dialog).getMessage().toString());
        // The positive button opens a web page through an ACTION_VIEW intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://apps.example/more", view.getDataString());

        // Launch sets showNotification and schedules one repeating alarm a day apart whose
        // PendingIntent targets AlarmReceiver; a second launch still leaves one alarm.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("showNotification", false));
        assertEquals(1, shadowOf(alarms()).getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms()).getScheduledAlarms().get(0);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        launch();
        assertEquals(1, shadowOf(alarms()).getScheduledAlarms().size());
    }

    @Test
    public void notNowClosesTheDialog() {
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    /**
     * A down and a move at from, then an up at to, 20 ms in all, so the swipe's length is to -
     * from.
     */
    private void swipe(View view, float from, float to) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, from, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, to, 100, 0));
    }

    @Test
    public void helpTourTurnsPagesAndThenLetsTheButtonsWork() {
        // As for an app that targets Android 7 or later, where world-readable or -writable
        // preferences throw.
        context.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
        // Before the tour has been completed, both Gallery and Camera open MyHelpScreen instead of
        // the picker or the camera.
        LaunchActivity activity = launch();
        activity.findViewById(R.id.skip).performClick();
        assertEquals(MyHelpScreen.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tap_to_start).performClick();
        assertEquals(MyHelpScreen.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        MyHelpScreen help = Robolectric.buildActivity(MyHelpScreen.class).setup().get();
        // The pages are a horizontal scroll view whose strip holds three artwork images and an
        // empty fourth page.
        HorizontalScrollView pages = (HorizontalScrollView) ((LinearLayout) help.findViewById(R.id.layer)).getChildAt(0);
        LinearLayout strip = (LinearLayout) pages.getChildAt(0);
        assertEquals(4, strip.getChildCount());
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int[] art = { R.drawable.w1, R.drawable.w2, R.drawable.w3 };
        for (int i = 0; i < 3; i++) {
            assertEquals(art[i], shadowOf(((android.widget.ImageView) strip.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        assertNull(((android.widget.ImageView) strip.getChildAt(3)).getDrawable());

        // A swipe of a tenth of the width or less does not turn the page.
        swipe(pages, 200, 200 - width / 10);
        swipe(pages, 200, 200 - width / 10);
        swipe(pages, 200, 200 - width / 10);
        assertFalse(help.isFinishing());
        // Two 100 px swipes, longer than a tenth of this display's width, turn pages without
        // ending the tour.
        swipe(pages, 200, 100);
        swipe(pages, 200, 100);
        // A tap is no swipe, wherever the last swipe began.
        long now = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 100, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 50, 100, 0));
        assertFalse(help.isFinishing());
        // The third long swipe reaches the empty last page, which finishes the tour and stores
        // icon_created in the one_time preferences.
        swipe(pages, 200, 100);
        assertTrue(help.isFinishing());
        assertTrue(context.getSharedPreferences("one_time", Context.MODE_PRIVATE).getBoolean("icon_created", false));

        // After the tour, Gallery goes straight to the photo picker.
        activity.findViewById(R.id.skip).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
    }

    @Test
    public void firstBackKeepsTheScreenAndSecondClosesIt() {
        LaunchActivity activity = launch();
        // The first Back keeps the screen; only a second Back finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dailyReminderPostsOneOfTheFirstSixMessages() {
        // Calls the receiver directly, as the alarm would; it posts notification 0 titled with the
        // app name, whose text is one of the first six entries of messages and whose tap opens the
        // launcher.
        AlarmReceiver receiver = new AlarmReceiver();
        receiver.onReceive(context, new Intent(context, AlarmReceiver.class));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals(context.getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
        String text = shadowOf(notification).getContentText().toString();
        assertTrue(Arrays.asList(receiver.messages).subList(0, 6).contains(text));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), open.getComponent().getClassName());
    }
}
