/*
 * Handles the choice made in a recent-work item's long-click menu; option 0 removes that item from
 * the saved recent list and from the grid.
 */
package com.obtelin.photomessenger;

import android.content.DialogInterface;
import android.view.View;

class RemoveItemClickListener implements DialogInterface.OnClickListener {
    final RecentWorkItemLongClickListener parent;
    private final int position;

    RemoveItemClickListener(RecentWorkItemLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 0: // Remove from list
            // Rebuilds the list without the item at position, with each kept path followed by a
            // comma; removing index 1 from a, b, c gives "a,c,".
            String newList = "";

            for (int i = 0; i < parent.fragment.recentFiles.length; i++) {
                if (i != position) {
                    newList += parent.fragment.recentFiles[i] + ",";
                }
            }
							
            // The saved file is rewritten first; parseList then drops the trailing empty entry,
            // and the grid gets a new adapter.
            MainActivity.saveRecentFile(newList, true, parent.fragment.getResources());
            parent.fragment.recentFiles = parent.fragment.parseList(newList);
            parent.fragment.gridView.setAdapter(new ThumbnailAdapter(parent.fragment.getActivity().getApplicationContext(), parent.fragment.recentFiles));
            // Views are looked up by their boxed position tag, and a matching view is hidden.
            View view = parent.fragment.gridView.findViewWithTag(position);

            if (view != null) {
                view.setVisibility(View.GONE);
            }
							
            break;
        }
    }
}
