/*
 * Decides how a tapped RecentFilesFragment row opens, testing in turn for the file, a backup-named
 * companion and a PNG-named companion. A missing file gets a toast and its row hidden. A found
 * companion ends up under the backup name and goes to ImageLoadTask in HomeActivity.
 */
package com.obtelin.photomessenger;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.Objects;

/**
 * Opens a tapped fragment row: with a backup file via ImageLoadTask, otherwise by starting
 * MainActivity with the design path.
 */
class FragmentItemClickListener implements AdapterView.OnItemClickListener {
	final RecentFilesFragment fragment;
	
	FragmentItemClickListener(RecentFilesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = null;
        // position indexes the fragment's files array, the same array its adapter was built from.
        File file = fragment.files[position];

        if (file.exists() == false) {
    		android.widget.Toast.makeText(fragment.getActivity().getApplicationContext(), 
    									  "File does not exist.", 
    									  android.widget.Toast.LENGTH_SHORT).show();
    		// The adapter tags each row with its position, so the row is found again by tag.
    		view = fragment.listView.findViewWithTag(position);
    		if (view != null) {
    			view.setVisibility(View.GONE);
    		}
    	}
    	else {
    		String filePath = file.getPath();
    		String fileBackupPath = AppUtils.toBackupName(filePath);
    		
    		File fileBackup = new File(fileBackupPath);
    		// ImageLoadTask gets the backup path, the value 2 and the original path, in that
    		// order.
    		if (fileBackup != null && fileBackup.exists() == true) {
        		// requireNonNull throws NullPointerException instead of starting the task when getActivity()
        		// returns null.
        		new ImageLoadTask(Objects.requireNonNull((HomeActivity) fragment.getActivity())).execute(new String[] { fileBackupPath, String.valueOf(2), filePath });
    		}
    		else {
				File fBackup = new File(AppUtils.spmgToPngName(filePath));
    			if (fBackup != null && fBackup.exists() == true) {
    				// Renaming the PNG-named companion to the backup name lets it take the
    				// ImageLoadTask path below.
    				fBackup.renameTo(fileBackup);
    			}
    			
    			// Checked again because there may be no companion or the rename may fail. In
    			// either case the file itself is opened.
    			if (fileBackup != null && fileBackup.exists() == true) {
    	    		new ImageLoadTask(Objects.requireNonNull((HomeActivity) fragment.getActivity())).execute(new String[] { fileBackupPath, String.valueOf(2), filePath });	
    			}
    			else {
	    			// ImagePath and DesignPath both carry the file path, LoadTaskType is 4, and
	    			// the size and colour extras are all 0.
	    			intent = new Intent(fragment.getActivity().getApplicationContext(),MainActivity.class);
					intent.putExtra("ImagePath", filePath);
					intent.putExtra("DesignPath", filePath);
					intent.putExtra("LoadTaskType", String.valueOf(4));
					intent.putExtra("DOC_WIDTH", 0);
					intent.putExtra("DOC_HEIGHT", 0);
					intent.putExtra("outWidth", 0);
					intent.putExtra("outHeight", 0);
					intent.putExtra("DOC_BGCOLOR", 0);
					fragment.startActivity(intent);
    			}
    		}
    	}
	}
	
}
