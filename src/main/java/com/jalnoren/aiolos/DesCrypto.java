/*
 * Builds a DES key from a string and decrypts byte arrays with it into text. Every failure becomes
 * an unchecked RuntimeException, so a bad key or ciphertext stops the caller instead of yielding
 * null.
 */
package com.jalnoren.aiolos;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

class DesCrypto {
    /**
     * 由字符串生成des密钥
     */
    public static SecretKey createKey(String key) {
        try {
            // DESKeySpec takes only the first 8 bytes of the key string and throws if there are
            // fewer.
            DESKeySpec desKey = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("des");
            return keyFactory.generateSecret(desKey);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * des解密某字符串
     *
     * @return des解密后的明文
     */
    public static String decrypt(byte[] stripDataArray, SecretKey key) {
        try {
            Cipher cipher = Cipher.getInstance("des");
            // Naming only the algorithm leaves mode and padding to the provider's defaults. The
            // random source does not change what decryption returns.
            cipher.init(Cipher.DECRYPT_MODE, key, new SecureRandom());
            byte[] decryptedByte = cipher.doFinal(stripDataArray);
            return new String(decryptedByte);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
}
