/*
 * Opens a tapped RecentFilesDialog row, testing in turn for the file, a backup-named companion and
 * a PNG-named companion. A found companion ends up under the backup name and is loaded by
 * ImageLoadTask. With no companion, MainActivity gets the file path.
 */
package com.obtelin.photomessenger;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.Objects;

/**
 * Opens a dialog row: a file with a backup goes through ImageLoadTask, otherwise MainActivity
 * loads the design directly.
 */
class RecentItemClickListener implements AdapterView.OnItemClickListener {
	final RecentFilesDialog fragment;
	
    RecentItemClickListener(RecentFilesDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	Intent intent = null;
        // position indexes the dialog's files array, from which its adapter was built.
        File file = fragment.files[position];

        if (file.exists() == false) {
    		android.widget.Toast.makeText(fragment.getActivity().getApplicationContext(), "File does not exist.", android.widget.Toast.LENGTH_SHORT).show();
    		// The adapter tags each row with its position, which is how the row is found again
    		// here.
    		view = fragment.listView.findViewWithTag(position);
    		if (view != null) {
    			view.setVisibility(View.GONE);
    		}
    	}
    	else {
    		String filePath = file.getPath();
    		String fileBackupPath = AppUtils.toBackupName(filePath);
    		
    		File fileBackup = new File(fileBackupPath);
    		if (fileBackup != null && fileBackup.exists() == true) {
        		// requireNonNull throws NullPointerException instead of starting the task when the
        		// dialog has no activity. The task gets the backup path, 2 and the original path.
        		new ImageLoadTask(Objects.requireNonNull((HomeActivity) fragment.getActivity())).execute(new String[] { fileBackupPath, String.valueOf(2), filePath });
    		}
    		else {
				File fBackup = new File(AppUtils.spmgToPngName(filePath));
    			if (fBackup != null && fBackup.exists() == true) {
    				// A PNG-named companion is renamed to the backup name so it takes the same
    				// ImageLoadTask path below.
    				fBackup.renameTo(fileBackup);
    			}
    			
    			// Rechecked because there may be no companion or the rename may fail. Then
    			// MainActivity opens the file.
    			if (fileBackup != null && fileBackup.exists() == true) {
    	    		new ImageLoadTask(Objects.requireNonNull((HomeActivity) fragment.getActivity())).execute(new String[] { fileBackupPath, String.valueOf(2), filePath });	
    			}
    			else {
	    			intent = new Intent(fragment.getActivity().getApplicationContext(),MainActivity.class);
					intent.putExtra("ImagePath", filePath);
					intent.putExtra("DesignPath", filePath);
					// LoadTaskType is 4 with zero size and colour extras, and both path extras
					// carry the same file.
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
