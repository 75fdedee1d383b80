/*
 * Shows recent files as plain text rows, one per array entry. Each getView() call tags the row
 * with its position and starts a RecordThumbnailLoadTask. That task reads the tag to pick the
 * file, then sets the row's icon and caption.
 */
package com.obtelin.photomessenger;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Lists files as text rows whose icon and caption are filled in by one RecordThumbnailLoadTask per
 * row.
 */
public class RecentFilesAdapter extends BaseAdapter {
	Context context;
	File[] files;
	float iconWidth=0.0f;
    /**
     * Used by RecordThumbnailLoadTask to format a file's modified time in its caption, with the US
     * locale.
     */
    SimpleDateFormat dateFormat;
    float textSize;

	public RecentFilesAdapter(Context context, File[] files) {
		super();
		
		this.context = context;
		this.files = files;
		
		iconWidth = context.getResources().getDimension(R.dimen.recentPhoto_icon_width);
		textSize = this.context.getResources().getDimension(R.dimen.filelist_text);
        dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.US);
	}

	@Override
	public int getCount() {
		return files.length;
	}

	/**
	 * Returns null; the click listeners look a file up by position in their own files array
	 * instead.
	 */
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
		TextView tv = null;
		
		
		if (convertView == null) {
			tv = new TextView(context);
			tv.setPadding(5, 5, 5, 5);
			tv.setCompoundDrawablePadding(5);
			tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			tv.setBackgroundResource(R.drawable.button_bg_state_2);
			tv.setFocusable(false);
			tv.setClickable(false);
			tv.setTag(position);
			// New rows show this until their thumbnail task finishes. If the task loads nothing,
			// the text stays.
			tv.setText("Loading...");
			tv.setTextColor(Color.BLACK);
			tv.setTextSize(textSize);
		}
		else {
			tv = (TextView)convertView;
			// A listener may have hidden this row after finding its file missing, so a reused row
			// is shown again.
			tv.setVisibility(View.VISIBLE);
			// the thumbnail task reads the file index from the tag
			tv.setTag(position);
		}
		
		RecordThumbnailLoadTask ltask = new RecordThumbnailLoadTask(this);
		ltask.execute(new TextView[]{tv});
		
		return tv;
	}

}
