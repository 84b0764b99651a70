/*
 * Computes an MD5 fingerprint of the app's first signing certificate, read through the package
 * manager with the deprecated GET_SIGNATURES flag; any exception gives null.
 */
package com.bratelio.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class SignUtils {

	/** The MD5 of the app's signing certificate in lower-case hex, or null when it has none. */
	@SuppressWarnings("deprecation")
	public static String getSignature(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			if (signatures == null || signatures.length == 0) {
				return null;
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray())) {
				// Each byte's %02x keeps its leading zero, so the 16-byte digest always gives 32
				// hex characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
