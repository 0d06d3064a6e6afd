/*
 * Dialog button handler that only closes the dialog it was clicked in; the stored activity is not
 * used.
 */
package com.melvozo.decorator.photo.frame.effect.free;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
	DismissDialogClickListener(EditActivity activity) {
		this.activity = activity;
	}

	final EditActivity activity;

	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
