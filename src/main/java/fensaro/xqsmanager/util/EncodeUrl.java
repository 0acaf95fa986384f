/*
 * A lazily created singleton that percent-encodes a value with URLEncoder in UTF-8, so spaces
 * become "+"; for example "a b&c" becomes "a+b%26c".
 */
package fensaro.xqsmanager.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes query values as UTF-8.
 */
public class EncodeUrl {
	private static EncodeUrl instance;

	public static synchronized EncodeUrl getInstance() {
		if (instance == null) {
			instance = new EncodeUrl();
		}
		return instance;
	}

	public String Encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
