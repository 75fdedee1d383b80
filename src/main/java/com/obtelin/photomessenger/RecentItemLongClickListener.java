/*
 * Opens a one-item Delete menu on long press of a recent-files dialog row, passing along the row's
 * file and position.
 */
package com.obtelin.photomessenger;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class RecentItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final RecentFilesDialog fragment;
	
    RecentItemLongClickListener(RecentFilesDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        File file = fragment.files[position];
        
        ListDialog dialog = new ListDialog();
		dialog.setItems(new CharSequence[]{"Delete"});
		dialog.setItemListener(new DeleteMenuClickListener(this, file, position));
		dialog.show(fragment.getActivity().getSupportFragmentManager(), "fileaction");
	    // Returning true consumes the long press, so the item click listener does not fire too.
	    return true;        	
    }
}
