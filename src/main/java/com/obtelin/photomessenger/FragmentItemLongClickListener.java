/*
 * Opens a one-item Delete menu on long press of a recent-files fragment row.
 */
package com.obtelin.photomessenger;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class FragmentItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final RecentFilesFragment fragment;
	
	FragmentItemLongClickListener(RecentFilesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		File file = fragment.files[position];
		
		ListDialog dialog = new ListDialog();
		dialog.setItems(new CharSequence[]{"Delete"});
		dialog.setItemListener(new FragmentDeleteMenuClickListener(this, file, position));
		dialog.show(fragment.getActivity().getSupportFragmentManager(), "fileaction");
	    // Returning true consumes the long press, so the item click listener does not also fire.
	    return true;
	}
}
