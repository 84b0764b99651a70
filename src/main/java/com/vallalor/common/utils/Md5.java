package com.vallalor.common.utils;

import java.security.MessageDigest;

public class Md5 {

	/**
	 * The MD5 digest of the bytes as 32 lower-case hex digits.
	 */
	public static String MD5(byte[] data) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
