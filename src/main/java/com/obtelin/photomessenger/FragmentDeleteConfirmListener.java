/*
 * Handles the Yes or Cancel answer of the delete confirmation opened from the recent-files
 * fragment. On Yes it deletes the file and reloads the fragment's list. It then removes one
 * companion: the backup-named file if it exists, otherwise the PNG-named one.
 */
package com.obtelin.photomessenger;

import android.content.DialogInterface;
import android.view.View;

import java.io.File;

class FragmentDeleteConfirmListener implements DialogInterface.OnClickListener {
	final FragmentDeleteMenuClickListener parent;
	private final File file;
	private final int index;
	
	FragmentDeleteConfirmListener(FragmentDeleteMenuClickListener parent, File file, int index) {
		this.parent = parent;
		this.file = file;
		this.index = index;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		View view = null;
		
		switch (which){
		case DialogInterface.BUTTON_POSITIVE:
			dialog.cancel();
        	// A file that is already gone is left alone and nothing is reloaded, but the dialog is
        	// still closed.
        	if (file.exists()) {
        		String filePath = file.getPath();
        		String fileBackupPath = AppUtils.toBackupName(filePath);
        		file.delete();
        		// Listed with false, the same flag RecentFilesFragment uses, so the new adapter
        		// lines up with fragment.files as the click listeners read it.
        		parent.parent.fragment.files = HomeActivity.listRecentFiles(false, parent.parent.fragment.getResources());
        		if (parent.parent.fragment.files != null) {
        			parent.parent.fragment.listView.setAdapter(new RecentFilesAdapter(parent.parent.fragment.getActivity().getApplicationContext(), parent.parent.fragment.files));
        		}
        		else {
        			// With no list left, the old adapter stays. The row whose tag is index, the
        			// position the adapter set, is hidden instead.
        			view = parent.parent.fragment.listView.findViewWithTag(index);
        			if (view != null) {
        				view.setVisibility(View.GONE);
        			}
        		}
        		
        		File fileBackup = new File(fileBackupPath);
        		if (fileBackup != null && fileBackup.exists() == true) {
        			fileBackup.delete();
        		}
        		else {
					File fBackup = new File(AppUtils.spmgToPngName(filePath));
	    			if (fBackup != null && fBackup.exists() == true) {
	    				fBackup.delete();
	    			}
        		}
        	}
        	break;
		case DialogInterface.BUTTON_NEGATIVE:
			dialog.cancel();
			break;
		}
	}
}
