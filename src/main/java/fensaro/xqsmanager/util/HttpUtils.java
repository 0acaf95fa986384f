/*
 * A shared singleton whose setData starts a new thread on every call. That thread GETs the URL
 * with 5-second connect and read timeouts, reads the whole body as UTF-8, and stores it in a
 * volatile field. getData can then poll that field from any thread.
 */
package fensaro.xqsmanager.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL in the background; getData() then returns the body, or "网络错误" when the request
 * failed, and null until the first request has finished.
 */
public class HttpUtils {
	private static HttpUtils instance;
	private volatile String data;

	public static synchronized HttpUtils getInstance() {
		if (instance == null) {
			instance = new HttpUtils();
		}
		return instance;
	}

	public void setData(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(5000);
					connection.setReadTimeout(5000);
					// Any status other than 200 goes to the same catch as a network failure, so
					// the caller sees only the error text and never the status code.
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new IOException("HTTP " + connection.getResponseCode());
					}
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
					}
					in.close();
					data = out.toString("UTF-8");
				} catch (IOException e) {
					data = "网络错误";
				}
			}
		}).start();
	}

	public String getData() {
		return data;
	}
}
