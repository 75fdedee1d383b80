/*
 * Closes the dialog when the positive button is pressed and ignores every other button.
 */
package com.obtelin.photomessenger;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final ShareClickListener owner;

	CancelClickListener(ShareClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		switch (id) {
			case DialogInterface.BUTTON_POSITIVE:
				dialog.cancel();
				break;
		}

	}

}
