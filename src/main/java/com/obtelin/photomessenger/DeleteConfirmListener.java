/*
 * Handles the Yes or Cancel answer of the delete confirmation opened from the recent-files dialog.
 * On Yes it deletes the chosen file and rebuilds the dialog's list through parent.parent.fragment.
 * It then deletes one companion file: the backup-named one if it exists, otherwise the PNG-named
 * one.
 */
package com.obtelin.photomessenger;

import android.content.DialogInterface;
import android.view.View;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final DeleteMenuClickListener parent;
	private final File file;
	/**
	 * Row position of the file. Rows carry it as their tag, so it finds the row to hide.
	 */
	private final int index;
	
	DeleteConfirmListener(DeleteMenuClickListener parent, File file, int index) {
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
        	// A file that is already gone is left alone and the list is not rebuilt, but the
        	// dialog is still closed.
        	if (file.exists()) {
        		String filePath = file.getPath();
        		String fileBackupPath = AppUtils.toBackupName(filePath);
        		
        		file.delete();
        		// Listed with the same flag as RecentFilesDialog.onCreateDialog(). The dialog's
        		// click listeners read fragment.files by position, so they line up with the new
        		// adapter at once.
        		parent.parent.fragment.files = HomeActivity.listRecentFiles(true, parent.parent.fragment.getResources());
        		if (parent.parent.fragment.files != null) {
        			parent.parent.fragment.listView.setAdapter(new RecentFilesAdapter(parent.parent.fragment.getActivity().getApplicationContext(), parent.parent.fragment.files));
        		}
        		else {
        			// A null list means nothing is left to show. The old adapter stays and only
        			// the deleted row is hidden.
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
