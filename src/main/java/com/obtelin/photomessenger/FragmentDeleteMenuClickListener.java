/*
 * Handles the long-press menu of a recent-files fragment row. A missing file gets a toast and its
 * row hidden; otherwise Delete opens a confirmation dialog.
 */
package com.obtelin.photomessenger;

import android.content.DialogInterface;
import android.view.View;

import java.io.File;

class FragmentDeleteMenuClickListener implements DialogInterface.OnClickListener {
	final FragmentItemLongClickListener parent;
	private final File file;
	private final int index;
	
	FragmentDeleteMenuClickListener(FragmentItemLongClickListener parent, File file, int index) {
		this.parent = parent;
		this.file = file;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		View view = null;
		// The existence check comes before the item switch, so a vanished file is handled
		// whichever item was picked.
		if (file.exists() == false) {
			android.widget.Toast.makeText(parent.fragment.getActivity().getApplicationContext(), "File does not exist.", android.widget.Toast.LENGTH_SHORT).show();
    		view = parent.fragment.listView.findViewWithTag(index);
    		if (view != null) {
    			view.setVisibility(View.GONE);
    		}
    	}
    	else {
    		switch (which) {
			case 0:
				ConfirmDialog cdf = new ConfirmDialog();	            	
	        	cdf.setMessageAndButtons("Delete selected file permanently?", "Yes", "Cancel");
	        	// The confirm listener reaches the fragment through parent.parent, so this
	        	// instance is passed on.
	        	cdf.setButtonListener(new FragmentDeleteConfirmListener(this, file, index));
	        	cdf.show(parent.fragment.getActivity().getSupportFragmentManager(), "deletefile");
				break;
			}
    	}
	}
}
