/*
 * Home screen that starts the editor in one of two ways. A picked photo returns through
 * onActivityResult, which hands its content URI and mode "1" to ImageLoadTask. A new document
 * arrives through onDocumentCreate, which opens MainActivity directly with load type "3" and the
 * chosen size and colour. listRecentFiles is static, so it can list the records without an
 * instance of this activity.
 */
package com.obtelin.photomessenger;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Home screen: opens a photo, a new document or a saved record, and lists the recent photos and
 * records.
 */
public class HomeActivity extends FragmentActivity implements DocumentCreateCallback {

	/**
	 * Must match the request code that OpenPhotoClickListener passes to startActivityForResult, or
	 * picked photos are ignored.
	 */
	static final int PICK_PHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		findViewById(R.id.btnOpenPhoto).setOnClickListener(new OpenPhotoClickListener(this));
		findViewById(R.id.btnNewDocument).setOnClickListener(new OpenDialogClickListener(this));
		findViewById(R.id.btnOpenFile).setOnClickListener(new OpenFileClickListener(this));
		findViewById(R.id.btnAbout).setOnClickListener(new AboutClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Drops cancelled picks, other request codes and results that carry no URI.
		if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
			new ImageLoadTask(this).execute(new String[] { data.getData().toString(), "1" });
		}
	}

	@Override
	public void onDocumentCreate(int width, int height, int color, int mode) {
		Intent i = new Intent(getApplicationContext(), MainActivity.class);
		i.putExtra("ImagePath", "");
		// Type "3" makes the decode task fill a canvas with DOC_BGCOLOR instead of reading a file,
		// so the image path can stay empty.
		i.putExtra("LoadTaskType", "3");
		i.putExtra("DOC_WIDTH", width);
		i.putExtra("DOC_HEIGHT", height);
		i.putExtra("outWidth", 0);
		i.putExtra("outHeight", 0);
		i.putExtra("DOC_BGCOLOR", color);
		startActivity(i);
	}

	/**
	 * The .spmg records in the app folder, by name when sortByName is set, else newest first;
	 * null when there are none.
	 */
	public static File[] listRecentFiles(boolean sortByName, Resources res) {
		File[] files = MainActivity.appFolder(res).listFiles(new SpmgFileFilter());
		if (files == null || files.length == 0) {
			return null;
		}
		if (sortByName) {
			Arrays.sort(files);
		} else {
			// Newest first; Arrays.sort keeps records with equal times in the order listFiles gave
			// them.
			Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
		}
		return files;
	}
}
