/*
 * Asks before closing the document: a click shows a two-button ConfirmDialog, and a
 * CloseDialogClickListener handles the answer through this listener's toolbar fragment.
 */
package com.obtelin.photomessenger;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final MainToolbarFragment fragment;

    CloseClickListener(MainToolbarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setMessageAndButtons("Close document?", "Cancel", "Close");
        confirmDialog.setButtonListener(new CloseDialogClickListener(this));
        confirmDialog.show(fragment.getActivity().getSupportFragmentManager(), "closeDocument");
    }
}
