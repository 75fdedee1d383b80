/*
 * Decodes one grid thumbnail at reduced resolution in the background and shows it in the ImageView
 * passed to execute, or hides that view when decoding returns null. The position comes from the
 * view's tag, and the path and decode options come from the adapter.
 */
package com.obtelin.photomessenger;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

class ThumbnailLoadTask extends AsyncTask {

	final ThumbnailAdapter adapter;
	private ImageView imageView;

	ThumbnailLoadTask(ThumbnailAdapter adapter) {
		this.adapter = adapter;
	}

	protected Bitmap decodeThumbnail(ImageView... params) {
		this.imageView = params[0];
		int pos = (Integer) this.imageView.getTag();

		// A bounds-only pass first reads the full size; inSampleSize is reset to 1 so a value from
		// an earlier task does not carry over.
		this.adapter.decodeOptions.inJustDecodeBounds = true;
		this.adapter.decodeOptions.inSampleSize = 1;

		BitmapFactory.decodeFile(this.adapter.photoPaths[pos], this.adapter.decodeOptions);

		float outWidth = this.adapter.decodeOptions.outWidth;
		float outHeight = this.adapter.decodeOptions.outHeight;

		int scaledHeight = AppUtils.scaleSize(outWidth, outHeight, (int) this.adapter.iconSize);
		// The sample size is the smaller of the width and height reduction ratios, truncated. For
		// example, ratios 15.0 and 14.7 give 14, and any ratio below 1 gives 0, which the decoder
		// treats as 1.
		int inSampleSize = (int) Math.min(outWidth / ((int) this.adapter.iconSize), outHeight / scaledHeight);

		this.adapter.decodeOptions.inJustDecodeBounds = false;
		this.adapter.decodeOptions.inSampleSize = inSampleSize;

		return BitmapFactory.decodeFile(this.adapter.photoPaths[pos], this.adapter.decodeOptions);
	}

	protected void showThumbnail(Bitmap results) {

		super.onPostExecute(results);
		if (results != null) {
			this.imageView.setImageBitmap(results);
			this.imageView.setVisibility(View.VISIBLE);
		} else {
			this.imageView.setVisibility(View.GONE);
		}

	}

	@Override
	protected Object doInBackground(Object... params) {
		return this.decodeThumbnail((ImageView[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.showThumbnail((Bitmap) result);
	}

}
