/*
 * Accepts file names ending in .spmg, ignoring case under English locale rules.
 */
package com.obtelin.photomessenger;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

class SpmgFileFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String filename) {
		return filename.toLowerCase(Locale.ENGLISH).endsWith(".spmg");
	}
}
