/*
 * Robolectric tests of the editor: photos and blank canvases are shown fitted to the view, new
 * images get records that reopen as the same image, pinch and drag change the image matrix, and
 * closing or hiding the banner asks first. Editor state is read through the static
 * MainActivity.imageView, so each check follows the openEditor call it belongs to. assertFitted
 * derives the expected centred fit from the view size and compares it with the image matrix and
 * the zoom label.
 */
package com.obtelin.photomessenger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;

public class MainActivityTest extends AppTestBase {

    static String zoomLabel(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.lblZoomLevel)).getText().toString();
    }

    static void assertFitted(MainActivity activity, int width, int height) {
        MainImageView view = MainActivity.imageView;
        // The fit scale is the smaller of the two ratios, so the whole image shows and is centred:
        // for example, a 320 X 480 view and an 80 X 60 image give min(4, 8) = 4, an x offset of 0,
        // a y offset of (480 - 240) / 2 = 120, and the label "80 X 60 400%".
        float scale = Math.min(view.getWidth() / (float) width, view.getHeight() / (float) height);
        float[] m = new float[9];
        view.getImageMatrix().getValues(m);
        assertEquals(scale, m[Matrix.MSCALE_X], 0.001f);
        // Offsets get half a pixel of tolerance for rounding.
        assertEquals((view.getWidth() - width * scale) / 2, m[Matrix.MTRANS_X], 0.5f);
        assertEquals((view.getHeight() - height * scale) / 2, m[Matrix.MTRANS_Y], 0.5f);
        assertEquals(width + " X " + height + " " + Math.round(scale * 100) + "%", zoomLabel(activity));
    }

    @Test
    public void showsPhotoAndBlankCanvasFitted() throws Exception {
        File photo = writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png"), 80, 60);
        // A photo opened with type "1" shows Lock, and its info button stays hidden.
        MainActivity activity = openEditor(photoIntent(photo, "1", 80, 60));
        assertTrue(MainActivity.imageView.getWidth() > 0);
        assertFitted(activity, 80, 60);
        assertEquals("Lock", activity.bottomFragment.encryptButton.getText().toString());
        assertEquals(View.GONE, activity.bottomFragment.infoButton.getVisibility());

        // Type "3" with an empty path makes a blank 30 X 20 canvas filled with DOC_BGCOLOR.
        Intent canvas = photoIntent(new File(""), "3", 30, 20);
        canvas.putExtra("DOC_BGCOLOR", Color.RED);
        activity = openEditor(canvas);
        assertFitted(activity, 30, 20);
        assertEquals(Color.RED, MainActivity.imageView.getBitmap().getPixel(5, 5));
    }

    @Test
    public void newImageGetsRecordThatOpensAsTheSameImage() throws Exception {
        File photo = writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/record.png"), 40, 30);
        // Opening a photo with type "2" must write exactly one record and set AppUtils.isLoaded.
        openEditor(photoIntent(photo, "2", 40, 30));
        Bitmap shown = MainActivity.imageView.getBitmap();
        File[] records = HomeActivity.listRecentFiles(true, org.robolectric.RuntimeEnvironment.getApplication().getResources());
        assertEquals(1, records.length);
        assertTrue(AppUtils.isLoaded);

        // Reopening that record with type "4" must give the same pixels, the record path as label,
        // and the same fit as the photo.
        Intent open = photoIntent(records[0], "4", 0, 0);
        open.putExtra("DesignPath", records[0].getPath());
        MainActivity activity = openEditor(open);
        assertTrue(MainActivity.imageView.initialized);
        assertEquals(records[0].getPath(), MainActivity.imageView.label);
        assertTrue(shown.sameAs(MainActivity.imageView.getBitmap()));
        assertFitted(activity, 40, 30);

        records[0].delete();
        // The app folder is replaced by an ordinary file of the same name, so writing a record
        // fails and the editor must report it by toast.
        assertTrue(appFolder.delete() && appFolder.createNewFile());
        openEditor(photoIntent(photo, "2", 40, 30));
        assertEquals("Failed to save.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds an event from flat x, y pairs, with each pointer's id equal to its index; an odd
     * trailing value is dropped by the integer division.
     */
    static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void spreadZoomsInAndDragMovesZoomedImage() throws Exception {
        File photo = writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/zoom.png"), 80, 60);
        MainActivity activity = openEditor(photoIntent(photo, "1", 80, 60));
        MainImageView view = MainActivity.imageView;
        float fit = view.minScale;

        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 150, 150));
        // Callers put the pointer index into the action by shifting it by
        // ACTION_POINTER_INDEX_SHIFT.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 150, 190, 150));
        // The fingers start 40 apart (150 and 190) and end 160 apart (110 and 270), a ratio of 4,
        // so the scale becomes 4 times the fit scale.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 110, 150, 270, 150));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 110, 150, 270, 150));
        float[] m = new float[9];
        view.getImageMatrix().getValues(m);
        assertEquals(fit * 4, m[Matrix.MSCALE_X], 0.01f);
        assertEquals("80 X 60 " + Math.round(fit * 400) + "%", zoomLabel(activity));

        // Once zoomed, a one-finger move of (20, 10) must shift the translation by exactly that
        // amount.
        float x = m[Matrix.MTRANS_X];
        float y = m[Matrix.MTRANS_Y];
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 150, 150));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 170, 160));
        view.getImageMatrix().getValues(m);
        assertEquals(x + 20, m[Matrix.MTRANS_X], 0.01f);
        assertEquals(y + 10, m[Matrix.MTRANS_Y], 0.01f);

        // A tall photo has side margins when fitted; zoomed wider than the view it reaches its left edge.
        File tall = writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/tall.png"), 20, 60);
        openEditor(photoIntent(tall, "1", 20, 60));
        view = MainActivity.imageView;
        // A tap inside the side margin leaves the fitted image with a positive x offset.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 150));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 5, 150));
        view.getImageMatrix().getValues(m);
        assertTrue(m[Matrix.MTRANS_X] > 0);
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 150));
        // The spread goes from 40 to 320 apart, a ratio of 8, which makes the image wider than the
        // view; its left edge must then sit at 0 rather than leave a gap.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 5, 150, 45, 150));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 5, 150, 325, 150));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 5, 150, 325, 150));
        view.getImageMatrix().getValues(m);
        assertTrue(m[Matrix.MSCALE_X] * 20 > view.getWidth());
        assertEquals(0, m[Matrix.MTRANS_X], 0.5f);
    }

    static AlertDialog confirm() {
        return (AlertDialog) latestDialog();
    }

    @Test
    public void closeAndBackAskBeforeFinishing() throws Exception {
        // Positive on "Close document?" keeps the editor open and negative finishes it, for both
        // the back icon and the system back key.
        File photo = writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/close.png"), 20, 20);
        MainActivity activity = openEditor(photoIntent(photo, "1", 20, 20));

        click(activity.findViewById(R.id.imgBack));
        assertEquals("Close document?", shadowOf(confirm()).getMessage().toString());
        click(confirm().getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(activity.isFinishing());
        click(activity.findViewById(R.id.imgBack));
        click(confirm().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(activity.isFinishing());

        activity = openEditor(photoIntent(photo, "1", 20, 20));
        activity.onBackPressed();
        settle();
        click(confirm().getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        settle();
        click(confirm().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerHidesOnlyAfterYes() throws Exception {
        // Only the positive answer hides the banner; the negative one leaves it visible.
        File photo = writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/ads.png"), 20, 20);
        MainActivity activity = openEditor(photoIntent(photo, "1", 20, 20));
        View banner = activity.findViewById(R.id.googleAds);

        click(banner);
        click(confirm().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(View.VISIBLE, banner.getVisibility());
        click(banner);
        click(confirm().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(View.GONE, banner.getVisibility());
    }
}
