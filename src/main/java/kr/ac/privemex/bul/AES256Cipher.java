/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding and carries the ciphertext as Base64
 * text. Each public method gets a newly initialised Cipher from the private helper and runs
 * doFinal over UTF-8 bytes, so no cipher state is shared between calls. The IV is taken from the
 * key rather than from random bytes, so a given text and key always encode to the same string, and
 * callers can compare encoded values directly.
 */
package kr.ac.privemex.bul;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

//로그인 파라미터를 AES-256(CBC, PKCS5) 으로 암호화/복호화하고 Base64 문자열로 주고받는다.
//32 글자 키를 그대로 키로, 앞 16 글자를 IV 로 사용한다.
public class AES256Cipher {

    public static String AES_Encode(String str, String key) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key).doFinal(str.getBytes("UTF-8"));
        // NO_WRAP keeps the result on one line with no trailing newline, so it can be stored and
        // compared as a plain string.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String AES_Decode(String str, String key) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        // Base64.DEFAULT also accepts the unwrapped text that AES_Encode produces.
        byte[] decrypted = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(str, Base64.DEFAULT));
        return new String(decrypted, "UTF-8");
    }

    private static Cipher cipher(int mode, String key) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {
        byte[] keyBytes = key.getBytes("UTF-8");
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // After UTF-8 encoding the key must be 16, 24 or 32 bytes, or init throws
        // InvalidKeyException; a key under 16 bytes already fails when the IV is built.
        c.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes, 0, 16));
        return c;
    }
}
