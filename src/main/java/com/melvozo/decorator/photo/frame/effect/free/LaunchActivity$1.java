package com.melvozo.decorator.photo.frame.effect.free;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class LaunchActivity$1 implements DialogInterface.OnClickListener {
	LaunchActivity$1(LaunchActivity activity) {
		this.activity = activity;
	}

	final LaunchActivity activity;

	/**
	 * Opens the link in whatever app handles ACTION_VIEW for it.
	 */
	public final void onClick(DialogInterface dialog, int id) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://apps.example/more"));
		this.activity.startActivity(intent);
	}
}
