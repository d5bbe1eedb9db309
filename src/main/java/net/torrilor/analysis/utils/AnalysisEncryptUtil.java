package net.torrilor.analysis.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.torrilor.analysis.init.AnalyzeInit;

/**
 * Encrypts the values (and key names) the login preferences keep on the device. AES with a key
 * derived from the package name; the same input always gives the same output, so an encrypted key
 * name can be looked up again. Empty input, or any failure, gives "".
 */
public class AnalysisEncryptUtil {

    private static AnalysisEncryptUtil instance;
    private SecretKeySpec keySpec;

    public static synchronized AnalysisEncryptUtil getInstance() {
        if (instance == null) {
            instance = new AnalysisEncryptUtil();
        }
        return instance;
    }

    private SecretKeySpec key() throws Exception {
        if (keySpec == null) {
            String seed = AnalyzeInit.AnalyzeContext == null ? "" : AnalyzeInit.AnalyzeContext.getPackageName();
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            keySpec = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
        }
        return keySpec;
    }

    public String encrypt(String text) {
        if (text == null || text.length() == 0) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key());
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String decrypt(String text) {
        if (text == null || text.length() == 0) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key());
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
