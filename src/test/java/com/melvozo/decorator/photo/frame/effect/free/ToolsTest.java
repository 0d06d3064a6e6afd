/*
 * Drives the photo editor from EditTest.openEditor() through its paint, text and sticker tools
 * with clicks and synthetic touches, then checks views, dialogs and the doodle bitmap. Touches go
 * through EditTest.touch with y offset by EditTest.top, so the coordinates here are relative to
 * the editing square, which the clamping assertions put at 320 px. Dialogs come from Robolectric's
 * latest-dialog shadows, and the main looper is idled, or advanced by a set time, so posted work
 * and hold timers run before the assertions.
 */
package com.melvozo.decorator.photo.frame.effect.free;

import static com.melvozo.decorator.photo.frame.effect.free.EditTest.openEditor;
import static com.melvozo.decorator.photo.frame.effect.free.EditTest.top;
import static com.melvozo.decorator.photo.frame.effect.free.EditTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * Draws one horizontal line at height y: a down at x 40, a move every 20 px from 60 to 240,
     * then an up, so the line passes x 120, where the paint test samples it.
     */
    private static void stroke(EditActivity edit, float y) {
        int top = top(edit);
        touch(edit, MotionEvent.ACTION_DOWN, 40, top + y);
        for (int x = 60; x <= 240; x += 20) {
            touch(edit, MotionEvent.ACTION_MOVE, x, top + y);
        }
        touch(edit, MotionEvent.ACTION_UP, 240, top + y);
    }

    /**
     * Reads the doodle's backing bitmap directly; 0 means the pixel is still transparent, and the
     * assertions rely on touch coordinates mapping one to one onto this bitmap.
     */
    private static int painted(DoodleView doodle, int x, int y) {
        return doodle.bitmap.getPixel(x, y);
    }

    @Test
    public void paintPicksAColourSetsTheWidthDrawsAndUndoesStrokeByStroke() {
        EditActivity edit = openEditor();
        edit.findViewById(R.id.paintbtn).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.colorpicker).getVisibility());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.doodleItems).getVisibility());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.paint_slider_layout).getVisibility());

        // The colour strip is the first child of colorpicker and the swatch the first child of
        // doodleItems; touches at x 45, 100 and 170 pick orange, green and blue, and a pick must
        // reach both the swatch and EditActivity.brushColor.
        ColorBarView strip = (ColorBarView) ((LinearLayout) edit.findViewById(R.id.colorpicker)).getChildAt(0);
        ColorSwatchView swatch = (ColorSwatchView) ((LinearLayout) edit.findViewById(R.id.doodleItems)).getChildAt(0);
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 45, 20, 0));
        assertEquals(Color.rgb(255, 140, 0), swatch.color);
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 20, 0));
        int green = Color.rgb(40, 180, 60);
        assertEquals(green, swatch.color);
        assertEquals(green, EditActivity.brushColor);

        ((SeekBar) edit.findViewById(R.id.paintseekBar)).setProgress(10);
        // The doodle layer is child 3 of main_relativeView, one of the four children present
        // before a sticker is appended.
        DoodleView doodle = (DoodleView) ((RelativeLayout) edit.findViewById(R.id.main_relativeView)).getChildAt(3);
        stroke(edit, 50);
        assertEquals(green, painted(doodle, 120, 50));
        // 13 px wide: 5 px off the line is painted, 9 px is not.
        assertEquals(green, painted(doodle, 120, 55));
        assertEquals(0, painted(doodle, 120, 59));

        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 170, 20, 0));
        // The blue stroke lies 100 px below the green one, so the two never overlap and undo can
        // be checked one stroke at a time.
        stroke(edit, 150);
        assertEquals(Color.rgb(30, 60, 220), painted(doodle, 120, 150));

        // Undo removes strokes last first: the first click clears only the blue stroke, the second
        // the green one.
        edit.findViewById(R.id.undo).performClick();
        assertEquals(0, painted(doodle, 120, 150));
        assertEquals(green, painted(doodle, 120, 50));
        edit.findViewById(R.id.undo).performClick();
        assertEquals(0, painted(doodle, 120, 50));
    }

    /**
     * Collects SeekBars depth first in child order, so get(0) is the first bar laid out, which in
     * the AmbilWarna dialog used here is hue.
     */
    private static List<SeekBar> seekBars(View view, List<SeekBar> found) {
        if (view instanceof SeekBar) found.add((SeekBar) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) seekBars(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /**
     * The cast requires the dragged view to carry RelativeLayout.LayoutParams, since its position
     * is kept in the margins.
     */
    private static void assertPlaced(View view, int left, int top) {
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) view.getLayoutParams();
        assertEquals(left, place.leftMargin);
        assertEquals(top, place.topMargin);
    }

    @Test
    public void textIsTypedDraggedAndRestyledOnThePhoto() {
        EditActivity edit = openEditor();
        edit.findViewById(R.id.text).performClick();
        View box = edit.findViewById(R.id.text_smily_inner_layout);
        assertEquals(View.VISIBLE, box.getVisibility());
        ((EditText) edit.findViewById(R.id.edit_text)).setText("Hello");
        edit.findViewById(R.id.done_btn).performClick();
        // Lets any work the click posted to the main looper run before the text view is checked.
        ShadowLooper.idleMainLooper();
        TextView text = (TextView) edit.findViewById(R.id.text_view);
        assertEquals("Hello", text.getText().toString());
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.GONE, box.getVisibility());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.textItem_linarView).getVisibility());

        int top = top(edit);
        // The text moves by the finger's offset: from (5, 5) to (55, 45) is (50, 40), the new
        // margins, so the text starts at the square's corner.
        touch(edit, MotionEvent.ACTION_DOWN, 5, top + 5);
        touch(edit, MotionEvent.ACTION_MOVE, 55, top + 45);
        assertPlaced(text, 50, 40);
        // Far outside, the margins clamp to 320 minus the text's size, keeping the text wholly
        // inside the square.
        touch(edit, MotionEvent.ACTION_MOVE, 900, top + 900);
        assertPlaced(text, 320 - text.getWidth(), 320 - text.getHeight());
        touch(edit, MotionEvent.ACTION_UP, 900, top + 900);

        edit.findViewById(R.id.color_btn).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Hue 120 degrees at full saturation and value is pure green; the text colour changes only
        // once OK is pressed.
        seekBars(picker.getWindow().getDecorView(), new ArrayList<SeekBar>()).get(0).setProgress(120);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Color.GREEN, text.getCurrentTextColor());

        Typeface before = text.getTypeface();
        edit.findViewById(R.id.font_btn).performClick();
        Dialog fonts = ShadowDialog.getLatestDialog();
        ListView list = (ListView) fonts.findViewById(R.id.id_list_view);
        assertEquals(35, list.getAdapter().getCount());
        // Row 3 must both replace the typeface instance and dismiss the dialog.
        list.performItemClick(null, 3, 3);
        assertNotNull(text.getTypeface());
        assertNotSame(before, text.getTypeface());
        assertFalse(fonts.isShowing());

        edit.findViewById(R.id.size_btn).performClick();
        AlertDialog size = ShadowAlertDialog.getLatestAlertDialog();
        // The size applies as the bar moves, with no button pressed: progress 15 must give 35 px.
        seekBars(size.getWindow().getDecorView(), new ArrayList<SeekBar>()).get(0).setProgress(15);
        assertEquals(35f, text.getTextSize(), 0.01f);

        edit.findViewById(R.id.edit_btn).performClick();
        assertEquals(View.VISIBLE, box.getVisibility());
        // Back with the text box open closes only the box; the activity must not finish.
        edit.onBackPressed();
        assertEquals(View.GONE, box.getVisibility());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void stickersAreAddedDraggedWithinTheSquareAndDeletedOnHold() {
        EditActivity edit = openEditor();
        // The first sticker click shows the tutorial instead of the gallery; once it is closed, a
        // later click from another tool opens the gallery directly.
        edit.findViewById(R.id.sticker).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.sticker_tutorial).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.sticker_gallery).getVisibility());
        edit.findViewById(R.id.close_btn).performClick();
        assertEquals(View.GONE, edit.findViewById(R.id.sticker_tutorial).getVisibility());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.sticker_gallery).getVisibility());
        edit.findViewById(R.id.decorate).performClick();
        edit.findViewById(R.id.sticker).performClick();
        assertEquals(View.GONE, edit.findViewById(R.id.sticker_tutorial).getVisibility());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.sticker_gallery).getVisibility());

        ((SeekBar) edit.findViewById(R.id.sticker_seekBar)).setProgress(30);
        ((Gallery) edit.findViewById(R.id.sticker_gallery)).performItemClick(null, 4, 4);
        RelativeLayout square = (RelativeLayout) edit.findViewById(R.id.main_relativeView);
        // With the size bar at 30, gallery position 4 adds a 100 px wide stitch_sticker5 as child
        // 4, after the four base layers.
        assertEquals(5, square.getChildCount());
        View sticker = square.getChildAt(4);
        assertEquals(R.drawable.stitch_sticker5, shadowOf(sticker.getBackground()).getCreatedFromResId());
        assertEquals(100, sticker.getLayoutParams().width);
        ShadowLooper.idleMainLooper();

        int top = top(edit);
        // Kept so that, after the drag, an unchanged reference proves that no delete question was
        // opened.
        Dialog before = ShadowDialog.getLatestDialog();
        touch(edit, MotionEvent.ACTION_DOWN, 50, top + 50);
        // The sticker follows the finger's offset (100, 60) and is clamped between 0 and 220, the
        // 320 px square less the 100 px sticker, on both axes.
        touch(edit, MotionEvent.ACTION_MOVE, 150, top + 110);
        assertPlaced(sticker, 100, 60);
        touch(edit, MotionEvent.ACTION_MOVE, 900, top + 900);
        assertPlaced(sticker, 220, 220);
        touch(edit, MotionEvent.ACTION_MOVE, -900, top - 900);
        assertPlaced(sticker, 0, 0);
        touch(edit, MotionEvent.ACTION_UP, -900, top - 900);
        // A drag is no hold: nothing asks to delete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(before, ShadowDialog.getLatestDialog());

        touch(edit, MotionEvent.ACTION_DOWN, 50, top + 50);
        // Holding still on the sticker for one second opens the delete question; Cancel must leave
        // all five children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete this sticker?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(5, square.getChildCount());
        touch(edit, MotionEvent.ACTION_UP, 50, top + 50);

        // A sparkle added after the sticker is still the one the eraser takes once the sticker is gone.
        edit.findViewById(R.id.decorate).performClick();
        ((Gallery) edit.findViewById(R.id.sparkle_gallery)).performItemClick(null, 3, 3);
        // A tap at (250, 250) places the sparkle as child 5, after the sticker at 4.
        touch(edit, MotionEvent.ACTION_DOWN, 250, top + 250);
        touch(edit, MotionEvent.ACTION_UP, 250, top + 250);
        View sparkle = square.getChildAt(5);
        edit.findViewById(R.id.sticker).performClick();

        touch(edit, MotionEvent.ACTION_DOWN, 50, top + 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The delete takes six children down to five: the sticker is gone and the sparkle moves
        // from index 5 to 4, and the eraser then removes it, leaving four.
        assertEquals(5, square.getChildCount());
        assertEquals(-1, square.indexOfChild(sticker));
        edit.findViewById(R.id.decorate).performClick();
        edit.findViewById(R.id.eraser).performClick();
        assertEquals(4, square.getChildCount());
        assertEquals(-1, square.indexOfChild(sparkle));
    }
}
