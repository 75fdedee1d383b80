/*
 * Clicking the ad banner opens a new Yes/No dialog asking "Hide ads?" under the tag "ads";
 * AdsDismissClickListener, built with this activity, handles its buttons.
 */
package com.obtelin.photomessenger;

import android.view.View;

/**
 * Asks whether to hide the ad banner.
 */
class AdsClickListener implements View.OnClickListener {

	final MainActivity activity;

	AdsClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ConfirmDialog confirmDialog = new ConfirmDialog();
		confirmDialog.setMessageAndButtons("Hide ads?", "Yes", "No");
		confirmDialog.setButtonListener(new AdsDismissClickListener(activity));
		confirmDialog.show(activity.getSupportFragmentManager(), "ads");
	}
}
