/*
 * Receives the export dialog's chosen size, file type, share flag and mode.
 */
package com.obtelin.photomessenger;

public interface ExportCallback {
	public void onExport(int newWidth, int newHeight, String fileType,
			boolean isShare, int mode);
}
