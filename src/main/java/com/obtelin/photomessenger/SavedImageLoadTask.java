/*
 * Opens a saved record file in the background and pulls the embedded image out of it. loadRecord
 * reads the whole file, finds a header through the "recordsplit" marker, decodes the image bytes
 * it points to, and replaces the shared pixel cache with the image's pixels. showLoaded then
 * displays the image on the main thread, marks the image view initialized and shows the encrypt
 * button. A failure leaves the result list empty, and then nothing is shown.
 */
package com.obtelin.photomessenger;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

class SavedImageLoadTask extends AsyncTask {

    final MainActivity activity;
    /**
     * Decoded image handed from the background step to showLoaded, which clears it after display.
     */
    Bitmap loadedBitmap = null;

    /*
    Input and output parameters
     */
    String filePath = "";

    SavedImageLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    protected ArrayList loadRecord(String... params) {
        /*
        Load the embedded image from a record file
         */
        ArrayList<Object> loadedObjects = new ArrayList<>();
        try {
            // params[0] is the record file's path, kept in filePath.
            filePath = params[0];

            File dataFile = new File(filePath);
            if (dataFile != null && dataFile.exists()) {
                try {
                    FileInputStream fileInputStream = new FileInputStream(dataFile);

                    if (fileInputStream != null) {
                        // The whole file goes into one buffer sized from its length; the text form
                        // is used only to find the header, and the image is decoded from the raw
                        // bytes.
                        byte[] fileBuffer = new byte[(int)dataFile.length()];
                        fileInputStream.read(fileBuffer);
                        fileInputStream.close();
                        String fileContent = new String(fileBuffer);
                        String[] fileChunks = fileContent.split("recordsplit");
                        // Only a file that splits into exactly three parts is accepted; anything
                        // else gives the "Invalid file" toast and an empty result.
                        if (fileChunks != null && fileChunks.length == 3) {
                            try {
                                //header holds the image offset (shifted by 50 bytes) and the image length
                                int startIndex = Integer.parseInt(fileChunks[0].split(",")[0]) + 50;
                                // For example, a header of "120,3400" decodes the 3400 bytes
                                // starting at byte 170 of the buffer.
                                int imgBlobLength = Integer.parseInt(fileChunks[0].split(",")[1]);

                                //Load image from embedded byte array
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPurgeable = true;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                    options.inMutable = true;

                                // Bytes that are not an image give null here; the calls that
                                // follow then throw into the outer catch, leaving the list empty.
                                loadedBitmap = BitmapFactory.decodeByteArray(fileBuffer, startIndex, imgBlobLength, options);

                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                                    loadedBitmap = loadedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                                }

                                //store pixels
                                int width = loadedBitmap.getWidth();
                                int height = loadedBitmap.getHeight();
                                // Replaces the shared pixel cache, the same way ImageDecodeTask
                                // does.
                                RecentFilesFragment.cachedPixels = new int[width * height];
                                loadedBitmap.getPixels(RecentFilesFragment.cachedPixels, 0, width, 0, 0, width, height);
                                MainActivity.countOpaquePixels(activity, RecentFilesFragment.cachedPixels, true);

                                loadedObjects.add(loadedBitmap);
                            } catch (NumberFormatException ignored) {}
                        } else
                            Toast.makeText(activity.getApplicationContext(), "Invalid file", Toast.LENGTH_SHORT).show();
                    }
                } catch (FileNotFoundException ignored) {
                } catch (IOException ignored) {}
            }
        } catch (Exception e) {
            Log.e("TAG", e.getMessage(), e);
        }

        return loadedObjects;
    }

    protected void showLoaded(ArrayList result) {
        super.onPostExecute(result);

        if (activity.progressBar != null)
            activity.progressBar.setVisibility(View.GONE);

        //show result image
        if (result != null && result.size() > 0) {
            // Unlike ImageDecodeTask, this leaves unlockMode, the label and the path unchanged.
            MainActivity.displayBitmap((Bitmap) result.get(0), activity.getResources(), true);
            loadedBitmap = null;
            MainActivity.imageView.initialized = true;

            if (activity.bottomFragment.encryptButton != null)
                activity.bottomFragment.encryptButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The execute arguments must be a String[] holding the record path.
        return loadRecord((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showLoaded((ArrayList) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Shows and resets the progress bar, which showLoaded hides whatever the result.
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(0);
        }
    }
}
