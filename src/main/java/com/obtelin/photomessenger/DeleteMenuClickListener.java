/*
 * Handles the item chosen in the long-press menu of a recent-files dialog row by asking for
 * confirmation before deleting.
 */
package com.obtelin.photomessenger;

import android.content.DialogInterface;

import java.io.File;

class DeleteMenuClickListener implements DialogInterface.OnClickListener {
	final RecentItemLongClickListener parent;
	private final File file;
	private final int index;
	
	DeleteMenuClickListener(RecentItemLongClickListener parent, File file, int index) {
		this.parent = parent;
		this.file = file;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// Index 0 is Delete, the only item RecentItemLongClickListener puts in the menu.
		case 0:
			ConfirmDialog cdf = new ConfirmDialog();	            	
        	cdf.setMessageAndButtons("Delete selected file permanently?", "Yes", "Cancel");
        	// Passing this lets the confirm listener reach the dialog through parent.parent.
        	cdf.setButtonListener(new DeleteConfirmListener(this, file, index));
        	cdf.show(parent.fragment.getActivity().getSupportFragmentManager(), "deletefile");
			break;
		}
	}
}
