package com.obtelin.photomessenger;

import android.view.View;

class OpenFileClickListener implements View.OnClickListener {

	final HomeActivity activity;

	OpenFileClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens a RecentFilesDialog, building a new one on each click.
		RecentFilesDialog dialog = new RecentFilesDialog();
		dialog.attachContext(this.activity, 1);
		dialog.show(this.activity.getSupportFragmentManager(), null);
	}
}
