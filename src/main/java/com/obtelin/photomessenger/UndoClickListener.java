/*
 * Forwards undo-button clicks to MainToolbarFragment.onUndoClicked, passing the clicked view,
 * which must be a ButtonImageView for the cast to succeed.
 */
package com.obtelin.photomessenger;

import android.view.View;

class UndoClickListener implements View.OnClickListener {

    final MainToolbarFragment fragment;

    UndoClickListener(MainToolbarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onUndoClicked((ButtonImageView) v);
    }
}
