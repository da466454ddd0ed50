/*
 * Encrypts and decrypts strings with AES-CBC. Each call builds a Cipher from the key read through
 * PropertiesHelper. Encryption prefixes a fresh random IV, so the same text gives a different
 * result each time.
 */
package com.calverel.framework.commons.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.ArrayUtils;

/**
 * AES encryption with the key from the framework setting security.aes.key (16, 24 or 32
 * characters). The result is Base64 of a random IV followed by the CBC cipher text.
 */
public class SecurityUtil {

	private static final String AES_KEY = "security.aes.key";
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	/**
	 * AES has a 16-byte block, so the IV and the prefix split in decryptAES both use this length.
	 */
	private static final int IV_LENGTH = 16;

	private SecurityUtil() {
	}

	public static String encryptAES(String text) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);
		byte[] encrypted = getCipher(Cipher.ENCRYPT_MODE, iv).doFinal(text.getBytes("UTF-8"));
		return Base64.encodeBase64String(ArrayUtils.addAll(iv, encrypted));
	}

	public static String decryptAES(String text) throws Exception {
		byte[] data = Base64.decodeBase64(text);
		byte[] iv = ArrayUtils.subarray(data, 0, IV_LENGTH);
		// The first 16 bytes are the IV and the rest is cipher text, the reverse of the addAll in
		// encryptAES.
		byte[] encrypted = ArrayUtils.subarray(data, IV_LENGTH, data.length);
		return new String(getCipher(Cipher.DECRYPT_MODE, iv).doFinal(encrypted), "UTF-8");
	}

	private static Cipher getCipher(int mode, byte[] iv) throws Exception {
		// The key is the setting's UTF-8 bytes, so a 16-, 24- or 32-byte key selects AES-128,
		// AES-192 or AES-256.
		SecretKeySpec key = new SecretKeySpec(PropertiesHelper.getString(AES_KEY).getBytes("UTF-8"), "AES");
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, key, new IvParameterSpec(iv));
		return cipher;
	}
}
