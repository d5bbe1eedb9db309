/*
 * Static string crypto helpers: DESede encryption to Base64 text and back, using a key normalized
 * to 24 characters, and an uppercase hex MD5 digest. Both DESede methods use the same key rule, so
 * keys that match after padding and truncation build the same SecretKeySpec.
 */
package com.torrilor.bbscomponent.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class SecurityV2Util {
	/**
	 * DESede加密
	 * @param key 密钥
	 * @param str 待加密字符串
	 * @return 加密后的字符串
	 */
	public static String DESEncrypt(String key, String str) {
		try {
			// e.g. key "abc" becomes "abc" followed by 21 '0' characters, and a 30-character key
			// keeps only its first 24.
			int keyMaxLength = 24;
			//密钥不足24位时后面补'0'
			while (key.length() < keyMaxLength) {
				key += "0";
			}
			//密钥超过长度时只截取前24位
			key = key.substring(0, keyMaxLength);
			// key.getBytes() uses the platform default charset, while the text itself is encoded
			// as UTF-8.
			SecretKeySpec secureKey = new SecretKeySpec(key.getBytes(), "DESede");
			Cipher cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.ENCRYPT_MODE, secureKey);
			byte[] cipherByte  = cipher.doFinal(str.getBytes("UTF-8"));
			// NO_WRAP keeps the Base64 output on one line, which matches the NO_WRAP decode in
			// DESDecrypt.
			byte[] cipherByteP = Base64.encode(cipherByte, Base64.NO_WRAP);
			return new String(cipherByteP, "UTF-8");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Any caught failure is printed and yields "", while a null key or str throws
		// NullPointerException to the caller.
		return "";
	}

	/**
	 * DESede解密
	 * @param key 密钥
	 * @param str 待解密字符串
	 * @return 解密后的字符串
	 */
	public static String DESDecrypt(String key, String str) {
		try {
			int keyMaxLength = 24;
			//密钥不足24位时后面补'0'
			while (key.length() < keyMaxLength) {
				key += "0";
			}
			//密钥超过长度时只截取前24位
			key = key.substring(0, keyMaxLength);
			// Malformed Base64 throws IllegalArgumentException, which none of the catches below
			// handle.
			byte[] originalB = Base64.decode(str.getBytes("UTF-8"), Base64.NO_WRAP);
			SecretKeySpec secureKey = new SecretKeySpec(key.getBytes(), "DESede");
			Cipher cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.DECRYPT_MODE, secureKey);
			byte[] strByte = cipher.doFinal(originalB);
			return new String(strByte, "UTF-8");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		// A caught failure, such as BadPaddingException, yields "", which the caller can't tell
		// apart from an empty plaintext.
		return "";
	}

	/**
	 * 计算MD5的签名
	 */
	public static String getSignatureByMD5(String mainString){
		try {
			final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			mdInst.update(mainString.getBytes("UTF-8"));
			byte[] strByte = mdInst.digest();
			// MD5 gives 16 bytes, so the result has 32 uppercase hex characters.
			int j = strByte.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = strByte[i];
				// For byte 0xA5, the sign-extended int shifted right is 0x0FFFFFFA, and masking
				// gives 0xA, so the high nibble writes 'A' and the next line writes '5'.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		}catch(Exception e){
			e.printStackTrace();
		}
		// Unlike the DESede methods, a failure here, e.g. a null mainString, returns null.
		return null;
	}

}
