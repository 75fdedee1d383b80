/*
 * Hides an encrypted message in an image and reads it back, one bit per colour channel. Pixels are
 * ARGB ints scanned row by row, and only pixels with nonzero alpha carry data, in R, G, B order,
 * in the lowest bit of each channel. encodeMessage writes a five-character length header, then a
 * fixed prefix and the Base64 ciphertext. decodeMessage reads the header first to learn how many
 * bits follow, so both methods must visit pixels in the same order.
 */
package com.obtelin.photomessenger;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class SteganoCodec {

    /**
     * Returns 0 or 1. The byte is sign-extended before the shift, but masking with 1 keeps only
     * the wanted bit; for example getBit(5, 2) is 1.
     */
    public byte getBit(byte index, int position) {
        return (byte) (index >> position & 1);
    }

    /**
     * Whether to change is decided from bit 0, and this class only calls it with position 0, where
     * it replaces the lowest bit. Example: setBit(6, 0, true) gives 7, and setBit(7, 0, true)
     * returns 7 unchanged.
     */
    public byte setBit(byte index, int position, boolean newBit) {
        if (String.valueOf(getBit(index, 0)).equals("1") != newBit) {
            if (newBit) {
                index |= 1 << position;
            } else {
                index &= ~(1 << position);
            }
        }
        return index;
    }

    /**
     * Keeps only the low 8 bits, so a channel value above 127 becomes a negative byte; 200 becomes
     * -56.
     */
    public byte toByte(int color) {
        return (byte) color;
    }

    public String decodeMessage(int[] original, int width, int height) {
        String msg = "";

        // Read the 40-bit length header (5 characters, comma-separated bytes) from the low bits of R, G and B
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index = y * width + x;
                int a = (original[index] >> 24) & 0xff;
                int r = (original[index] >> 16) & 0xff;
                int g = (original[index] >> 8) & 0xff;
                int b = original[index] & 0xff;

                if (a != 0) {
                    // Each bit is appended as the character '0' or '1', and a comma follows every
                    // eighth bit, so the 40 header bits take 45 characters.
                    msg = msg + String.valueOf(getBit((byte) r, 0));
                    if (msg.replace(",", "").length() % 8 == 0) {
                        msg = msg + ",";
                    }

                    msg = msg + String.valueOf(getBit((byte) g, 0));
                    if (msg.replace(",", "").length() % 8 == 0) {
                        msg = msg + ",";
                    }

                    msg = msg + String.valueOf(getBit((byte) b, 0));
                    if (msg.replace(",", "").length() % 8 == 0) {
                        msg = msg + ",";
                    }
                    // Leaves the current row once more than 45 characters are collected; the
                    // header fills 15 pixels at three bits each.
                    if (msg.length() > 45) {
                        break;
                    }
                }

            }
        }

        String save1 = msg.substring(0, 45);
        String[] lengthBits = save1.split(",");
        StringBuilder lengthString = new StringBuilder();
        for (String c : lengthBits) {
            // Each 8-bit group becomes one header character, giving for example ",,240" for a
            // 240-bit payload.
            char value = (char) Integer.parseInt(c, 2);
            lengthString.append(value);
        }
        int cLength;
        try {
            // The padding commas are removed before parsing. If the header is not a number, the
            // literal "notyet" is returned instead of an exception.
            cLength = Integer.valueOf(lengthString.toString().replace(",", "").trim());
        } catch (NumberFormatException ex) {
            return "notyet";
        }
        msg = "";
        // Header bits plus payload bits
        int targetLength = cLength + 40;
        // Counts bits only, unlike msg, whose length also includes the commas.
        int msgLength = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index = y * width + x;
                int a = (original[index] >> 24) & 0xff;
                int r = (original[index] >> 16) & 0xff;
                int g = (original[index] >> 8) & 0xff;
                int b = original[index] & 0xff;

                if (a != 0) {
                    if (msgLength < targetLength) {
                        msg = msg + String.valueOf(getBit((byte) r, 0));
                        msgLength++;
                        if (msg.replace(",", "").length() % 8 == 0) {
                            msg = msg + ",";
                        }
                    }
                    if (msgLength < targetLength) {
                        msg = msg + String.valueOf(getBit((byte) g, 0));
                        msgLength++;
                        if (msg.replace(",", "").length() % 8 == 0) {
                            msg = msg + ",";
                        }
                    }
                    if (msgLength < targetLength) {
                        msg = msg + String.valueOf(getBit((byte) b, 0));
                        msgLength++;
                        if (msg.replace(",", "").length() % 8 == 0) {
                            msg = msg + ",";
                        }
                    }
                }
            }
        }
        // Skipping 45 characters drops the header bits and their commas. The rest decodes to the
        // prefix plus the Base64 ciphertext, which is returned without decrypting.
        String msg2 = msg.substring(45);
        String[] charge = msg2.split(",");
        StringBuilder charged = new StringBuilder();
        for (String c : charge) {
            char value = (char) Integer.parseInt(c, 2);
            charged.append(value);
        }
        msg = charged.toString();
        return msg;
    }

    public void encodeMessage(int[] original, int[] changed, int width, int height, String txt, String pwd) {

        String cipherString = "";

        // If encryption throws, the error is printed and cipherString stays empty, so only the
        // prefix is hidden.
        try {
            cipherString = Base64.encodeToString(
                    AppUtils.encrypt(txt, AppUtils.createKey(pwd)),
                    Base64.DEFAULT);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        String msg = "msger12345" + cipherString;

        String lengthstring = "";

        // Length header: payload size in bits, left-padded with commas to 5 characters
        lengthstring = String.format("%5s",
                String.valueOf(msg.length() * 8));
        // Example: a 30-character message gives 240 and then ",,240"; decodeMessage strips the
        // commas and reads 240 bits after the 40 header bits.
        lengthstring = lengthstring.replace(' ', ',');

        msg = lengthstring + msg;
        // Every character here is ASCII, including Base64's line breaks, so there is one byte per
        // character and length times 8 matches the bit count. Each byte is positive, so its binary
        // form is left-padded with zeros to 8 digits.
        byte[] charge = msg.getBytes();
        msg = "";
        for (byte c : charge) {
            String binaryString = String.format("%8s",
                    Integer.toBinaryString(c));
            binaryString = binaryString.replace(' ', '0');
            msg = msg + binaryString;
        }

        // Holds the index of the last bit written; starting at -1 makes the first increment point
        // at bit 0.
        int index = -1;

        int length = msg.length();

        // Store one message bit in the lowest bit of each colour channel of non-transparent pixels
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int currentPixelIndex = y * width + x;
                int a = (original[currentPixelIndex] >> 24) & 0xff;
                int r = (original[currentPixelIndex] >> 16) & 0xff;
                int g = (original[currentPixelIndex] >> 8) & 0xff;
                int b = original[currentPixelIndex] & 0xff;

                if (a != 0) {
                    if (index < length - 1) {
                        boolean bit;
                        index++;

                        if (msg.charAt(index) == '1') {
                            bit = true;
                        } else {
                            bit = false;
                        }

                        // For channels above 127 the byte from toByte is negative, and masking
                        // with 0xff restores the range 0 to 255. Example: 200 gives -56, setting
                        // bit 0 gives -55, and the mask yields 201.
                        if (r > 127) {
                            r = setBit(toByte(r), 0, bit) & 0xff;
                        } else {
                            r = setBit(toByte(r), 0, bit);
                        }

                    }
                    if (index < length - 1) {
                        boolean bit;
                        index++;

                        if (msg.charAt(index) == '1') {
                            bit = true;
                        } else {
                            bit = false;
                        }

                        if (g > 127) {
                            g = setBit(toByte(g), 0, bit) & 0xff;
                        } else {
                            g = setBit(toByte(g), 0, bit);
                        }

                    }
                    if (index < length - 1) {
                        boolean bit;
                        index++;

                        if (msg.charAt(index) == '1') {
                            bit = true;
                        } else {
                            bit = false;
                        }

                        if (b > 127) {
                            b = setBit(toByte(b), 0, bit) & 0xff;
                        } else {
                            b = setBit(toByte(b), 0, bit);
                        }

                    }

                    // Pixels with data are written fully opaque, so their alpha stays nonzero and
                    // decodeMessage visits the same pixels. Pixels past the last bit are still
                    // rewritten opaque with their colour unchanged.
                    changed[currentPixelIndex] = 0xff << 24 | r << 16 | g << 8
                            | b;
                } else {
                    // Transparent pixels are copied unchanged with alpha 0 and are skipped by both
                    // methods.
                    changed[currentPixelIndex] = a << 24 | r << 16 | g << 8 | b;
                }

            }
        }
    }
}
