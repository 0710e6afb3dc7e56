/*
 * Uploads a local file and string parameters as a browser-compatible multipart POST through Apache
 * HttpClient, on a worker thread. run() passes the inherited url and the stored path to
 * uploadFile. That method builds the multipart body, adds the shared headers from NegConfig and
 * sends the request. It then reports through onSuccess or onFailure, followed by onEnd, with the
 * reply body as the response object.
 */
package com.raltetia.cm.net.impl;

import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.NegConfig;
import com.raltetia.cm.net.ResponseListener;
import com.raltetia.cm.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

/**
 * 文件上传请求的实现
 */
public class NFileUploadRequest extends NRequest implements Runnable {

	/**
	 * Form field name under which the file part is sent.
	 */
	private String fileParamName = "up_file";
	private String filePath;

	public NFileUploadRequest(int http_method, String url, String filePath, Map<String, String> params, ResponseListener<?> responseListener) {
		super(http_method, url, params, responseListener);
		this.filePath = filePath;
	}

	public NFileUploadRequest(String url, String filePath, ResponseListener<?> responseListener) {
		super(url, responseListener);
		this.filePath = filePath;
	}

	@Override
	protected void init() {
		this.setEngineType(ENGINE_TYPE_RUNNABLE);
	}

	public void uploadFile(String urlStr, String filePath) {
		boolean isRequestOk = false;
		HttpClient httpclient = new DefaultHttpClient();
		// Forces HTTP/1.1; each upload builds its own client and shuts its connection manager down
		// after reporting.
		httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		HttpPost httppost = new HttpPost(urlStr);
		MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

		if (params != null) {
			for (String key : params.keySet()) {
				// Each params entry becomes a text part; an entry whose StringBody cannot be built
				// is skipped.
				try {
					mpEntity.addPart(key, new StringBody(params.get(key)));
				} catch (UnsupportedEncodingException e) {
				}
			}
		}
		Map<String, String> header = NegConfig.getHeaders();
		for (String key : header.keySet()) {
			httppost.addHeader(key, header.get(key));
		}
		// With an empty path only the text parts are sent, and the request can still succeed.
		if (!StringUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			ContentBody cbFile = new FileBody(file);
			mpEntity.addPart(fileParamName, cbFile);
		}
		httppost.setEntity(mpEntity);
		String content = "";
		try {
			HttpResponse response = httpclient.execute(httppost);
			int httpStatusCode = response.getStatusLine().getStatusCode();

			HttpEntity resEntity = response.getEntity();
			// Only status 200 with a body counts as success, so a 201 reply is reported as a
			// failure; the body is decoded as UTF-8.
			if (resEntity != null && httpStatusCode == 200) {
				content = EntityUtils.toString(resEntity, "UTF-8");
				isRequestOk = true;
			}
			if (resEntity != null) {
				// Consuming the entity releases the connection even when the status was not 200.
				resEntity.consumeContent();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// This runs whether or not execution threw, so a caught exception still ends in a
			// failure report with code -1 and then onEnd.
			if (isRequestOk) {
				responseObj = content;
				onSuccess();
			} else {
				onFailure(-1, "上传失败");
			}
			onEnd();
		}
		httpclient.getConnectionManager().shutdown();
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
		uploadFile(url, filePath);
	}

}
