/*
 * Tapping a recent-work row loads fragment.recentFiles[position] through ImageLoadTask with mode
 * "2"; requireNonNull throws if the fragment is no longer attached to an activity.
 */
package com.obtelin.photomessenger;

import android.view.View;
import android.widget.AdapterView;

import java.util.Objects;

class RecentWorkItemClickListener implements AdapterView.OnItemClickListener {
    final RecentWorkFragment fragment;

    RecentWorkItemClickListener(RecentWorkFragment fragment) {
        this.fragment = fragment;
    }
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        new ImageLoadTask((HomeActivity) Objects.requireNonNull(fragment.getActivity())).execute(new String[] {
                fragment.recentFiles[position], String.valueOf(2), "" });
    }
}
