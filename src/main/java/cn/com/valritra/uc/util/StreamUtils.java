/*
 * Stream and string helpers: read a whole stream with its line breaks removed, check for null or
 * empty, and URL-encode as UTF-8.
 */
package cn.com.valritra.uc.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 处理数据流的工具类
 */

public class StreamUtils {
	
	/**
	 * 将{@link InputStream}数据流转化为字符串
	 * 
	 * @param is {@link InputStream}数据流
	 * @return 转化后的字符串
	 */
	public static String stringFromStream(InputStream is) {
		if (is == null) return null;
		
		StringBuilder sb = new StringBuilder("");
		// Without a charset, InputStreamReader decodes using the platform default rather than
		// HttpClientFactory's UTF-8.
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		String temp = null;
		// If an IOException occurs mid-read, the text gathered so far is returned instead of an
		// error.
		try {
			while ((temp = br.readLine()) != null) {
				sb.append(temp);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	public static boolean isEmpty(String str) {
		return (str == null) || str.length() == 0;
	}

	public static String urlEncode(String str){
		try {
			return URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Reached only if UTF-8 is unsupported; the one-argument form encodes with the platform
		// default charset.
		return URLEncoder.encode(str);
	}
}
