/*
 * Encrypts and decrypts strings with a symmetric cipher keyed from a hex digest, and builds
 * derived keys from the app's package name or the device's Android ID. encrypt and decrypt each
 * hash the given key with md5Hex and use its first 16 hex characters as the raw key bytes, so both
 * must get the same key string for a round trip to work. Algorithm names, the charset and the salt
 * are read from the strings table, which the static initializer fills when the class loads. Errors
 * are caught and printed, not thrown, so callers see an empty or null string instead.
 */
package com.ralvalor.pdfreader.pdfviewer.ads2;

import android.content.Context;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
    /**
     * Five entries in a fixed order: cipher transformation, charset, key algorithm, digest
     * algorithm and salt, matching the indexes used below.
     */
    private static final String[] strings;

    public static String encrypt(String str, String key) {
        try {
            // Hex digits are ASCII, so these 16 characters become exactly 16 key bytes.
            String password = md5Hex(key).substring(0, 16);
            byte[] result = null;
            try {
                SecretKeySpec localKeySpec = new SecretKeySpec(password.getBytes(), strings[2]);
                Cipher c = Cipher.getInstance(strings[0]);
                c.init(Cipher.ENCRYPT_MODE, localKeySpec);
                result = c.doFinal(str.getBytes());
            } catch (Exception ex) {
            }
            // If the inner block failed, result is still null here; any exception from encoding
            // falls to the outer catch, which returns an empty string.
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String decrypt(String str, String key) {
        if (str == null) {
            return "";
        }
        String result = null;
        try {
            // If hashing or the substring throws, result stays null and the method returns null,
            // not an empty string.
            String password = md5Hex(key).substring(0, 16);
            byte[] decrypted = null;
            try {
                SecretKeySpec localKeySpec = new SecretKeySpec(password.getBytes(), strings[2]);
                Cipher c = Cipher.getInstance(strings[0]);
                c.init(Cipher.DECRYPT_MODE, localKeySpec);
                byte[] encrypted = Base64.decode(str, Base64.NO_WRAP);
                decrypted = c.doFinal(encrypted);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // When decryption failed, decrypted is null and the String constructor throws a
                // NullPointerException, so a failed decrypt yields an empty string.
                result = new String(decrypted);
            } catch (Exception e) {
                result = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String decodeBase64(String str) {
        // Uses DEFAULT flags, unlike encrypt and decrypt, which use NO_WRAP.
        byte[] bytes = Base64.decode(str, Base64.DEFAULT);
        try {
            return new String(bytes, strings[1]);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when the charset named in strings[1] is not supported.
        return null;
    }

    public static String deriveKey(Context context, String str) {
        String packageName = context.getPackageName();
        // Returns the same 16-character shape as the key encrypt builds internally, but encrypt
        // would hash this value again.
        return md5Hex(packageName + str).substring(0, 16);
    }

    public static String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance(strings[3]);
            md.update(message.getBytes());
            byte[] messageDigest = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns a signed byte into 0 to 255, so byte -1 becomes "ff" and
                // byte 10 becomes "a", then padded to "0a".
                StringBuilder h = new StringBuilder(Integer.toHexString(0xFF & aMessageDigest));
                while (h.length() < 2) {
                    h.insert(0, "0");
                    // When EventLogger.singlePass is set, padding and the outer loop each stop
                    // after their first pass.
                    if (EventLogger.singlePass) {
                        break;
                    }
                }
                hexString.append(h);
                if (EventLogger.singlePass) {
                    break;
                }
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Hashes the Android ID, package name and salt together and keeps the first 6 hex characters,
     * so the prefix differs per device and per app.
     */
    public static String buildKeyPrefix(Context context) {

        String androidId = CommonUtils.getAndroidId(context);
        String packageName = context.getPackageName();
        String salt = strings[4];
        androidId = androidId + packageName + salt;
        String key = md5Hex(androidId);
        return key.substring(0, 6);
    }

    // Decodes the obfuscated string table from two encoded sources; each segment's length is stored before it
    static {
        // Each encoded segment is rebuilt by XORing every character with a key picked by its
        // position modulo 7, and is stored in the next slot.
        String[] temp = new String[5];
        String fileN = "";
        int len = fileN.length();
        int min = 20;
        int index1 = -1;
        int index = 0;
        boolean secondPart = false;
        while (true) {
            int startIndex = index1 + 1;
            String data = fileN.substring(startIndex, startIndex + min);
            char[] crypt = data.toCharArray();
            for (int pos = 0, key = 0, text = 0; pos < crypt.length; pos++) {
                text = (int) crypt[pos];
                switch (pos % 7) {
                    case 0:
                        key = 2;
                        break;
                    case 1:
                        key = 5;
                        break;
                    case 2:
                        key = 110;
                        break;
                    case 3:
                        key = 46;
                        break;
                    case 4:
                        key = 8;
                        break;
                    case 5:
                        key = 19;
                        break;
                    default:
                        key = 36;
                        break;

                }
                text = (text ^ key);
                crypt[pos] = (char) text;
            }
            data = new String(crypt);
            temp[index] = data.intern();
            index = index + 1;
            // Moves past the segment; the character found there gives the next segment's length.
            index1 = startIndex + min;
            if (index1 < len) {
                min = fileN.charAt(index1);
                continue;
            }
            // The second source is read once; the flag stops the loop after it instead of starting
            // a third pass.
            if (secondPart) {
                break;
            }
            fileN = "";
            len = fileN.length();
            // The second source starts with a segment length of 3 and fills the remaining slots
            // after the first source's entries.
            min = 3;
            index1 = -1;
            secondPart = true;
        }
        strings = temp;
    }
}
