/*
 * Converts strings to Base64 and runs AES in ECB mode with PKCS5 padding, returning results as
 * Base64 text. encrypt and decrypt undo each other when given the same key string, since both use
 * the NO_WRAP flag.
 */
package com.pelveno.abc.pdfreader.utilities;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUtil {
    public static String encode(String text){
        String encoded_string = "";
        try {
            // The DEFAULT flag breaks long output into lines and ends it with a newline, unlike
            // the other methods here.
            encoded_string = Base64.encodeToString(text.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encoded_string;
    }

    public static String encrypt(String valueToEnc, String keyEnc) {
        byte[] encValue = null;
        try {
            // The key is the raw bytes of keyEnc in the platform charset. AES accepts only 16, 24
            // or 32 bytes, otherwise init throws.
            SecretKeySpec skeyspec  = new SecretKeySpec(keyEnc.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeyspec);
            encValue = cipher.doFinal(valueToEnc.getBytes());
        }catch (Exception e){
            System.out.println(e.toString());
        }

        return Base64.encodeToString(encValue, Base64.NO_WRAP);
    }

    public static String decrypt(String value, String keyEnc) {
        byte[] output = null;
        try {
            SecretKeySpec skey = new SecretKeySpec(keyEnc.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skey);
            output = cipher.doFinal(Base64.decode(value, Base64.NO_WRAP));
        }catch (Exception e){
            System.out.println(e.toString());
        }
        try {
            // If decryption failed, output is null and new String throws, so the caller gets an
            // empty string.
            return new String(output);
        } catch (Exception ignored) {
            return "";
        }
    }

    public static String base64(String stringInput) {
        // NO_PADDING drops trailing '=' signs, so "ab" gives "YWI". Newline and tab characters are
        // then stripped.
        return Base64.encodeToString(stringInput.getBytes(), Base64.NO_PADDING).trim().replaceAll("\n", "").replaceAll("\t", "");
    }
}
