package com.obtelin.photomessenger;

class ImageSizeCallback implements ExportCallback {

	final ShareClickListener owner;

	ImageSizeCallback(ShareClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onExport(int width, int height, String filePath, boolean settingsUpdated, int exportOption) {
		// Only exportOption 1 backs up the bitmap and starts a save.
		if (exportOption == 1) { // if export
			owner.activity.backupBitmap();
			SaveImageTask saveImage = new SaveImageTask(owner.activity);
			saveImage.share = settingsUpdated;
			// Sizes are passed only when both are positive and both differ from the current image;
			// otherwise zeros are sent.
			if (width > 0 && width != MainActivity.imageView.imageWidth && height > 0 && height != MainActivity.imageView.imageHeight) {
				saveImage.execute(new String[] { String.valueOf(width), String.valueOf(height), filePath });
			} else {
				saveImage.execute(new String[] { "0", "0", filePath });
			}
		}
	}

}
