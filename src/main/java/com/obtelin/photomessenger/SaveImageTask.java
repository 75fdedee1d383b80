/*
 * Writes the current output bitmap to external storage with a hidden message embedded, then
 * reports the outcome on the main thread. saveImage reads AppUtils.outputBitmap and
 * EncryptDialog.hiddenText and key, checks that the image has room for the text, encodes the text
 * into the pixels with SteganoCodec, saves a PNG and registers it with the media store. It returns
 * a code string that showSaved turns into a toast, a resize dialog or a share chooser. After the
 * file is written, AppUtils.outputBitmap is recycled and set to null, so it must be set again
 * before the next save.
 */
package com.obtelin.photomessenger;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveImageTask extends AsyncTask {

    final MainActivity activity;
    /**
     * Shown in onPreExecute and dismissed in showSaved; null if showing it failed.
     */
    ProgressDialog progressDialog;
    /**
     * Size of the bitmap actually encoded, set in the background and read by showSaved for the
     * not-enough-space message.
     */
    int imageWidth = 0;
    int imageHeight = 0;
    /**
     * Set by the caller; when true, a successful save opens a share chooser instead of showing a
     * toast.
     */
    boolean share;

    SaveImageTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Object... input) {
        return saveImage((String[]) input);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    protected String saveImage(String... data) {
        // Result codes: "-" means no bitmap or unmounted storage, "2" means the text does not fit,
        // "" means the write failed, and any other value is the saved file's path.
        if (AppUtils.outputBitmap == null) return "-";

        String savedImagePath = "";
        FileOutputStream fileOutStream;

        try {
            // data: [0] width, [1] height, [2] format name; a width or height of 0 keeps the
            // current size, so 0 x 600 skips scaling entirely.
            int width = Integer.valueOf(data[0]);
            int height = Integer.valueOf(data[1]);
            String format = data[2];
            if (width != 0 && height != 0)
                AppUtils.outputBitmap = Bitmap.createScaledBitmap(AppUtils.outputBitmap, width, height, true);

            String state = Environment.getExternalStorageState();
            if (!state.equals(Environment.MEDIA_MOUNTED))
                return "-";

            String timeStamp = MainActivity.generateTimestamp();
            String fileName = new StringBuilder().append(timeStamp).append(".").append(format).toString();
            // The folder under external storage comes from the folder_name string resource;
            // mkdir's result is ignored because an existing folder is fine, and a missing one
            // makes opening the stream throw.
            String directoryName = Environment.getExternalStorageDirectory() + "/" + activity.getResources().getString(R.string.folder_name);
            File imgDirectory = new File(directoryName);
            imgDirectory.mkdir();

            SteganoCodec codecInstance = new SteganoCodec();
            File file;
            imageWidth = AppUtils.outputBitmap.getWidth();
            imageHeight = AppUtils.outputBitmap.getHeight();
            int[] pixels = new int[imageWidth * imageHeight];
            AppUtils.outputBitmap.getPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
            // Capacity comes from countOpaquePixels with the flag false and is compared with the
            // hidden text's character count; for example, 500 characters against 400 gives "2"
            // before any file is created.
            int spaceAvailable = MainActivity.countOpaquePixels(activity, pixels, false);
            if (EncryptDialog.hiddenText.length() > spaceAvailable)
                return "2";
            file = new File(new StringBuilder().append(directoryName).append("/").toString(), fileName);
            fileOutStream = new FileOutputStream(file);
            int[] newPixels = new int[imageWidth * imageHeight];
            // Encoding writes into a separate array, and a fresh ARGB_8888 bitmap is built from
            // it, leaving the source pixels untouched.
            codecInstance.encodeMessage(pixels, newPixels, imageWidth, imageHeight, EncryptDialog.hiddenText, EncryptDialog.key);
            AppUtils.outputBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
            AppUtils.outputBitmap.setPixels(newPixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);

            boolean saved;
            // PNG is lossless, so the encoded pixel values are stored exactly.
            saved = AppUtils.outputBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutStream);

            fileOutStream.flush();
            fileOutStream.close();
            // Recycled whether or not compress succeeded.
            AppUtils.outputBitmap.recycle();
            AppUtils.outputBitmap = null;

            if (saved) {
                // Registers the file with the media store by its path under _data and asks the
                // media scanner to pick it up; the mime type follows the requested format string.
                ContentValues picData = new ContentValues(5);
                picData.put("_display_name", fileName);
                picData.put("title", fileName);
                picData.put("description", "");
                picData.put("datetaken", System.currentTimeMillis());
                if ("JPG".equals(format)) {
                    picData.put("mime_type", "image/jpeg");
                } else {
                    picData.put("mime_type", "image/png");
                }
                picData.put("_data", new StringBuilder().append(directoryName).append("/").append(fileName).toString());
                Uri newPic = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picData);
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newPic));
                savedImagePath = new StringBuilder().append(directoryName).append("/").append(fileName).toString();
            } else {
                savedImagePath = "";
            }
        } catch (FileNotFoundException e) {
            // Failures opening or writing the file give "", so showSaved reports a failed save.
            e.printStackTrace();
            savedImagePath = "";
        } catch (IOException e) {
            e.printStackTrace();
            savedImagePath = "";
        }

        return savedImagePath;
    }

    protected void showSaved(String result) {
        super.onPostExecute(result);

        if (progressDialog != null)
            progressDialog.dismiss();

        // Checks follow the result codes from saveImage, and "" falls through to the failure
        // toast.
        if ("-".equals(result))
            Toast.makeText(activity.getApplicationContext(), "Media storage unavailable.", Toast.LENGTH_SHORT).show();
        else if ("2".equals(result)) {
            ConfirmDialog confirmDialog = new ConfirmDialog();
            confirmDialog.setMessageAndPositive("Image size(" + imageWidth + " X " + imageHeight + ") is not enough to hide data you have entered. Please resize again.", "OK");
            confirmDialog.setButtonListener(new DismissClickListener(this));
            confirmDialog.show(activity.getSupportFragmentManager(), "saveError");
        } else if (!"".equals(result)) {
            String message = "Image has been saved at " + result;

            //save file path into recent files
            MainActivity.saveRecentFile(result, false, activity.getResources());

            if (share) {
                //share image
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sendIntent.setType("image/*");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "");

                Uri imageUri = Uri.parse(new StringBuilder().append("file://").append(result).toString());
                sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                activity.startActivity(Intent.createChooser(sendIntent, "Share image using"));
            } else {
                Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "Failed to save. Media storage unavailable.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        this.showSaved((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        try {
            // Any exception while showing the dialog is ignored, leaving progressDialog null,
            // which showSaved checks.
            progressDialog = ProgressDialog.show(activity, "", "Saving...");
        } catch (Exception ignored) {}
    }

}
