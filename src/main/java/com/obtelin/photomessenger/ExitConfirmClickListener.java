/*
 * Answers an exit prompt on the main activity: the positive button closes the dialog and stays,
 * and the negative button closes it and finishes the activity.
 */
package com.obtelin.photomessenger;

import android.content.DialogInterface;

class ExitConfirmClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ExitConfirmClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		switch (id) {
			case DialogInterface.BUTTON_POSITIVE:
				dialog.cancel();
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				dialog.cancel();
				this.activity.finish();
				break;
		}
	}
}
