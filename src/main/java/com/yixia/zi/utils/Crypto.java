/*
 * Computes the lowercase hex MD5 of a string through MessageDigest; the class keeps no state.
 */
package com.yixia.zi.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Digest helpers. */
public final class Crypto {
	private Crypto() {
	}

	/** Lowercase hex MD5 of the UTF-8 bytes of text. */
	public static String md5(String text) {
		byte[] digest;
		try {
			digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		StringBuilder sb = new StringBuilder(digest.length * 2);
		// Each byte gives two hex digits, high nibble first; the 0xf masks drop sign extension, so
		// byte -1 gives "ff".
		for (byte b : digest)
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		return sb.toString();
	}
}
