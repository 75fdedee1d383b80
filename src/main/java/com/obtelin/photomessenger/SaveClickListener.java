package com.obtelin.photomessenger;

import android.view.View;

/**
 * Event listener for the save button. Delegates event to
 * MainToolbarFragment#onSaveClicked method.
 */
class SaveClickListener implements View.OnClickListener {

    final MainToolbarFragment fragment;

    SaveClickListener(MainToolbarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when no save listener is set.
        fragment.onSaveClicked();
    }
}
