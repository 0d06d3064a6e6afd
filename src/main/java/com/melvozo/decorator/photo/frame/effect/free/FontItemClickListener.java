/*
 * Applies the font chosen in a list dialog to EditActivity's text view and then closes that
 * dialog.
 */
package com.melvozo.decorator.photo.frame.effect.free;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

final class FontItemClickListener implements AdapterView.OnItemClickListener {
	FontItemClickListener(EditActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	final EditActivity activity;
	private final Dialog dialog;

	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
		// The list position indexes activity.fontFiles, so the list rows must follow the same
		// order as that array.
		Typeface typeface = Typeface.createFromAsset(this.activity.getAssets(), this.activity.fontFiles[position]);
		// Alpha 100 of 255 gives a half-transparent black shadow, offset 3 px right and 3 px down
		// with a near-zero blur.
		int textDelColor = Color.argb(100, 0, 0, 0);
		this.activity.textView.setShadowLayer(0.01f, 3f, 3f, textDelColor);
		this.activity.textView.invalidate();
		if (this.activity.textView.isShown()) {
			this.activity.textView.setTypeface(typeface);
		} else {
			this.activity.textView.setTypeface(typeface);
			this.activity.textView.setVisibility(View.VISIBLE);
		}
		this.dialog.dismiss();
	}
}
