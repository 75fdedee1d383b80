/*
 * Opens the system picker for any image type; the chosen URI comes back to
 * HomeActivity.onActivityResult under PICK_PHOTO.
 */
package com.obtelin.photomessenger;

import android.content.Intent;
import android.view.View;

class OpenPhotoClickListener implements View.OnClickListener {

	final HomeActivity activity;

	OpenPhotoClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, HomeActivity.PICK_PHOTO);
	}
}
