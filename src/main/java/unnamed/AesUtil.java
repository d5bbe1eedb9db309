/*
 * Encrypts and decrypts strings with AES, using Base64 text. The static methods take the key and
 * IV as strings. The instance methods use the key and iv fields of the lazily created shared
 * instance, and one instance method decrypts AES/GCM with raw byte keys. The CBC decrypt methods
 * return null on any failure, while the encrypt methods and the GCM decrypt throw.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密工具类
 */
public class AesUtil {
    public String key = "AES_KEY_16_CHARS";
    public String iv = "AES_IV__16_CHARS";

    public static AesUtil instance;

    public static String encrypt(String content, String key, String iv) throws Exception {
        // Empty content and keys that are not exactly 16 characters long both give "" rather than
        // an exception.
        if (StringUtils2.isEmpty(content))
            return "";
        // 判断Key是否正确
        if (key.length() != 16)
            return "";

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Key bytes here use the platform default charset, while decrypt uses US_ASCII; the two
        // agree only for ASCII keys.
        byte[] raw = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        // Base64.DEFAULT breaks long output into lines and ends it with a newline; decoding with
        // the same flag accepts that form.
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    // 解密
    public static String decrypt(String data, String key, String iv) throws Exception {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.US_ASCII);
            //使用 AES 算法的规范构建一个密钥规范。
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv.getBytes()));
            byte[] plaintextb = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(plaintextb, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any error, including a wrong key, IV or padding, is swallowed and reported as null.
            return null;
        }
    }

    /**
     * Writes each byte as two letters from 'a' to 'p', high nibble first. The mask drops sign
     * extension, so byte 0x3C gives "dm" and byte -1 gives "pp".
     */
    public static String encodeToLetters(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            sb.append((char) ((bytes[i] >> 4 & 0xf) + 'a'));
            sb.append((char) ((bytes[i] & 0xf) + 'a'));
        }
        return sb.toString();
    }


    /**
     * The instance is created on the first call and reused afterwards, so a change to its key or
     * iv affects every later instance call.
     */
    public static AesUtil getInstance() {
        if (instance == null)
            instance = new AesUtil();
        return instance;
    }

    public String decrypt(String data) throws Exception {
        try {
            // 使用指定的字节数组作为 AES 密钥的密钥，创建 SecretKey。
            byte[] keyBytes = key.getBytes(StandardCharsets.US_ASCII);
            //使用 AES 算法的规范构建一个密钥规范。
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv.getBytes()));
            byte[] plaintextb = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));

            return new String(plaintextb, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }


    // AES/GCM 解密：key 为密钥字节，iv 为 12 字节随机数，data 为 Base64 密文（带 128 位认证标签）
    public String decrypt(String data, byte[] key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The IV is passed straight to GCMParameterSpec with a 128-bit tag length, and a failed
        // tag check throws instead of returning null.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] plaintextb = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(plaintextb, StandardCharsets.UTF_8);
    }


    public String encrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] raw = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }
}
