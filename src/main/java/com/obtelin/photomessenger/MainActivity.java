package com.obtelin.photomessenger;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.util.Log;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The editor: shows the photo or blank canvas that the home screen sends, keeps its record, and
 * hides or reveals the text in it.
 */
public class MainActivity extends FragmentActivity {

    static MainImageView imageView;
    static ZoomChangeListener scaleListener;
    ProgressBar progressBar;
    MainMenuFragment bottomFragment;
    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        imageView = (MainImageView) findViewById(R.id.imgView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        findViewById(R.id.googleAds).setOnClickListener(new AdsClickListener(this));
        MainToolbarFragment toolbar = (MainToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.topFragment);
        toolbar.setSaveListener(new ShareClickListener(this));
        bottomFragment = (MainMenuFragment) getSupportFragmentManager().findFragmentById(R.id.bottomFragment);

        Intent intent = getIntent();
        imagePath = intent.getStringExtra("ImagePath");
        String designPath = intent.getStringExtra("DesignPath");
        String taskType = intent.getStringExtra("LoadTaskType");
        if (!AppUtils.isEmpty(designPath)) {
            imageView.label = designPath;
        }
        if ("4".equals(taskType)) {
            new SavedImageLoadTask(this).execute(new String[] { designPath });
        } else {
            new ImageDecodeTask(this).execute(new String[] { imagePath, taskType,
                    String.valueOf(intent.getIntExtra("DOC_WIDTH", 0)),
                    String.valueOf(intent.getIntExtra("DOC_HEIGHT", 0)),
                    String.valueOf(intent.getIntExtra("outWidth", 0)),
                    String.valueOf(intent.getIntExtra("outHeight", 0)),
                    String.valueOf(intent.getIntExtra("DOC_BGCOLOR", 0)) });
        }
    }

    @Override
    public void onBackPressed() {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            confirmDialog.setMessageAndButtons("Go back?", "Yes", "No");
            confirmDialog.setButtonListener(new PopBackClickListener(this));
        } else {
            confirmDialog.setMessageAndButtons("Exit?", "Cancel", "Exit");
            confirmDialog.setButtonListener(new ExitConfirmClickListener(this));
        }
        confirmDialog.show(getSupportFragmentManager(), "exit");
    }

    /**
     * The file path of a content Uri, from the media store's _data column; a file Uri or a plain
     * path gives its path.
     */
    public static String getPathFromUri(ContentResolver resolver, Uri uri) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = resolver.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * The largest power of 2 that still decodes the source at the requested size or larger.
     */
    public static int calculateInSampleSize(int srcWidth, int srcHeight, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        while (reqWidth > 0 && reqHeight > 0 && srcWidth / (sampleSize * 2) >= reqWidth
                && srcHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * Shows the bitmap fitted to the view (or at its own size) and centred.
     */
    public static void displayBitmap(Bitmap bitmap, Resources res, boolean fit) {
        int viewWidth = imageView.getMeasuredWidth() > 0 ? imageView.getMeasuredWidth() : res.getDisplayMetrics().widthPixels;
        int viewHeight = imageView.getMeasuredHeight() > 0 ? imageView.getMeasuredHeight() : res.getDisplayMetrics().heightPixels;
        imageView.imageWidth = bitmap.getWidth();
        imageView.imageHeight = bitmap.getHeight();
        imageView.minScale = fit ? Math.min(viewWidth / (float) bitmap.getWidth(), viewHeight / (float) bitmap.getHeight()) : 1f;
        imageView.currentMatrix.setScale(imageView.minScale, imageView.minScale);
        imageView.currentMatrix.postTranslate((viewWidth - bitmap.getWidth() * imageView.minScale) / 2,
                (viewHeight - bitmap.getHeight() * imageView.minScale) / 2);
        imageView.setImageBitmap(bitmap);
        imageView.setImageMatrix(imageView.currentMatrix);
        AppUtils.thumbBitmap = bitmap;
        if (scaleListener != null) {
            scaleListener.onZoomChanged(imageView.minScale, imageView.minScale);
        }
    }

    /**
     * Keeps a mutable copy of the image on screen as AppUtils.outputBitmap.
     */
    public void backupBitmap() {
        AppUtils.outputBitmap = imageView.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
    }

    public static String generateTimestamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
    }

    static File appFolder(Resources res) {
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + res.getString(R.string.folder_name));
        folder.mkdirs();
        return folder;
    }

    /**
     * Writes the record to imageView.label, or to a new timestamped name that becomes the label: a
     * 50-byte header "thumbnail length,image length" ended by "recordsplit", padded and closed by
     * a second "recordsplit", then the thumbnail and the image.
     */
    public static void saveDocument(MainActivity activity, byte[] image, byte[] thumbnail, Context context) throws IOException {
        if (AppUtils.isEmpty(imageView.label)) {
            imageView.label = new File(appFolder(context.getResources()), generateTimestamp() + ".spmg").getPath();
        }
        StringBuilder header = new StringBuilder().append(thumbnail == null ? 0 : thumbnail.length)
                .append(",").append(image.length).append("recordsplit");
        while (header.length() < 50 - "recordsplit".length()) {
            header.append(' ');
        }
        header.append("recordsplit");

        FileOutputStream output = new FileOutputStream(imageView.label);
        output.write(header.toString().getBytes());
        if (thumbnail != null) {
            output.write(thumbnail);
        }
        output.write(image);
        output.close();
        AppUtils.isLoaded = true;
    }

    /**
     * Adds a saved photo to recentlist.bak, or with replace set writes the whole list.
     */
    public static void saveRecentFile(String path, boolean replace, Resources res) {
        try {
            FileWriter writer = new FileWriter(new File(appFolder(res), "recentlist.bak"), !replace);
            writer.write(replace ? path : path + ",");
            writer.close();
            AppUtils.needsRefresh = true;
        } catch (IOException e) {
            Log.e("TAG", e.getMessage(), e);
        }
    }

    /**
     * How many characters of text fit in the pixels whose alpha is not 0, 3 bits each: the
     * longest text whose message (the 5-character bit count, "msger12345" and the Base64 of the
     * AES cipher text) fits, with its bit count still 5 digits; 0 when nothing fits.
     */
    public static int countOpaquePixels(MainActivity activity, int[] pixels, boolean store) {
        int opaque = 0;
        for (int pixel : pixels) {
            if ((pixel >>> 24) != 0) {
                opaque++;
            }
        }
        int length = 0;
        // AES pads the text to whole 16-byte blocks, so each block more holds 16 characters more.
        for (int blocks = 1; ; blocks++) {
            int messageBits = ("msger12345".length()
                    + Base64.encodeToString(new byte[blocks * 16], Base64.DEFAULT).length()) * 8;
            if (40 + messageBits > opaque * 3 || messageBits > 99999) {
                break;
            }
            length = blocks * 16 - 1;
        }
        if (store) {
            EncryptDialog.maxLength = length;
        }
        return length;
    }
}
