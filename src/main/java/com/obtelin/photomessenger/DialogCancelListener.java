package com.obtelin.photomessenger;

import android.content.DialogInterface;

/**
 * Calls the AboutDialog's dismiss() only for the negative button; other buttons are ignored.
 */
class DialogCancelListener implements DialogInterface.OnClickListener {
	final AboutDialog host;
	
	DialogCancelListener(AboutDialog host) {
		this.host = host;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which){
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			host.dismiss();
		}
	}
}
