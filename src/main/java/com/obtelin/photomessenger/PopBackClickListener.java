package com.obtelin.photomessenger;

import android.content.DialogInterface;

class PopBackClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	PopBackClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		switch (id) {
			// Positive closes the dialog and then calls activity.getSupportFragmentManager().popBackStack(); negative only closes the
			// dialog.
			case DialogInterface.BUTTON_POSITIVE:
				dialog.cancel();
				activity.getSupportFragmentManager().popBackStack();
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				dialog.cancel();
				break;
		}
	}
}
