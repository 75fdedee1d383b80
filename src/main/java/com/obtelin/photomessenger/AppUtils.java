/*
 * Static helpers and app-wide state. The public static bitmaps and flags are shared by every
 * screen; for example, RecentWorkFragment reloads its list only while needsRefresh is true and
 * then clears it. The methods cover an aspect-ratio height calculation, AES encryption and
 * decryption of strings with a key made from a password's bytes, and path rewrites between the
 * .spmg, .spmgbk and .PNG extensions.
 */
package com.obtelin.photomessenger;

import android.graphics.Bitmap;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AppUtils {
    public static Bitmap cachedBitmap = null;
    public static Bitmap thumbBitmap = null;
    public static Bitmap sourceBitmap = null;
    public static Bitmap outputBitmap = null;
    public static boolean isSaving = false;
    public static boolean isEditing = false;
    public static boolean needsRefresh = false;
    public static boolean isLoaded = false;

    /**
     * Returns the height that keeps the width-to-height ratio at newWidth, truncated toward zero;
     * for 400x300 scaled to width 200, 300 / 400 * 200 = 150.
     */
    public static int scaleSize(float width, float height, int newWidth) {
        return (int) (height / width * newWidth);
    }

    /**
     * Reverses encrypt when given the same key; the decrypted bytes are turned into a String using
     * the platform default charset.
     */
    public static String decrypt(byte[] bytes, SecretKey key) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, key);

        return new String(cipher.doFinal(bytes));
    }

    public static SecretKey createKey(String password) {
        return new SecretKeySpec(password.getBytes(), "AES");
    }

    public static byte[] encrypt(String input, SecretKey key)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, key);

        return cipher.doFinal(input.getBytes());
    }

    /**
     * Rewrites every occurrence of .spmg or .SPMG anywhere in the path, both to lowercase .spmgbk,
     * so /a/pic.SPMG becomes /a/pic.spmgbk; a null or empty path gives an empty string.
     */
    public static String toBackupName(String filePath) {
        if (filePath != null && filePath.length() > 0) {
            return filePath.replace(".spmg", ".spmgbk").replace(".SPMG",
                    ".spmgbk");
        }

        return "";
    }

    public static String pngToBackupName(String filePath) {
        if (filePath != null && filePath.length() > 0) {
            return filePath.replace(".png", ".spmgbk").replace(".PNG",
                    ".spmgbk");
        }

        return "";
    }

    public static String spmgToPngName(String spmgPath) {
        if (spmgPath != null && spmgPath.length() > 0) {
            return spmgPath.replace(".spmg", ".PNG").replace(".SPMG", ".PNG");
        }

        return "";
    }

    /**
     * True for null or a zero-length string; a string of spaces counts as not empty.
     */
    public static boolean isEmpty(String str) {
        return (str == null || (str != null && str.length() == 0));
    }
}
