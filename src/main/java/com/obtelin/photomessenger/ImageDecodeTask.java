/*
 * Loads a picture given by Uri off the main thread and checks it for hidden content; in one mode
 * it builds a blank single-colour bitmap instead of decoding a file. The background step fills the
 * shared pixel cache in RecentFilesFragment and sets EncryptDialog.unlockMode and encryptedData
 * from what SteganoCodec finds. Back on the main thread the image is displayed and the image
 * view's label and path are updated. A SaveRecordTask is started for a new image with no hidden
 * content, and the encrypt button switches between lock and unlock text.
 */
package com.obtelin.photomessenger;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.util.Arrays;

public class ImageDecodeTask extends AsyncTask {

    final MainActivity activity;
    /**
     * Full-size decode kept so that a later call can rescale it without reading the file again;
     * showResult sets it back to null after display.
     */
    Bitmap decodedBitmap = null;

    /*
    Input and output parameters
     */
    String imagePath = "";
    /**
     * When true, the background step skips the pixel cache and hidden-message check, and
     * showResult skips the label and record logic.
     */
    boolean skipStore = false;

    public ImageDecodeTask(MainActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    protected Bitmap decodeImage(String... params) {
        /*
        Decode image into a scaled bitmap. Put scaled pixel array into cache
         */
        Bitmap bitmap = null;
        try {
            // params: [0] image Uri, [1] mode, [2] and [3] target width and height, [4] and [5]
            // screen width and height, [6] fill colour as a decimal int; a missing or non-numeric
            // entry throws into the catch below and gives a null result.
            imagePath = MainActivity.getPathFromUri(activity.getContentResolver(), Uri.parse(params[0]));
            int newWidth = Integer.valueOf(params[2]);
            int newHeight = Integer.valueOf(params[3]);
            int screenWidth = Integer.valueOf(params[4]);
            int screenHeight = Integer.valueOf(params[5]);
            int hexColor = Integer.valueOf(params[6]);
            int[] dimens = new int[]{newWidth, newHeight};
            // Mode 3 makes a blank canvas instead of decoding; a mode string of "0" or a width of
            // -1 leaves bitmap null, so nothing is stored or shown.
            boolean cutMode = Integer.parseInt(params[1]) == 3;

            if (cutMode) {
                // Zero sizes default to 500; for example, width 0 and height 300 give a 500 x 300
                // bitmap whose 150000 pixels all hold hexColor.
                if (newWidth == 0) newWidth = 500;
                if (newHeight == 0) newHeight = 500;
                int[] pixelBuffer = new int[newWidth * newHeight];
                Arrays.fill(pixelBuffer, hexColor);
                bitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixelBuffer, 0, newWidth, 0, 0, newWidth, newHeight);
            } else if (!"0".equals(params[1]) && dimens[0] != -1) {
                int width = dimens[0];
                int height = dimens[1];
                if (decodedBitmap != null) {
                    //scale previously loaded original bitmap
                    bitmap = Bitmap.createScaledBitmap(decodedBitmap, width, height, true);
                } else {
                    // The sample size from MainActivity.calculateInSampleSize lets the decoder
                    // shrink the image while reading, before the exact scale below.
                    int sampleSize = MainActivity.calculateInSampleSize(screenWidth, screenHeight, width, height);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sampleSize;
                    options.inPurgeable = true;
                    // inMutable is only available from Honeycomb on; older versions copy the
                    // decode into a mutable ARGB_8888 bitmap below instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        options.inMutable = true;

                    decodedBitmap = BitmapFactory.decodeFile(imagePath, options);

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        decodedBitmap = decodedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    }

                    bitmap = Bitmap.createScaledBitmap(decodedBitmap, width, height, true);
                }
            }

            //store pixels
            if (bitmap != null && !skipStore) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Replaces the shared cache with this bitmap's pixels, row by row with a stride
                // equal to the width, before the hidden-message check reads them.
                RecentFilesFragment.cachedPixels = new int[width * height];
                bitmap.getPixels(RecentFilesFragment.cachedPixels, 0, width, 0, 0, width, height);
                // The count is made with the flag true here, while SaveImageTask passes false to
                // measure its free space.
                MainActivity.countOpaquePixels(activity, RecentFilesFragment.cachedPixels, true);
                String decodedMessage = new SteganoCodec().decodeMessage(RecentFilesFragment.cachedPixels, width, height);
                // Found messages begin with this 10-character header, which substring drops; for
                // example, "msger12345hello" leaves "hello".
                String token = "msger12345";
                int headerLength = token.length();
                String hiddenMessage = "";
                if (decodedMessage != null && decodedMessage.length() >= headerLength)
                    hiddenMessage = decodedMessage.substring(token.length());
                // The codec result "notyet" marks a plain photo; any other string turns unlock
                // mode on, and a result shorter than the header leaves encryptedData empty.
                if (decodedMessage.equals("notyet")) {
                    //no hidden content is found
                    EncryptDialog.unlockMode = false;
                } else {
                    //hidden content is found
                    EncryptDialog.unlockMode = true;
                    EncryptDialog.encryptedData = hiddenMessage;
                }
            }

        } catch (Exception e) {
            // A failure is only logged; a bitmap built before the failure is still returned.
            Log.e("TAG", e.getMessage(), e);
        }

        return bitmap;
    }

    protected void showResult(Bitmap result) {
        super.onPostExecute(result);

        if (activity.progressBar != null)
            activity.progressBar.setVisibility(View.GONE);

        //show result image
        if (result != null) {
            MainActivity.displayBitmap(result, activity.getResources(), true);
            decodedBitmap = null;

            if (!skipStore) {
                // A missing or empty label means no record is known for this image yet. The record
                // path is activity.imagePath (not this task's imagePath) with its extension
                // replaced by "spmg"; for example, /x/pic.jpg gives /x/pic.spmg.
                if (MainActivity.imageView.label == null ||
                        MainActivity.imageView.label != null && MainActivity.imageView.label.length() == 0) {
                    String realPath = activity.imagePath;
                    String imgType = realPath.substring(realPath.lastIndexOf(".") + 1);
                    MainActivity.imageView.label = realPath.substring(0, realPath.length() - imgType.length()) + "spmg";
                    // Without an existing record the label is cleared again, and a SaveRecordTask
                    // writes one unless hidden content was found.
                    if (!new File(MainActivity.imageView.label).exists()) {
                        //new file
                        MainActivity.imageView.label = "";
                        if (!EncryptDialog.unlockMode)
                            new SaveRecordTask(activity).execute(new Integer[0]);
                    }
                }
            }
            MainActivity.imageView.path = activity.imagePath;

            // unlockMode was set in the background step, so the button text reflects this image;
            // this method shows the info button but does not hide it for normal photos.
            if (EncryptDialog.unlockMode) {
                if (activity.bottomFragment.encryptButton != null)
                    activity.bottomFragment.encryptButton.setText(R.string.button_unlock);

                //show info button
                if (activity.bottomFragment.infoButton != null)
                    activity.bottomFragment.infoButton.setVisibility(View.VISIBLE);

            } else {
                //normal photo
                if (activity.bottomFragment.encryptButton != null)
                    activity.bottomFragment.encryptButton.setText(R.string.button_lock);

            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The execute arguments must arrive as a String[] for this cast to decodeImage to succeed.
        return decodeImage((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((Bitmap) result);
    }

    @Override
    protected void onPreExecute() {
        // Shows and resets the activity's progress bar; showResult hides it again whether or not a
        // bitmap came back.
        super.onPreExecute();

        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(0);
        }
    }
}
