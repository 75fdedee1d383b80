/*
 * Shows the about dialog with the tag "about" on the home activity's fragment manager each time
 * the attached view is clicked.
 */
package com.obtelin.photomessenger;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
	final HomeActivity activity;

	AboutClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AboutDialog about = new AboutDialog();
		about.show(activity.getSupportFragmentManager(), "about");
	}
}
