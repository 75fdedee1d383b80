/*
 * Shows recently used files as a thumbnail grid, reading them from recentlist.bak in the app
 * folder on external storage. The list is loaded in onCreateView, attached to the grid in
 * onActivityCreated, and reloaded in onResume only when AppUtils.needsRefresh has been set. When
 * there is no list, a black "No recent photo." label tagged txtinfo is added, and later code finds
 * that label by its tag to show or hide it instead of adding another. Separate listener classes
 * handle item clicks and long clicks, and they read gridView and recentFiles from this fragment.
 */
package com.obtelin.photomessenger;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class RecentWorkFragment extends Fragment {
	GridView gridView;
	RelativeLayout recentLayout;
	String[] recentFiles;

	/**
	 * Returns the comma-separated paths from the file's last line, or null when the file is
	 * missing, that line is empty, or reading fails.
	 */
	private String[] loadRecentList() {
		String content = null;

		try {
			String appPath = Environment.getExternalStorageDirectory() + "/"
					+ getResources().getString(R.string.folder_name);

			File textFile = new File(appPath + "/", "recentlist.bak");

			if (textFile.exists()) {
				InputStreamReader reader = new InputStreamReader(
						new FileInputStream(textFile));

				if (reader != null) {
					BufferedReader buffRead = new BufferedReader(reader);
					String lineData;
					String readData = new String();

					// only the last line of the file is kept
					while ((lineData = buffRead.readLine()) != null) {
						readData = lineData.trim();
					}

					reader.close();
					buffRead.close();
					content = readData;
					if(content != null && !AppUtils.isEmpty(content)) {
						return parseList(content);
					}
				}
			}
		} catch (FileNotFoundException fex) {
			Log.e("Recent", "File not found: " + fex.toString());
		} catch (IOException iex) {
			Log.e("Recent", "Can not read file: " + iex.toString());
		}

		return null;
	}

	/**
	 * Splits on commas and trims each entry; String.split drops trailing empty entries, so
	 * "a.spmg, b.spmg," gives the two paths a.spmg and b.spmg.
	 */
	String[] parseList(String content) {
		String[] filePaths = content.split(",");

		for (int i = 0; i < filePaths.length; i++) {
			filePaths[i] = filePaths[i].trim();
		}

		return filePaths;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.recentwork_dialog, container, false);

		gridView = (GridView) rootView.findViewById(R.id.gvRecentWork);
		recentLayout = (RelativeLayout) rootView.findViewById(R.id.relRecent);
		// Loaded here but attached to the grid only in onActivityCreated, which runs after this
		// view exists.
		recentFiles = loadRecentList();

		gridView.setLongClickable(true);
		gridView.setOnItemLongClickListener(new RecentWorkItemLongClickListener(
				this));
		gridView.setOnItemClickListener(new RecentWorkItemClickListener(this));

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
	}

	@Override
	public void onActivityCreated(Bundle savedInstance) {
		super.onActivityCreated(savedInstance);

		if (recentFiles != null) {
			gridView.setAdapter(new ThumbnailAdapter(getActivity()
					.getApplicationContext(), recentFiles));
		} else {
			if (recentLayout != null) {
				TextView txtInfo = new TextView(getActivity()
						.getApplicationContext());
				txtInfo.setTextColor(Color.BLACK);
				txtInfo.setText("No recent photo.");
				txtInfo.setTag("txtinfo");
				recentLayout.addView(txtInfo);

			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloads only when the flag is set, then clears it so that later resumes keep the current
		// grid.
		if (AppUtils.needsRefresh) {
			recentFiles = loadRecentList();

			if (recentFiles != null) {
				gridView.setAdapter(new ThumbnailAdapter(getActivity()
						.getApplicationContext(), recentFiles));

				if (recentLayout != null) {
					TextView txtInfo = (TextView) recentLayout
							.findViewWithTag("txtinfo");

					// Hides the empty-list label left from an earlier load, since files now exist.
					if (txtInfo != null) {
						txtInfo.setVisibility(View.GONE);
					}
				}
			} else {
				if (recentLayout != null) {
					TextView txtInfo = (TextView) recentLayout
							.findViewWithTag("txtinfo");

					if (txtInfo != null) {
						txtInfo.setVisibility(View.VISIBLE);
					} else {
						// No label exists yet, for example when the fragment first had files, so
						// one is created with the same tag.
						txtInfo = new TextView(getActivity()
								.getApplicationContext());
						txtInfo.setTextColor(Color.BLACK);
						txtInfo.setText("No recent photo.");
						txtInfo.setTag("txtinfo");
						recentLayout.addView(txtInfo);
					}
				}
			}

			AppUtils.needsRefresh = false;
		}
	}
}
