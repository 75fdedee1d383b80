/*
 * Shows an info dialog about the current image, answered by an InfoDialogClickListener.
 */
package com.obtelin.photomessenger;

import android.view.View;

class InfoClickListener implements View.OnClickListener {

    final MainMenuFragment fragment;

    InfoClickListener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        // Content is set only in unlock mode: the photo path from the fragment's image view, the
        // encrypt_info text and a Close button.
        if (EncryptDialog.unlockMode)
            confirmDialog.setMessageAndPositive("Photo Location: " + fragment.imageView.path + "\n\n" +
                    fragment.getResources().getString(R.string.encrypt_info), "Close");
        confirmDialog.setButtonListener(new InfoDialogClickListener(this));
        confirmDialog.show(fragment.getActivity().getSupportFragmentManager(), "info");
    }
}
