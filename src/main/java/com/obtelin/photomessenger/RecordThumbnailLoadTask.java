/*
 * Loads the thumbnail stored at the start of a recent file off the UI thread and shows it, with a
 * caption, in one adapter row. doInBackground() takes the row's TextView, finds the file through
 * the row's tag and decodes the image. onPostExecute() then sets the icon and a caption with the
 * file's name, modified time and size. The file and textView fields carry state between these two
 * steps, so each task serves a single row.
 */
package com.obtelin.photomessenger;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;

class RecordThumbnailLoadTask extends AsyncTask<Object, Object, Object> {
	final RecentFilesAdapter adapter;
	File file;
	private TextView textView;
	
	RecordThumbnailLoadTask(RecentFilesAdapter adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * Returns null for a missing file, an unparsable or out-of-range size, or a read error.
	 * Example: a header starting 2048, decodes the bytes at offsets 50 to 2097.
	 */
	protected Bitmap loadThumbnail(TextView... tvs) {
		this.textView = tvs[0];
		int position = (int)textView.getTag();
        file = adapter.files[position];
        
        if (file != null && file.exists() == true) {
        	FileInputStream fis = null;
        	Bitmap bitmap = null;
        	
			try {
				fis = new FileInputStream(file);
				if (fis != null) {
					byte[] buf = new byte[50];
	        		String bufString = null;
	        		String[] bufStrArr = null;
	        		int imageSize = 0;

	    		    // the first 50 bytes hold the header; its first field is the thumbnail size
	    		    fis.read(buf, 0, 50);

	    		    bufString = new String(buf);
	        		bufStrArr = bufString.split("recordsplit")[0].split(",");
	        		
	        		if (bufStrArr != null && bufStrArr.length > 0) {
	        			try {
		        			// A non-numeric field throws NumberFormatException, which falls
		        			// through to closing the stream and returning null.
		        			imageSize = Integer.valueOf(bufStrArr[0]);
		        			// the thumbnail is stored inside the file, so it can not be larger than the file
		        			if (imageSize >= 0 && imageSize <= file.length()) {
								buf = new byte[imageSize];
			        			fis.read(buf, 0, imageSize);
			        			fis.close();
			        			
			        			// decodeByteArray returns null for bytes that are not an image,
			        			// which leaves the row unchanged.
			        			bitmap = BitmapFactory.decodeByteArray(buf, 0, imageSize);
					    		
					    		return bitmap;
		        			}
	        			} catch (NumberFormatException e) {
	        			}
	        		}

	        		fis.close();
				}
			} catch (FileNotFoundException e) {
				Log.d("Recent", "File not found: " + e.toString());
			} catch (IOException e) {
				Log.d("Recent", "Can not read file: " + e.toString());
			}
	  	}
        
        return null;
	}

    protected void showThumbnail(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        
        // With no bitmap the row keeps its current text and icon.
        if (bitmap != null) {
    		BitmapDrawable draw  = new BitmapDrawable(adapter.context.getResources(),bitmap);
    		textView.setCompoundDrawablesWithIntrinsicBounds( draw, null, null, null);
    		
    		Date fileDate = new Date(file.lastModified());
    		
    		textView.setText(file.getName()+"\n" + 
    						 adapter.dateFormat.format(fileDate)+"\n" + 
    						 RecentFilesFragment.formatFileSize(file.length()));
        }
    }
    
    @Override
    protected Object doInBackground(Object... params) {
     	// execute() is given a TextView[], and the varargs parameter receives that array itself,
     	// so this cast holds.
     	return loadThumbnail((TextView[])params);
    }
    
    @Override
    protected void onPostExecute(Object result) {
        showThumbnail((Bitmap)result);
    }
    
    @Override
    protected void onPreExecute() {
       super.onPreExecute();
    }
}
