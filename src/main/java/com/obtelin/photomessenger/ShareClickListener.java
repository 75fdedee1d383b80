/*
 * Runs after a save. In EncryptDialog unlock mode it shares the saved image. Otherwise it opens
 * the export dialog when both the hidden text and the key are non-empty, or asks for hidden text
 * first. Nothing happens while AppUtils.thumbBitmap is null.
 */
package com.obtelin.photomessenger;

import android.content.Intent;
import android.net.Uri;

class ShareClickListener implements SaveListener {
	final MainActivity activity;

	ShareClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSave() {
		if (AppUtils.thumbBitmap != null) {
			if (EncryptDialog.unlockMode) {
				// The shared stream is a file URI built from the main image view's path, and the
				// receiving app is granted read permission for it.
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

				sendIntent.setType("image/*");
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
				sendIntent.putExtra(Intent.EXTRA_TEXT, "");
				Uri uri = Uri.parse("file://" + MainActivity.imageView.path);
				sendIntent.putExtra(Intent.EXTRA_STREAM, uri);

				activity.startActivity(Intent.createChooser(sendIntent, "Share image using"));

			} else {
				if (EncryptDialog.hiddenText != null && EncryptDialog.hiddenText.length() != 0
						&& EncryptDialog.key != null && EncryptDialog.key.length() != 0) {
					ExportDialogFragment ed = new ExportDialogFragment();
					ImageSizeCallback callback = new ImageSizeCallback(this);
					// The export dialog starts from the current image size with mode 1, which
					// ImageSizeCallback treats as an export that saves.
					ed.setExportParams(activity, MainActivity.imageView.imageWidth, MainActivity.imageView.imageHeight, callback, 1);
					ed.show(activity.getSupportFragmentManager(), null);
				} else {
					// no hidden text entered yet
					ConfirmDialog conf = new ConfirmDialog();
					conf.setMessageAndPositive("Please enter hidden text first.", "OK");
					conf.setButtonListener(new CancelClickListener(this));
					conf.show(activity.getSupportFragmentManager(), "saveError");
				}
			}
		}
	}

}
