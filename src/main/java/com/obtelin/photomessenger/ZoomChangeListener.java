/*
 * Callback carrying the new and previous zoom factors; ZoomLabelListener implements it.
 */
package com.obtelin.photomessenger;

public interface ZoomChangeListener {
    void onZoomChanged(float newZoom, float oldZoom);
}
