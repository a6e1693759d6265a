/*
 * Provides HTTP helpers. postForm sends a UTF-8 URL-encoded form POST and returns the response
 * body as a string. downloadFile streams a URL to a local path and counts the bytes in a field.
 */
package com.rd.jokepic2.http;

import android.os.Environment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class HttpHelper {

	private String sdcardRoot = Environment.getExternalStorageDirectory() + "/";

	/**
	 * Grows by each chunk that downloadFile writes. It is set to 0 only when the server reports no
	 * positive content length.
	 */
	int bytesRead;

	/**
	 * Pairs names[i] with values[i], so values needs at least as many entries as names. Status 200
	 * returns the body, and any other status returns "". Errors return "error" for encoding,
	 * "error1" for protocol and "error2" for other I/O problems.
	 */
	public static String postForm(String url,String[] names,String[] values)
	{
		HttpPost post = new HttpPost(url);
		ArrayList pairs = new ArrayList();
		for(int i = 0; i<names.length; i++)
		{
			pairs.add(new BasicNameValuePair(names[i], values[i]));
		}
		try {
			post.setEntity(new UrlEncodedFormEntity(pairs,"UTF-8"));
			HttpResponse response = new DefaultHttpClient().execute(post);
			if(response.getStatusLine().getStatusCode() == 200)
			{
				return EntityUtils.toString(response.getEntity());
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "error";
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return "error1";
		} catch (IOException e) {
			e.printStackTrace();
			return "error2";
		}
		return "";
	}

	public final void downloadFile(String url, String path)
			throws IOException {
		URLConnection connection = new URL(url).openConnection();
		connection.connect();
		InputStream in = connection.getInputStream();
		try {
			// An unknown length (-1) or zero length writes no file at all. Data is copied in
			// blocks of up to 1024 bytes until read returns -1.
			if (connection.getContentLength() > 0) {
				FileOutputStream out = new FileOutputStream(
						path);
				try {
					byte[] buffer = new byte[1024];
					int read;
					while ((read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
						this.bytesRead += read;
					}
				} finally {
					out.close();
				}
				return;
			}
			this.bytesRead = 0;
		} finally {
			in.close();
		}
	}
}
