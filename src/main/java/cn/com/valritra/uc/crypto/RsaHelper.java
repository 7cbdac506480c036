/*
 * Turns RsaCipher output into a one-line Base64 string and trims a fixed-width frame off a key
 * string.
 */
package cn.com.valritra.uc.crypto;

import android.util.Base64;

public class RsaHelper {	
	public static String getEncryptString(String password, String rsa_public_key) {		
		// Base64 flag 0 breaks its output into lines, so newlines are removed to give one line.
		// The password bytes come from the platform default charset.
		return Base64.encodeToString(RsaCipher.encrypt(password.getBytes(), rsa_public_key),
	              0).trim().replaceAll("\n", "");
	}

	public static String getRsaPublicKey(String rsa_public_key) {
		// Drops the first 27 and the last 26 characters: a 60-character string keeps 7, and a
		// string under 53 characters throws.
		rsa_public_key = rsa_public_key.substring(27, rsa_public_key.length()
				- 26);
		return rsa_public_key;
	}
}
