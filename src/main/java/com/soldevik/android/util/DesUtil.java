/*
 * Encrypts and decrypts strings with DES under the shared static secretKey, and carries the
 * ciphertext as Base64 text. encrypt turns the plaintext into bytes in the platform default
 * charset, runs encryptBytes and Base64-encodes the result; decrypt undoes those steps in reverse
 * order. secretKey is a public mutable field, so both sides must see the same value when they are
 * called.
 */
package com.soldevik.android.util;

import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * @ClassName: DesUtil
 * @Description: DES加密工具类
 *
 */
public class DesUtil {

    /**
     * secretKey用于密钥维护
     */
    public static String secretKey = "YOUR_DES_KEY";
    /**
     * The same name serves both the key factory and the Cipher transformation.
     */
    private static final String ALGORITHM = "DES";       //加密算法

    /**
     * @param src
     * @return
     * @throws Exception
     * @Method: encrypt
     * @Description: 加密文本
     *
     */
    public static String encrypt(String src) throws Exception {
        byte[] _src = encryptBytes(src.getBytes(), secretKey.getBytes());
        // Flag 0 is Base64.DEFAULT, whose output may contain line breaks; decrypt decodes with the
        // same flag.
        return new String(Base64.encode(_src, 0));
    }

    /**
     * @param src
     * @return
     * @throws IOException
     * @throws Exception
     * @Method: decrypt
     * @Description: 解密文本
     *
     */
    public static String decrypt(String src) throws IOException, Exception {
        // Null input returns null here, but encrypt has no such check.
        if (src == null) return null;
        byte[] _src = decryptBytes(Base64.decode(src.getBytes(), 0), secretKey.getBytes());
        return new String(_src);
    }

    private static byte[] encryptBytes(byte[] src, byte[] desKey) throws Exception {
        SecureRandom sr = new SecureRandom();
        // DESKeySpec uses the first 8 bytes of the key and throws InvalidKeyException if fewer
        // than 8 are given.
        DESKeySpec dks = new DESKeySpec(desKey);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
        SecretKey securekey = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
        return cipher.doFinal(src);
    }

    private static byte[] decryptBytes(byte[] src, byte[] desKey) throws Exception {
        SecureRandom sr = new SecureRandom();
        DESKeySpec dks = new DESKeySpec(desKey);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
        SecretKey securekey = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
        return cipher.doFinal(src);
    }
}
