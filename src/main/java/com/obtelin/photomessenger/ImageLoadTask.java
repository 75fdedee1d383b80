/*
 * Reads an image's pixel bounds off the UI thread, then opens MainActivity with them or first lets
 * the user pick a smaller size. loadImageInfo stores the path, task type and bounds in fields and
 * returns null, so onImageLoaded works from those fields. ResizeOptionClickListener reads the same
 * fields after a size is picked.
 */
package com.obtelin.photomessenger;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

public class ImageLoadTask extends AsyncTask {

	Bitmap thumbnail = null;
	int[] originalSize = { -1, -1 };
	int width = 0;
	int height = 0;
	String filePath = "";
	String taskType = "0";

	String designPath = "";
	boolean allowResize = true;

	final HomeActivity activity;

	public ImageLoadTask(HomeActivity activity) {
		this.activity = activity;

	}

	/**
	 * params[0] is a content URI string for type "1" or a file path for type "2", and params[1] is
	 * the type. Only bounds are decoded, so no pixels are loaded, and width and height stay 0 for
	 * any other type.
	 */
	protected Bitmap loadImageInfo(String... params) {
		try {
			this.taskType = params[1];
			if (params[1].equals(String.valueOf(1))) {
				BitmapFactory.Options bmOptions = new BitmapFactory.Options();
				bmOptions.inJustDecodeBounds = true;

				this.filePath = MainActivity.getPathFromUri(this.activity.getContentResolver(), Uri.parse(params[0]));
				BitmapFactory.decodeFile(this.filePath, bmOptions);

				this.width = bmOptions.outWidth;
				this.height = bmOptions.outHeight;

			} else if (params[1].equals(String.valueOf(2))) {
				BitmapFactory.Options bmOptions = new BitmapFactory.Options();
				bmOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(params[0], bmOptions);

				this.width = bmOptions.outWidth;
				this.height = bmOptions.outHeight;

				this.filePath = params[0];

				// A design path in params[2] turns resizing off, so onImageLoaded takes the direct
				// branch whatever the width is.
				if (params.length >= 3) {
					this.allowResize = false;
					this.designPath = params[2];
				}
			}

		} catch (Exception e) {
			Log.e("TAG", e.getMessage(), e);
		}

		return null;
	}

	protected void onImageLoaded(Bitmap thumb) {
		super.onPostExecute(thumb);
		if (this.originalSize[0] == -1) {
			int[] mySize = new int[0];

			int oriWidth = this.width;
			int oriHeight = this.height;

			if (thumb != null) {
				oriWidth = thumb.getWidth();
				oriHeight = thumb.getHeight();
			}
			// For example, a 900x600 image goes straight to MainActivity with DOC_WIDTH 900, while
			// a 1500x1000 image with resizing allowed opens the resize list instead.
			if ((oriWidth < 1024) || !this.allowResize) { // default size
				Intent i = new Intent(this.activity.getApplicationContext(), MainActivity.class);
				if (!AppUtils.isEmpty(this.designPath)) {
					i.putExtra("DesignPath", designPath);
				}
				i.putExtra("ImagePath", filePath);
				i.putExtra("LoadTaskType", this.taskType);
				i.putExtra("DOC_WIDTH", oriWidth);
				i.putExtra("DOC_HEIGHT", oriHeight);
				i.putExtra("outWidth", this.width);
				i.putExtra("outHeight", this.height);
				i.putExtra("DOC_BGCOLOR", Color.TRANSPARENT); // default bg color

				this.activity.startActivity(i);
			} else {
				// Offers the preset widths up to the image width and adds the actual width when it
				// is not itself a preset. For example, an image 1300 wide gets 600, 800, 1024 and
				// 1300, and anything 2048 or wider is capped at 2048.
				if (oriWidth >= 2048) {
					mySize = new int[] { 600, 800, 1024, 1600, 2048 };
				} else if (oriWidth >= 1600) {
					if (oriWidth == 1600) {
						mySize = new int[] { 600, 800, 1024, 1600 };
					} else {
						mySize = new int[] { 600, 800, 1024, 1600, oriWidth };
					}
				} else if (oriWidth >= 1024) {
					if (oriWidth == 1024) {
						mySize = new int[] { 600, 800, 1024 };
					} else {
						mySize = new int[] { 600, 800, 1024, oriWidth };
					}
				}
				// Each row pairs a target width with the height AppUtils.scaleSize returns for it.
				// The same rows label the list and go to the click listener, so list item t maps
				// to row t.
				int[][] newSizeArr = new int[mySize.length][2];

				for (int i = 0; i < mySize.length; i++) {
					int dimension = AppUtils.scaleSize(oriWidth, oriHeight, mySize[i]);
					newSizeArr[i][0] = mySize[i];
					newSizeArr[i][1] = dimension;
				}

				ResizeDialog resizeDialog = new ResizeDialog();
				CharSequence[] itemList = new CharSequence[mySize.length];

				for (int t = 0; t < itemList.length; t++) {
					itemList[t] = newSizeArr[t][0] + " X " + newSizeArr[t][1];
				}

				resizeDialog.setItemsAndOriginalSize(itemList, oriWidth, oriHeight);

				resizeDialog.setItemClickListener(new ResizeOptionClickListener(this, newSizeArr));
				resizeDialog.show(this.activity.getSupportFragmentManager(), "resizeimage");
			}
		}

	}

	@Override
	protected Object doInBackground(Object... params) {
		return this.loadImageInfo((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.onImageLoaded((Bitmap) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

}
