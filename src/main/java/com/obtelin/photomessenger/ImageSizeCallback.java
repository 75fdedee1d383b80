/*
 * Receives the size and file type chosen in the export dialog. For mode 1 it backs up the bitmap
 * and starts a SaveImageTask that saves or shares the image.
 */
package com.obtelin.photomessenger;

class ImageSizeCallback implements ExportCallback {

	final ShareClickListener owner;

	ImageSizeCallback(ShareClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onExport(int newWidth, int newHeight, String fileType, boolean isShare, int mode) {
		// Only mode 1 backs up the bitmap and starts a save.
		if (mode == 1) { // if export
			owner.activity.backupBitmap();
			SaveImageTask saveImage = new SaveImageTask(owner.activity);
			saveImage.share = isShare;
			// Both dimensions must be positive and differ from the current image size; changing
			// only the width sends "0", "0".
			if (newWidth > 0 && newWidth != MainActivity.imageView.imageWidth && newHeight > 0 && newHeight != MainActivity.imageView.imageHeight) {
				saveImage.execute(new String[] { String.valueOf(newWidth), String.valueOf(newHeight), fileType });
			} else {
				saveImage.execute(new String[] { "0", "0", fileType });
			}
		}
	}

}
