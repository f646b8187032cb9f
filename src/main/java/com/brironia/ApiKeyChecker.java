/*
 * Hashes the text as UTF-8 with SHA-256 and writes the 32-byte digest as 64 lowercase hex
 * characters.
 */
package com.brironia;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Computes the value the manifest's "io.fabric.ApiKey" meta-data must hold: hex SHA-256. */
public class ApiKeyChecker {

	public static String computeKey(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Masking with 0xff turns the signed byte into 0-255, so the byte -1 prints as
				// "ff" and never as a sign-extended value.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide SHA-256, so this should not happen; if it does, it
			// is rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}
}
