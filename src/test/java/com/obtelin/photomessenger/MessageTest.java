/*
 * Robolectric tests of hiding text in a photo: the lock dialog validates its input, Save writes a
 * PNG whose pixels carry the message, refuses a size too small for the text, or hands the file to
 * a share chooser, and a reopened saved photo reveals the text only with its password. The helpers
 * open a photo in the editor, fill the lock dialog and open the export dialog. saveAndReopen
 * chains them and calls resetState between saving and reopening.
 */
package com.obtelin.photomessenger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

public class MessageTest extends AppTestBase {

    MainActivity openPhoto(String name, int width, int height, String type) throws Exception {
        File photo = writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/" + name), width, height);
        return openEditor(photoIntent(photo, type, width, height));
    }

    /**
     * Returns the dialog so callers can check whether OK closed it or kept it open.
     */
    static Dialog lock(MainActivity activity, String text, String password, String confirm) {
        click(activity.bottomFragment.encryptButton);
        Dialog dialog = latestDialog();
        type(dialog, R.id.txtEncryptText, text);
        type(dialog, R.id.txtPwd, password);
        type(dialog, R.id.txtConfirmPwd, confirm);
        click(dialog.findViewById(R.id.btnOK));
        return dialog;
    }

    static File[] savedPhotos(File folder) {
        // Saved exports are matched by the upper-case ".PNG" suffix; listFiles gives null for a
        // missing folder, which becomes an empty array.
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".PNG"));
        return files == null ? new File[0] : files;
    }

    @Test
    public void lockChecksPasswordConfirmationAndText() throws Exception {
        MainActivity activity = openPhoto("lock.png", 64, 48, "1");
        click(activity.bottomFragment.encryptButton);
        Dialog dialog = latestDialog();
        // The counter starts at EncryptDialog.maxLength and drops by one for each typed character,
        // so "abc" leaves maxLength - 3.
        int left = EncryptDialog.maxLength;
        assertTrue(left > 0);
        assertEquals(" (" + left + " Character(s) left)", text(dialog, R.id.lblEncryptNote));
        type(dialog, R.id.txtEncryptText, "abc");
        assertEquals(" (" + (left - 3) + " Character(s) left)", text(dialog, R.id.lblEncryptNote));

        // The three bad inputs are checked in order: missing password, confirmation that does not
        // match, missing text; each must toast and leave the dialog open.
        String[][] wrong = { { "abc", "", "" }, { "abc", "secret", "secrets" }, { "", "secret", "secret" } };
        String[] messages = { "Please enter password.", "Password and Confirm password do not match.", "Please enter text." };
        for (int i = 0; i < wrong.length; i++) {
            dialog = lock(activity, wrong[i][0], wrong[i][1], wrong[i][2]);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
            // Each dialog is dismissed so that the next lock call opens and fills a fresh one.
            dialog.dismiss();
        }
        dialog = lock(activity, "abc", "secret", "secret");
        assertFalse(dialog.isShowing());
        assertEquals("abc", EncryptDialog.hiddenText);
        // The expected key is the six-character password preceded by ten '0' characters, sixteen
        // characters in all.
        assertEquals("0000000000secret", EncryptDialog.key);
    }

    static AlertDialog export(MainActivity activity) {
        click(activity.findViewById(R.id.imgSave));
        return (AlertDialog) latestDialog();
    }

    @Test
    public void saveWritesPhotoWithMessageOrRefusesTooLongText() throws Exception {
        MainActivity activity = openPhoto("save.png", 64, 48, "1");
        click(activity.findViewById(R.id.imgSave));
        // Save before locking only asks for hidden text.
        assertEquals("Please enter hidden text first.", shadowOf((AlertDialog) latestDialog()).getMessage().toString());

        lock(activity, "meet at noon", "secret", "secret");
        AlertDialog export = export(activity);
        // The export dialog opens at full size (100%), PNG, in the app folder.
        assertEquals("New Size: 64 X 48, 100%", text(export, R.id.lblChangeLevel));
        assertEquals("PNG", ((Spinner) export.findViewById(R.id.spinerSaveType)).getSelectedItem());
        assertEquals("Save to: " + appFolder.getPath(), text(export, R.id.txtSaveTo));
        click(export.getButton(DialogInterface.BUTTON_POSITIVE));

        File[] saved = savedPhotos(appFolder);
        assertEquals(1, saved.length);
        assertEquals("Image has been saved at " + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
        // The saved path is added to the recent list and inserted into the external images
        // MediaStore.
        assertEquals(saved[0].getPath() + ",", new String(java.nio.file.Files.readAllBytes(new File(appFolder, "recentlist.bak").toPath())));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
        Bitmap bitmap = BitmapFactory.decodeFile(saved[0].getPath());
        int[] pixels = new int[64 * 48];
        bitmap.getPixels(pixels, 0, 64, 0, 0, 64, 48);
        // Decodes the saved pixels with SteganoCodec and checks only the fixed prefix of the
        // result.
        assertTrue(new SteganoCodec().decodeMessage(pixels, 64, 48).startsWith("msger12345"));

        lock(activity, "a text that a 6 by 4 photo cannot hold", "secret", "secret");
        export = export(activity);
        ((SeekBar) export.findViewById(R.id.seekbarResize)).setProgress(9);
        assertEquals("New Size: 6 X 4, 10%", text(export, R.id.lblChangeLevel));
        click(export.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Image size(6 X 4) is not enough to hide data you have entered. Please resize again.",
                shadowOf((AlertDialog) latestDialog()).getMessage().toString());
        // The refused export writes no second file.
        assertEquals(1, savedPhotos(appFolder).length);
    }

    static void assertSharesChooser(MainActivity activity, String path) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("file://" + path), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void saveAndShareOffersTheSavedPhoto() throws Exception {
        MainActivity activity = openPhoto("share.png", 64, 48, "1");
        lock(activity, "shared", "secret", "secret");
        // The neutral button saves the photo and then opens the share chooser.
        click(export(activity).getButton(DialogInterface.BUTTON_NEUTRAL));
        assertSharesChooser(activity, savedPhotos(appFolder)[0].getPath());
    }

    /** Locks and saves a photo, then opens the saved photo as the recent-photos grid does. */
    MainActivity saveAndReopen(String text, String password) throws Exception {
        MainActivity activity = openPhoto("reveal.png", 64, 48, "1");
        lock(activity, text, password, password);
        click(export(activity).getButton(DialogInterface.BUTTON_POSITIVE));
        File saved = savedPhotos(appFolder)[0];
        resetState();
        return openEditor(photoIntent(saved, "2", 64, 48));
    }

    @Test
    public void savedPhotoRevealsTextOnlyWithItsPassword() throws Exception {
        // A saved photo that holds text opens showing Unlock and the info button.
        MainActivity activity = saveAndReopen("meet at noon", "secret");
        assertEquals("Unlock", activity.bottomFragment.encryptButton.getText().toString());
        assertEquals(View.VISIBLE, activity.bottomFragment.infoButton.getVisibility());

        click(activity.bottomFragment.encryptButton);
        Dialog dialog = latestDialog();
        // The unlock dialog hides the confirmation field; a wrong password toasts and clears the
        // field, and the right one shows the text.
        assertEquals(View.GONE, dialog.findViewById(R.id.txtConfirmPwd).getVisibility());
        type(dialog, R.id.txtPwd, "wrong");
        click(dialog.findViewById(R.id.btnOK));
        assertEquals("Invalid password. Try again!", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(dialog, R.id.txtPwd));

        type(dialog, R.id.txtPwd, "secret");
        click(dialog.findViewById(R.id.btnOK));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.txtEncryptText).getVisibility());
        assertEquals("meet at noon", text(dialog, R.id.txtEncryptText));
    }

    @Test
    public void infoShowsLocationAndCloses() throws Exception {
        MainActivity activity = saveAndReopen("info", "pw");
        click(activity.bottomFragment.infoButton);
        AlertDialog info = (AlertDialog) latestDialog();
        // The info message is the photo's path, a blank line and the encrypt_info string.
        assertEquals("Photo Location: " + savedPhotos(appFolder)[0].getPath() + "\n\n"
                + activity.getString(R.string.encrypt_info), shadowOf(info).getMessage().toString());
        click(info.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(info.isShowing());
    }

    @Test
    public void saveButtonSharesPhotoThatHoldsMessage() throws Exception {
        MainActivity activity = saveAndReopen("as it is", "pw");
        // For a photo that already holds text, Save goes straight to the share chooser for that
        // file.
        click(activity.findViewById(R.id.imgSave));
        assertSharesChooser(activity, savedPhotos(appFolder)[0].getPath());
    }
}
