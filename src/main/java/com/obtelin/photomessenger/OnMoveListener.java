/*
 * Receives drag deltas, in raw screen pixels, from DraggableImageView.
 */
package com.obtelin.photomessenger;

public interface OnMoveListener {
    public void onMove(DraggableImageView view, float dx, float dy);
}
