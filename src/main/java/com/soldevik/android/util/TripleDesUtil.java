/*
 * Encrypts and decrypts UTF-8 text with Triple DES in CBC mode with PKCS5 padding, using a
 * caller-supplied key string and the fixed IV, and carries ciphertext as URL-safe Base64. On any
 * failure both methods print the stack trace and return an empty string. loginSecret is a public
 * key constant that callers can pass as key.
 */
package com.soldevik.android.util;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * @ClassName: TripleDesUtil
 * @Description: 3DES加解密
 *
 */
public class TripleDesUtil {

    /** 算法/模式/补码方式 */
    private static final String ALGORITHM = "DESede";
    /**
     * The full transformation goes to the Cipher, while ALGORITHM alone goes to the key factory.
     */
    private static final String TRANSFORMATION = "DESede/CBC/PKCS5Padding";
    /**
     * Eight characters match the 8-byte block. The same IV is used on both sides, so decrypt needs
     * only the key.
     */
    private static final String IV = "01234567";
    private static final String CHARSET = "UTF-8";

    // 扫码登录使用的密钥
    public static final String loginSecret = "YOUR_3DES_KEY_24_CHARS__";

    /**
     * CBC加密
     *
     * @param key 密钥
     * @param srcStr 需要加密的内容
     * @return
     */
    public static String encrypt(String key, String srcStr) {
        String encryptStr = "";
        try {
            // DESedeKeySpec needs at least 24 key bytes, taken in the default charset. A shorter
            // or null key, or null srcStr, throws inside the try and yields "".
            DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
            SecretKey securekey = keyFactory.generateSecret(dks);

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, securekey, iv);

            byte[] encryptData = cipher.doFinal(srcStr.getBytes(CHARSET));
            // URL_SAFE uses "-" and "_" in place of "+" and "/"; decrypt decodes with the same
            // flag.
            encryptStr = Base64.encodeToString(encryptData, Base64.URL_SAFE);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return encryptStr;
    }

    /**
     * CBC解密
     *
     * @param key 密钥
     * @param encryStr 需要解密的内容
     * @return
     */
    public static String decrypt(String key, String encryStr) {
        String decryptStr = "";
        try {
            // Empty or null input or key skips decryption and returns "".
            if (!TextUtils.isEmpty(encryStr) && !TextUtils.isEmpty(key)) {
                DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
                SecretKey securekey = keyFactory.generateSecret(dks);

                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
                cipher.init(Cipher.DECRYPT_MODE, securekey, iv);

                byte[] decryptData = cipher.doFinal(Base64.decode(encryStr, Base64.URL_SAFE));
                // UTF-8 here matches the charset encrypt used for the plaintext.
                decryptStr = new String(decryptData, CHARSET);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return decryptStr;
    }
}
