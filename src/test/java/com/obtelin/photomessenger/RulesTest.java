/*
 * Checks the app's rules on Robolectric: the hiding codec, the opaque-pixel capacity, saving and
 * reading records, record listing, the numeric input filter, size text, bitmap sampling and
 * URI-to-path lookup. Several tests talk to the app through static fields such as
 * EncryptDialog.key, EncryptDialog.hiddenText, EncryptDialog.maxLength, AppUtils.outputBitmap and
 * MainActivity.imageView. These must be set before the call that reads them. The helpers pixels,
 * reveal and text build inputs and read results back.
 */
package com.obtelin.photomessenger;

import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannedString;
import android.util.Base64;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

public class RulesTest extends AppTestBase {

    /**
     * Builds opaque test pixels that differ from one another while alpha stays as given; for
     * example, index 1 XORs 0x010203 into 0xFF336699 and gives 0xFF32649A.
     */
    static int[] pixels(int count, int color) {
        int[] pixels = new int[count];
        for (int i = 0; i < count; i++) {
            pixels[i] = color ^ (i * 0x010203 & 0xFFFFFF);
        }
        return pixels;
    }

    /** What the Unlock dialog does with the message found in the pixels. */
    static String reveal(int[] pixels, int width, int height, String key) throws Exception {
        String message = new SteganoCodec().decodeMessage(pixels, width, height);
        // A found message starts with a 10-character marker, and the Base64 ciphertext after it is
        // decrypted with the key derived from the passphrase.
        assertTrue(message.startsWith("msger12345"));
        return AppUtils.decrypt(Base64.decode(message.substring(10), Base64.DEFAULT), AppUtils.createKey(key));
    }

    @Test
    public void codecRoundTripAndPhotoWithoutMessage() throws Exception {
        int[] original = pixels(30 * 20, 0xFF336699);
        int[] encoded = new int[original.length];
        new SteganoCodec().encodeMessage(original, encoded, 30, 20, "hello, world", "0000000000secret");
        assertEquals("hello, world", reveal(encoded, 30, 20, "0000000000secret"));
        // Masking with 0xFFFEFEFE clears the lowest bit of red, green and blue, so equality here
        // shows encoding changes at most those bits and never alpha.
        for (int i = 0; i < original.length; i++) {
            assertEquals(original[i] & 0xFFFEFEFE, encoded[i] & 0xFFFEFEFE);
        }
        // A photo that carries no message decodes to "notyet" instead of throwing.
        assertEquals("notyet", new SteganoCodec().decodeMessage(original, 30, 20));
    }

    @Test
    public void capacityCountsOpaquePixelsOnly() {
        int[] half = pixels(400, 0xFF000000);
        Arrays.fill(half, 200, 400, 0x00FFFFFF);
        // With false, EncryptDialog.maxLength is still 0 afterwards; the next call passes true,
        // which stores its result there.
        assertEquals(95, MainActivity.countOpaquePixels(null, pixels(400, 0xFF000000), false));
        assertEquals(0, EncryptDialog.maxLength);
        // Half of the 400 pixels are made fully transparent, and the count drops from 95 to 31.
        assertEquals(31, MainActivity.countOpaquePixels(null, half, true));
        assertEquals(31, EncryptDialog.maxLength);
        assertEquals(0, MainActivity.countOpaquePixels(null, pixels(10, 0xFF000000), true));
    }

    /**
     * Repeats the alphabet, so a length of 28 gives "abcdefghijklmnopqrstuvwxyzab".
     */
    static char[] text(int length) {
        char[] text = new char[length];
        for (int i = 0; i < length; i++) {
            text[i] = (char) ('a' + i % 26);
        }
        return text;
    }

    @Test
    public void textOfExactlyTheCapacitySavesAndRevealsOneMoreIsRefused() throws Exception {
        MainActivity activity = openEditor(photoIntent(new File(""), "3", 20, 20));
        int[] pixels = pixels(400, 0xFF808080);
        int capacity = MainActivity.countOpaquePixels(activity, pixels, false);
        // saveImage takes its text and key from these static fields and its picture from
        // AppUtils.outputBitmap, so all three are set before each call.
        EncryptDialog.key = "000000000000pass";

        EncryptDialog.hiddenText = new String(text(capacity + 1));
        AppUtils.outputBitmap = Bitmap.createBitmap(pixels, 20, 20, Bitmap.Config.ARGB_8888);
        // One character over capacity is refused with "2" in place of a file path.
        assertEquals("2", new SaveImageTask(activity).saveImage("0", "0", "PNG"));

        EncryptDialog.hiddenText = new String(text(capacity));
        // Text of exactly the capacity is saved as a PNG and can be revealed from the decoded
        // file.
        String path = new SaveImageTask(activity).saveImage("0", "0", "PNG");
        int[] saved = new int[400];
        BitmapFactory.decodeFile(path).getPixels(saved, 0, 20, 0, 0, 20, 20);
        assertEquals(EncryptDialog.hiddenText, reveal(saved, 20, 20, EncryptDialog.key));
    }

