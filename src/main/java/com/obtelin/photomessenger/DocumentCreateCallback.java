/*
 * Receives the size, background colour and mode chosen for a new document.
 */
package com.obtelin.photomessenger;

public interface DocumentCreateCallback {
	public void onDocumentCreate(int width, int height, int color, int mode);
}
