package com.melvozo.decorator.photo.frame.effect.free;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Turns the text-size seek bar into a text size for EditActivity's text view, with a floor of 20.
 */
final class TextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	TextSizeSeekBarListener(EditActivity activity) {
		this.activity = activity;
	}

	final EditActivity activity;

	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		TextView tv = (TextView) this.activity.findViewById(R.id.text_view);
		// Offsets progress by 20, so progress 0 gives size 20 and progress 30 gives 50; the value
		// is kept in activity.defaultTextSize.
		this.activity.defaultTextSize = progress + 20;
		// TextView.setTextSize with one argument uses scaled-pixel units.
		tv.setTextSize(this.activity.defaultTextSize);
		tv.invalidate();
	}
}