    @Test
    public void recordReadsBackInBothReaders() throws Exception {
        Intent canvas = photoIntent(new File(""), "3", 20, 10);
        canvas.putExtra("DOC_BGCOLOR", Color.GREEN);
        MainActivity activity = openEditor(canvas);
        // The editor keeps the path of its record file in the view's label, and that file lies in
        // appFolder.
        File record = new File(MainActivity.imageView.label);
        assertTrue(record.getParentFile().equals(appFolder));

        TextView row = new TextView(activity);
        // The tag is the row's position in the adapter's file array, here 0 for the single record.
        row.setTag(0);
        RecentFilesAdapter adapter = new RecentFilesAdapter(activity, new File[] { record });
        Bitmap thumbnail = new RecordThumbnailLoadTask(adapter).loadThumbnail(row);
        assertEquals((int) activity.getResources().getDimension(R.dimen.recentPhoto_icon_width), thumbnail.getWidth());
        Bitmap image = (Bitmap) new SavedImageLoadTask(activity).loadRecord(record.getPath()).get(0);
        assertTrue(image.sameAs(MainActivity.imageView.getBitmap()));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(pixels(12, 0xFF102030), 4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Overwrites the record with plain PNG bytes; afterwards the thumbnail loader gives null,
        // while the image loader still reads a 4-pixel-wide image.
        MainActivity.saveDocument(activity, png.toByteArray(), null, activity);
        assertNull(new RecordThumbnailLoadTask(adapter).loadThumbnail(row));
        assertEquals(4, ((Bitmap) new SavedImageLoadTask(activity).loadRecord(record.getPath()).get(0)).getWidth());
    }

    @Test
    public void recordListsSortByNameOrNewestFirst() throws Exception {
        appFolder.mkdirs();
        File b = new File(appFolder, "b.spmg");
        File a = new File(appFolder, "a.SPMG");
        b.createNewFile();
        a.createNewFile();
        // Only files with the record extension are listed, matched without regard to case, so
        // "c.PNG" is left out.
        new File(appFolder, "c.PNG").createNewFile();
        b.setLastModified(2000000000000L);
        a.setLastModified(1000000000000L);
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        // true sorts by name; false sorts by modification time, newest first.
        assertArrayEquals(new File[] { a, b }, HomeActivity.listRecentFiles(true, res));
        assertArrayEquals(new File[] { b, a }, HomeActivity.listRecentFiles(false, res));
    }

    static CharSequence edit(String before, int start, int end, String typed) {
        // Per Android's InputFilter contract, null keeps the edit and "" drops it; the filter
        // accepts a result only if it stays within 1 to 100.
        return new IntegerRangeInputFilter(100, 1).filter(typed, 0, typed.length(), new SpannedString(before), start, end);
    }

    @Test
    public void integerRangeFilterKeepsResultInRange() {
        // Typing "0" after "10" gives 100, which is allowed; after "100" it would give 1000 and is
        // dropped.
        assertNull(edit("10", 2, 2, "0"));
        assertEquals("", edit("100", 3, 3, "0"));
        assertNull(edit("5", 0, 0, "1"));
        assertEquals("", edit("50", 0, 0, "1"));
        // Replacing "5" with "0" gives 0, below the range, and appending "-" is not a number.
        assertEquals("", edit("5", 0, 1, "0"));
        assertEquals("", edit("5", 1, 1, "-"));
    }

    @Test
    public void fileSizesUse1024BasedUnits() {
        assertEquals("0", RecentFilesFragment.formatFileSize(0));
        assertEquals("500 B", RecentFilesFragment.formatFileSize(500));
        // 1536 / 1024 = 1.5, shown with one decimal; zero is shown as "0" with no unit.
        assertEquals("1.5 KB", RecentFilesFragment.formatFileSize(1536));
        assertEquals("1 MB", RecentFilesFragment.formatFileSize(1048576));
    }

    @Test
    public void sampleSizeIsLargestPowerOfTwoKeepingRequestedSize() {
        // A sample size of 4 gives 1000 x 750, which still meets the request, while 8 would give
        // 500 x 375; a height of 751 fails at 4, so the result is 2.
        assertEquals(4, MainActivity.calculateInSampleSize(4000, 3000, 1000, 750));
        assertEquals(2, MainActivity.calculateInSampleSize(4000, 3000, 1000, 751));
        assertEquals(1, MainActivity.calculateInSampleSize(1200, 900, 1200, 900));
        assertEquals(1, MainActivity.calculateInSampleSize(1200, 900, 0, 0));
    }

    /** A media store that knows one picked image. */
    public static class PickedImages extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has the caller's columns, and the row holds one value, so it fits a
            // one-column projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only id 7 has a row; any other id gives an empty cursor.
            if (uri.getLastPathSegment().equals("7")) {
                cursor.addRow(new Object[] { "/sdcard/DCIM/picked.jpg" });
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void pathFromContentFileAndPlainUris() {
        // Registers the provider under the authority "picked", so the content URIs below are
        // answered by it.
        Robolectric.setupContentProvider(PickedImages.class, "picked");
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        assertEquals("/sdcard/DCIM/picked.jpg", MainActivity.getPathFromUri(resolver, Uri.parse("content://picked/images/7")));
        // A content URI with no matching row gives null.
        assertNull(MainActivity.getPathFromUri(resolver, Uri.parse("content://picked/images/8")));
        // A file URI gives back the decoded path, with the space restored, and a bare path is
        // returned unchanged.
        assertEquals("/sdcard/a b.png", MainActivity.getPathFromUri(resolver, Uri.fromFile(new File("/sdcard/a b.png"))));
        assertEquals("/sdcard/c.png", MainActivity.getPathFromUri(resolver, Uri.parse("/sdcard/c.png")));
    }
}
