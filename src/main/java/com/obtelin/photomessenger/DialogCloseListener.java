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
	public void onClick(DialogInterface arg0, int arg1) {
		if (arg1 == DialogInterface.BUTTON_POSITIVE) {
			fragment.dismiss();
		}
	}
}
