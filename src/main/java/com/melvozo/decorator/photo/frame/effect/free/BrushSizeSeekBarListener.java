/*
 * Turns the brush-size seek bar position into the shared static EditActivity.brushSize.
 */
package com.melvozo.decorator.photo.frame.effect.free;

import android.widget.SeekBar;

final class BrushSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	BrushSizeSeekBarListener(EditActivity activity) {
		this.activity = activity;
	}

	final EditActivity activity;

	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Scales progress by 0.4 and updates the value on every change, so progress 50 gives a
		// brush size of 20.0.
		EditActivity.brushSize = (float) progress * 0.4f;
	}
}
