// Stand-in for the InMobi SDK's request crypto: random bytes, a random 128-bit AES key, and
// encrypt: AES/CBC/PKCS5Padding of the UTF-8 text with the key and iv, as Base64. The salt and the
// device and app ids are what the SDK's server reads alongside; this stand-in has no server and
// does not use them. Null when encryption fails.
package com.inmobi.sdk.util;

import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {
	private static final SecureRandom random = new SecureRandom();

	public static byte[] randomBytes(int count) {
		byte[] bytes = new byte[count];
		random.nextBytes(bytes);
		return bytes;
	}

	public static byte[] generateKey() {
		return randomBytes(16);
	}

	public static String encrypt(String text, byte[] key, byte[] iv, byte[] salt, String deviceId,
			String appId) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
			return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
		} catch (Exception e) {
			return null;
		}
	}
}
