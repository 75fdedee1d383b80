package com.obtelin.photomessenger;

/**
 * Zoom callback of the same shape, held by MainActivity.scaleListener.
 */
public interface ZoomChangeListener {
    void onZoomChanged(float newZoom, float oldZoom);
}
