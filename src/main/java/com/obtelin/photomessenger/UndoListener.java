package com.obtelin.photomessenger;

/**
 * Listener for the undo button in MainToolbarFragment
 */
public interface UndoListener {
    /**
     * Receives the undo button that was clicked.
     */
    void onUndo(ButtonImageView button);
}
