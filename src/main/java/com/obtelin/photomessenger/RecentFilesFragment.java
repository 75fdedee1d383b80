/*
 * Shows the recent files as a fragment page and keeps its list and its "No recent file." message
 * in step with the files on disk. onCreateView() lists the files and attaches the click listeners.
 * onActivityCreated() then sets the adapter or adds the message. onResume() relists only while
 * AppUtils.isLoaded is set, then clears that flag. The listeners and FragmentDeleteConfirmListener
 * read and replace files and listView.
 */
package com.obtelin.photomessenger;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;

public class RecentFilesFragment extends Fragment{
    ListView listView;
    RelativeLayout layout;
	/**
	 * Indexed by row position by the click listeners and replaced on every relist.
	 */
	File[] files;
	public static int[] cachedPixels = null;
	
	public RecentFilesFragment() {
	}

	/**
	 * Formats a byte count on a 1024 base, with unit index floor(log10(size)/log10(1024)).
	 * Example: 1536 gives 1.058, so index 1 and 1536/1024 = 1.5, giving "1.5 KB". 500 gives "500
	 * B", and zero or negative gives "0".
	 */
	public static String formatFileSize(long size) {
		String hrSize = "";
        if (size <= 0) {
        	hrSize = "0";
        }
        else {
        	final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        	int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        	// The pattern #,##0.# keeps at most one decimal and groups thousands.
        	hrSize = new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
        }
		return hrSize;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.recentdesign_dialog, container, false);
        listView = view.findViewById(R.id.lvRecentWork);
        layout = view.findViewById(R.id.relRecent);
        
        // Listeners are attached even with no files, so records listed later by onResume() open
        // too; the adapter itself is set later in onActivityCreated().
        files = HomeActivity.listRecentFiles(false, getResources());
        listView.setLongClickable(true);
        listView.setOnItemLongClickListener(new FragmentItemLongClickListener(this));
        listView.setOnItemClickListener(new FragmentItemClickListener(this));
        
        return view;
	}

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
	}

	@Override
	public void onActivityCreated(Bundle b) {
		super.onActivityCreated(b);
		if (files != null) {
			listView.setAdapter(new RecentFilesAdapter(getActivity().getApplicationContext(), files));
		}
		else {
	        if (layout != null) {
	        	TextView tvl = new TextView(getActivity().getApplicationContext());
		        tvl.setTextColor(Color.BLACK);
		        tvl.setText("No recent file.");
		        // The tag lets onResume() find this message again to show or hide it.
		        tvl.setTag("txtinfo");
		        layout.addView(tvl);
	        }
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// reload the list only when the recent files were flagged as changed
		if (AppUtils.isLoaded == true) {
	        // Relisting replaces files, so the click listeners read the new array at once.
	        files = HomeActivity.listRecentFiles(false, getResources());
	        if (files != null) {
				listView.setAdapter(new RecentFilesAdapter(getActivity().getApplicationContext(), files));
	            if (layout != null) {
	            	// Hidden rather than removed, so a later empty list can show it again.
	            	TextView txtInfo = layout.findViewWithTag("txtinfo");
	            	if (txtInfo != null) {
	            		txtInfo.setVisibility(View.GONE);
	            	}
	            }
	        }
	        else {
	        	if (layout != null) {
	        		TextView txtInfo = layout.findViewWithTag("txtinfo");
	        		if (txtInfo != null) {
	        			txtInfo.setVisibility(View.VISIBLE);
	        		}
	        		else {
	        			// Created here when the first listing had files, because
	        			// onActivityCreated() then added no message.
	        			txtInfo = new TextView(getActivity().getApplicationContext());
	        			txtInfo.setTextColor(Color.BLACK);
	        			txtInfo.setText("No recent file.");
	        			txtInfo.setTag("txtinfo");
	        			layout.addView(txtInfo);
	        		}
	        	}
	        }
	        // Cleared so later resumes skip relisting until the flag is set again.
	        AppUtils.isLoaded = false;
		}
	}
}
