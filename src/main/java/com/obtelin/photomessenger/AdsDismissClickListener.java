/*
 * Handles the positive button of a dialog on the main activity. It hides the ad view when one is
 * found, closes the dialog, and pops the newest back-stack entry when that entry is named
 * "stickergroup". Other buttons are ignored.
 */
package com.obtelin.photomessenger;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.gms.ads.AdView;

class AdsDismissClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	AdsDismissClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		switch (id) {
			case DialogInterface.BUTTON_POSITIVE:
				AdView av = (AdView) activity.findViewById(R.id.googleAds);
				if (av != null) {
					av.setVisibility(View.GONE);
				}
				dialog.cancel();
				// With an empty back stack pos is 0, so fm stays null and nothing is popped;
				// otherwise the newest entry is at pos - 1.
				int pos = activity.getSupportFragmentManager().getBackStackEntryCount();
				android.support.v4.app.FragmentManager.BackStackEntry fm = pos > 0 ? activity.getSupportFragmentManager().getBackStackEntryAt(pos - 1) : null;
				if (fm != null) {
					String backStackTag = fm.getName();
					// activity.getSupportFragmentManager().popBackStack() also runs when the entry at pos - 1 carries the tag
					// "stickergroup".
					if (backStackTag != null && backStackTag.length() > 0) {
						if (backStackTag.equals("stickergroup")) {
							activity.getSupportFragmentManager().popBackStack();
						}
					}
				}
				break;
		}
	}
}
