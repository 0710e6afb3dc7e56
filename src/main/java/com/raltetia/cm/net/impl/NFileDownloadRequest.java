/*
 * Downloads a URL to a local file on a worker thread, writing the body in 4 KB chunks and
 * reporting progress after each one. run() passes the inherited url and the stored path to
 * downloadFile. That method reports through the inherited onSuccess or onFailure callbacks, then
 * onEnd, with the saved path as the response object on success.
 */
package com.raltetia.cm.net.impl;

import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * 文件下载请求的实现类
 */
public class NFileDownloadRequest extends NRequest implements Runnable {
	private String filePath;

	public NFileDownloadRequest(String url, String filePath, ResponseListener<?> responseListener) {
		super(url, responseListener);
		this.filePath = filePath;
	}

	public NFileDownloadRequest(int http_method, String url, String filePath, Map<String, String> params, ResponseListener<?> responseListener) {
		super(http_method, url, params, responseListener);
		this.filePath = filePath;
	}

	@Override
	protected void init() {
		// Marks this request for the thread-pool engine, which submits it as a Runnable.
		this.setEngineType(ENGINE_TYPE_RUNNABLE);
	}

	/**
	 * 文件下载
	 */
	public void downloadFile(String urlStr, String filePath) {
		URL url = null;
		InputStream input = null;
		OutputStream output = null;
		boolean isDownLoadOk = false;
		HttpURLConnection conn = null;
		try {
			url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			File file = new File(filePath);
			// getContentLength gives -1 when the server sends no length, so the progress total can
			// be -1.
			int allSize = conn.getContentLength();
			input = conn.getInputStream();
			if (file.exists()) {
				file.delete();
			} else {
				// Creates any missing parent folders: for "a/b/c.apk" last is 3 and "a/b" is made,
				// while a path whose only slash is at index 0 skips this.
				int last = filePath.lastIndexOf("/");
				if (last > 0) {
					String dir = filePath.substring(0, last);
					File fileDir = new File(dir);
					fileDir.mkdirs();
				}
			}
			file.createNewFile();

			byte[] buffer = new byte[4096];
			int size = 0;
			int addSize = 0;
			output = new FileOutputStream(file);
			// Each chunk is read before the cancel flag is checked, so a chunk read after
			// cancelling is dropped unwritten.
			while ((size = input.read(buffer)) != -1 && !isCancel()) {
				output.write(buffer, 0, size);
				addSize += size;
				onProgress(addSize, allSize);
			}
			if (isCancel()) {
				if (file.exists()) {
					file.delete();
				}
				onEnd();
				return;
			}
			isDownLoadOk = true;
			output.flush();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (isDownLoadOk) {
					responseObj = filePath;
					onSuccess();
				} else {
					onFailure(-1, "文件下载失败");
				}
				onEnd();
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public Object getTargetRequest() {
		return null;
	}

	@Override
	public void setTag(Object tag) {

	}

	@Override
	public void run() {
		downloadFile(url, filePath);
	}

}
