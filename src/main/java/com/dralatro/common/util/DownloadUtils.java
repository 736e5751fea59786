package com.dralatro.common.util;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file on a background thread and reports to the handler with the URL as msg.obj:
 * DOWNLOAD_SUCCESS once the file is in place, DOWNLOAD_FAIL when the server could not be read,
 * DOWNLOAD_SAVE_FAIL when the file could not be written.
 */
public class DownloadUtils {

	public static final int DOWNLOAD_FAIL = 8193;
	public static final int DOWNLOAD_SUCCESS = 8194;
	public static final int DOWNLOAD_SAVE_FAIL = 8195;

	private static final int TIMEOUT_MS = 15000;

	private final Handler mHandler;

	public DownloadUtils(Handler handler) {
		mHandler = handler;
	}

	/**
	 * Fetches url into path. The data goes to a temporary file first, so path only ever holds a
	 * complete download.
	 */
	public void download(final String url, final String path) {
		new Thread(() -> mHandler.obtainMessage(fetch(url, path), url).sendToTarget(),
				"DownloadUtils").start();
	}

	protected int fetch(String url, String path) {
		HttpURLConnection connection = null;
		File target = new File(path);
		File temp = new File(path + ".tmp");
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return DOWNLOAD_FAIL;
			}
			File parent = target.getParentFile();
			if (parent != null && !parent.exists() && !parent.mkdirs()) {
				return DOWNLOAD_SAVE_FAIL;
			}
			try (InputStream in = connection.getInputStream()) {
				try (OutputStream out = new FileOutputStream(temp)) {
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} catch (IOException e) {
					e.printStackTrace();
					temp.delete();
					return DOWNLOAD_SAVE_FAIL;
				}
			}
			if (!temp.renameTo(target)) {
				temp.delete();
				return DOWNLOAD_SAVE_FAIL;
			}
			return DOWNLOAD_SUCCESS;
		} catch (IOException | IllegalArgumentException e) {
			e.printStackTrace();
			temp.delete();
			return DOWNLOAD_FAIL;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
