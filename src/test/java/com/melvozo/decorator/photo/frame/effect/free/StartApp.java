/*
 * Renders the launched activity to a PNG: its decor view is drawn into an ARGB bitmap, the newest
 * Robolectric dialog is painted over it if it is still showing, and the file's absolute path is
 * printed.
 */
package com.melvozo.decorator.photo.frame.effect.free;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts LaunchActivity under Robolectric, as the launcher does, and
 * writes what the screen shows, the dialog on top, to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        LaunchActivity activity = LaunchTest.launch();
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the activity must come back from
        // LaunchTest.launch() already laid out.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // The dialog draws in its own window, which the activity's decor view does not
            // contain, so it is centred by hand: a 280 px wide dialog on a 320 px screen is
            // shifted 20 px.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File out = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Start screen written to " + out.getAbsolutePath());
    }
}
