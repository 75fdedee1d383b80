/*
 * onPreExecute captures the application context and a progress dialog on the main thread,
 * saveRecord does the image work and the write in the background, and dismissProgress closes the
 * dialog afterwards. The result is "success", "-" for unmounted storage, or "" after any
 * exception, and every value except "success" produces the same failure toast.
 */
package com.obtelin.photomessenger;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

/**
 * Writes a record with the image and an optional thumbnail in the background through
 * MainActivity.saveDocument, and tells the user when that fails.
 */
public class SaveRecordTask extends AsyncTask {

    final MainActivity activity;
    ProgressDialog progressDialog;

    /**
     * Used in the background for resources and for saveDocument; onPreExecute fills it from the
     * activity only while it is still null.
     */
    Context appContext;

    public SaveRecordTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Object... input) {
        return saveRecord((Integer[]) input);
    }

    protected String saveRecord(Integer... data) {
        String result = "";
        try {

            String state = Environment.getExternalStorageState();
            if (!state.equals(Environment.MEDIA_MOUNTED))
                return "-";

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // The bytes passed to saveDocument as the image come from AppUtils.thumbBitmap,
            // compressed to PNG.
            AppUtils.thumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            byte[] imgBytes = output.toByteArray();

            activity.backupBitmap();

            byte[] thumbBytes = null;
            //resize image to thumbnail size and save bytes
            if (AppUtils.outputBitmap != null) {
                int thumbWidth = (int) appContext.getResources().getDimension(R.dimen.recentPhoto_icon_width);
                int thumbHeight = AppUtils.scaleSize(AppUtils.outputBitmap.getWidth(), AppUtils.outputBitmap.getHeight(), thumbWidth);
                AppUtils.outputBitmap = Bitmap.createScaledBitmap(AppUtils.outputBitmap, thumbWidth, thumbHeight, true);

                ByteArrayOutputStream tOutput = new ByteArrayOutputStream();
                AppUtils.outputBitmap.compress(Bitmap.CompressFormat.PNG, 100, tOutput);
                thumbBytes = tOutput.toByteArray();
                tOutput.flush();
                tOutput.close();

                // The scaled bitmap has replaced outputBitmap, so recycling and clearing it leaves
                // no output bitmap after this branch.
                AppUtils.outputBitmap.recycle();
                AppUtils.outputBitmap = null;
            }

            MainActivity.saveDocument(activity, imgBytes, thumbBytes, appContext);

            //free resources
            output.flush();
            output.close();
            result = "success";

        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }

        return result;
    }

    protected void dismissProgress(String result) {
        super.onPostExecute(result);

        if (progressDialog != null)
            progressDialog.dismiss();

        if (!"success".equals(result))
            Toast.makeText(activity.getApplicationContext(), "Failed to save.", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPostExecute(Object result) {
        dismissProgress((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        try {
            if (appContext == null)
                appContext = activity.getApplicationContext();

            progressDialog = ProgressDialog.show(activity, "", "Processing...");
        } catch (Exception ignored) {}
    }
}
