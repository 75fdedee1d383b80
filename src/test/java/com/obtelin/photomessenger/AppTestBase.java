/*
 * Base for the Robolectric tests. Before each test it queues AsyncTask work instead of running it,
 * mounts external storage and resets the static fields shared by EncryptDialog, AppUtils and
 * MainActivity. Helpers write a test photo, build the editor's intent, open the editor and click
 * views. Any helper that can start tasks calls settle, so the test sees their results.
 */
package com.obtelin.photomessenger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Shared set-up of the app's tests: mounted storage, clean static state, waiting for tasks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** AsyncTask work waits here until settle(), as on a device it runs after the first layout. */
    static final List<Runnable> BACKGROUND = new ArrayList<>();

    File appFolder;

    @Before
    public void resetState() {
        BACKGROUND.clear();
        // Each executed task's work is added to BACKGROUND, so nothing runs off the main looper
        // until settle is called.
        ShadowPausedAsyncTask.overrideExecutor(BACKGROUND::add);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        appFolder = new File(Environment.getExternalStorageDirectory(), "PhotoMessenger");
        // These statics outlive any one activity, so without this reset a value set in one test
        // would reach the next.
        EncryptDialog.unlockMode = false;
        EncryptDialog.hiddenText = "";
        EncryptDialog.encryptedData = "";
        EncryptDialog.key = "";
        EncryptDialog.password = "";
        EncryptDialog.maxLength = 0;
        AppUtils.thumbBitmap = null;
        AppUtils.outputBitmap = null;
        AppUtils.needsRefresh = false;
        AppUtils.isLoaded = false;
        MainActivity.imageView = null;
        MainActivity.scaleListener = null;
    }

    /** Runs the queued background tasks one by one, each followed by the main looper's work. */
    static void settle() {
        // Main-thread work that is already posted runs before the first queued task.
        shadowOf(Looper.getMainLooper()).idle();
        // Tasks run oldest first. A result handler that starts another task, as ImageDecodeTask
        // does with SaveRecordTask, adds to the queue, and the loop keeps going until the queue is
        // empty.
        while (!BACKGROUND.isEmpty()) {
            BACKGROUND.remove(0).run();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A PNG of the given size whose pixels vary, written to the given file. */
    static File writePhoto(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Alpha is always 0xFF, so every pixel counts as opaque; at x 40, y 60 the pixel
                // is 0xFF182C64 (280 mod 256 = 24, 300 mod 256 = 44, blue 100).
                bitmap.setPixel(x, y, 0xFF000000 | (x * 7 % 256) << 16 | (y * 5 % 256) << 8 | ((x + y) % 256));
            }
        }
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** The intent the home screen sends to open a photo at its own size. */
    static Intent photoIntent(File photo, String type, int width, int height) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        i.putExtra("ImagePath", photo.getPath());
        i.putExtra("LoadTaskType", type);
        i.putExtra("DOC_WIDTH", width);
        i.putExtra("DOC_HEIGHT", height);
        // These become the decode task's screen size, equal to the target size, so for a type that
        // reads the file calculateInSampleSize returns 1: for 200 x 100, 100 >= 200 fails, and the
        // photo decodes at full size.
        i.putExtra("outWidth", width);
        i.putExtra("outHeight", height);
        i.putExtra("DOC_BGCOLOR", 0);
        return i;
    }

    static MainActivity openEditor(Intent intent) {
        // onCreate only queues the decode task, so settle is needed before the image is on screen.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    static void click(View view) {
        view.performClick();
        settle();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }
}
