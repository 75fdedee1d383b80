/*
 * Grid adapter that shows each photo path as a square, centre-cropped thumbnail sized from the
 * recentPhoto_icon_width dimension. Each getView call tags the view with its position and starts a
 * ThumbnailLoadTask. That task reads the tag, the paths and the shared decode options back from
 * this adapter.
 */
package com.obtelin.photomessenger;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ThumbnailAdapter extends BaseAdapter {

	String[] photoPaths;

	private Context context;
	float iconSize = 0;
	/**
	 * inPurgeable lets the system reclaim decoded pixels under memory pressure on older platforms.
	 */
	BitmapFactory.Options decodeOptions;

	public ThumbnailAdapter(Context context, String[] photoPaths) {
		this.context = context;
		this.photoPaths = photoPaths;
		this.iconSize = this.context.getResources().getDimension(R.dimen.recentPhoto_icon_width);
		this.decodeOptions = new BitmapFactory.Options();
		this.decodeOptions.inPurgeable = true;
	}

	@Override
	public int getCount() {
		return this.photoPaths.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(this.context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setPadding(8, 8, 8, 8);
			imageView.setLayoutParams(new AbsListView.LayoutParams((int) iconSize, (int) iconSize));
		} else {
			imageView = (ImageView) convertView;
		}
		// The tag carries the position to the load task, which decodes the entry of photoPaths at
		// that index.
		imageView.setTag(position);

		// Decoding starts for every view, so a recycled convertView gets the photo at its new
		// position.
		new ThumbnailLoadTask(this).execute(new ImageView[] { imageView });

		return imageView;
	}

}
