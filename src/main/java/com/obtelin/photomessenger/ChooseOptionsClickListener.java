package com.obtelin.photomessenger;

import android.view.View;

class ChooseOptionsClickListener implements View.OnClickListener {

	final HomeActivity activity;

	ChooseOptionsClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Despite this listener's name, it opens a RecentFilesDialog, building a new one on each
		// click.
		RecentFilesDialog toggleOption = new RecentFilesDialog();
		toggleOption.attachContext(this.activity, 1);
		toggleOption.show(this.activity.getSupportFragmentManager(), null);
	}
}
