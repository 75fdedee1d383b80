/*
 * Handles the answer to the close-document dialog, reaching the toolbar fragment through the
 * CloseClickListener that opened it.
 */
package com.obtelin.photomessenger;

import android.content.DialogInterface;

class CloseDialogClickListener implements DialogInterface.OnClickListener {

    final CloseClickListener owner;

    CloseDialogClickListener(CloseClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.cancel();
                break;
            // After cancelling the dialog, this button alone also finishes the activity that hosts
            // the toolbar fragment.
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.cancel();

                owner.fragment.getActivity().finish();
                break;
        }
    }
}
