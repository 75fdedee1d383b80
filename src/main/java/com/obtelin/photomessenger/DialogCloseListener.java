package com.obtelin.photomessenger;

import android.content.DialogInterface;

/**
 * Reacts only to the positive Close button, calling the dialog's dismiss().
 */
class DialogCloseListener implements DialogInterface.OnClickListener {
	final RecentFilesDialog fragment;
	
	DialogCloseListener(RecentFilesDialog fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			fragment.dismiss();
		}
	}
}
