/*
 * Click handler for the help dialog's buttons: only the positive button acts, dismissing the
 * dialog fragment it was built with, while other codes are ignored.
 */
package com.obtelin.photomessenger;

import android.app.AlertDialog;
import android.content.DialogInterface;

class HelpCloseListener implements android.content.DialogInterface.OnClickListener {

	final HelpDialogFragment dialog;

	HelpCloseListener(HelpDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dlg, int code) {
		switch (code) {
		case AlertDialog.BUTTON_NEGATIVE:
			break;
		case AlertDialog.BUTTON_NEUTRAL:
			break;
		case AlertDialog.BUTTON_POSITIVE:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
