package com.obtelin.photomessenger;

/**
 * Listener for the save button in MainToolbarFragment
 */
public interface SaveListener {
    /**
     * Called when the toolbar save button is clicked.
     */
    void onSave();
}
