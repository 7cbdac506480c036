package com.android.volley;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 hashing into an upper-case hex string.
 */
class g {
	private static final char[] a = "0123456789ABCDEF".toCharArray();

	/**
	 * Each byte becomes two hex digits, so the output is twice the input length. For 0xAB, masking
	 * gives 171, whose high nibble 10 maps to A and low nibble 11 maps to B.
	 */
	private static String a(byte[] bytes) {
		char[] c = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			// Masking removes sign extension: byte -1 becomes 255, which gives "FF" rather than a
			// negative index.
			int byteU = bytes[i] & 0xff;
			c[i * 2] = a[byteU >>> 4];
			c[i * 2 + 1] = a[byteU & 0xf];
		}
		return new String(c);
	}

	public static String sha1Hash(String data) {
		String shaStr = null;
		// The input is hashed as UTF-8. If either exception is caught, the stack trace is printed
		// and null is returned.
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			byte[] bytes = data.getBytes("UTF-8");
			md.update(bytes, 0, bytes.length);
			shaStr = a(md.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return shaStr;
	}
}
