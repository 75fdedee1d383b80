/*
 * Opens an EncryptDialog when the encrypt button is clicked, giving it a
 * PasswordDialogClickListener with mode argument 1 and showing it with no tag through the menu
 * fragment's activity.
 */
package com.obtelin.photomessenger;

import android.view.View;

class PasswordClickListener implements View.OnClickListener {

    final MainMenuFragment fragment;

    PasswordClickListener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EncryptDialog encryptDialog = new EncryptDialog();
        encryptDialog.setButtonListener(new PasswordDialogClickListener(this), 1);
        encryptDialog.show(fragment.getActivity().getSupportFragmentManager(), null);
    }
}
