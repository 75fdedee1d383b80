/*
 * A long press on a recent-work row offers one choice, "Remove from list", which
 * RemoveItemClickListener handles with this listener and the row's position.
 */
package com.obtelin.photomessenger;

import android.view.View;
import android.widget.AdapterView;

class RecentWorkItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final RecentWorkFragment fragment;

    RecentWorkItemLongClickListener(RecentWorkFragment fragment) {
            this.fragment = fragment;
    }
    public boolean onItemLongClick(AdapterView parent, View view, int position,
                        long id) {
    ListDialog remdialog = new ListDialog();
    remdialog.setItems(new CharSequence[]{"Remove from list"});
    remdialog.setItemListener(new RemoveItemClickListener(this, position));

    remdialog.show(fragment.getActivity().getSupportFragmentManager(),
                                    "fileaction");
    // Returning true consumes the long press, so no ordinary item click follows it.
    return true;
    }
}
