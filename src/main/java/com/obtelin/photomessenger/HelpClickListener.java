/*
 * Links the About dialog to the help screen: the positive button shows a HelpDialogFragment,
 * tagged "help", through the About dialog's activity, and other buttons lead nowhere.
 */
package com.obtelin.photomessenger;

import android.content.DialogInterface;

class HelpClickListener implements DialogInterface.OnClickListener {

    final AboutDialog fragment;

    HelpClickListener(AboutDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //open the help dialog on the positive button
        if (which == DialogInterface.BUTTON_POSITIVE) {
            new HelpDialogFragment().show(fragment.getActivity().getSupportFragmentManager(), "help");
        }
    }
}
