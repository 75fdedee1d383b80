/*
 * On click, shows a NewDocumentDialog set up with the home activity as both of its first two
 * arguments and 1 as the third, with a null fragment tag.
 */
package com.obtelin.photomessenger;

import android.view.View;

class OpenDialogClickListener implements View.OnClickListener {

	final HomeActivity activity;

	OpenDialogClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		NewDocumentDialog dialog = new NewDocumentDialog();
		dialog.setup(this.activity, this.activity, 1);

		dialog.show(activity.getSupportFragmentManager(), null);
	}
}
