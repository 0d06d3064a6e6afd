package com.melvozo.decorator.photo.frame.effect.free;

import android.content.DialogInterface;

final class LaunchActivity$2 implements DialogInterface.OnClickListener {
	LaunchActivity$2(LaunchActivity activity) {
		this.activity = activity;
	}

	final LaunchActivity activity;

	/**
	 * Tapping "Not Now" only lets the dialog close.
	 */
	public final void onClick(DialogInterface dialog, int id) {
		// do nothing
	}
}
