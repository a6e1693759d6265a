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

	int bytesRead;

	/**
	 * Names and values pair by index, so values must be at least as long as names. Returns the
	 * body on 200 and "" on other statuses. It returns "error", "error1" and "error2" for
	 * encoding, protocol and I/O failures.
	 */
	public static String postForm(String paramString,String[] paramArrayOfString1,String[] paramArrayOfString2)
	{
		HttpPost localHttpPost = new HttpPost(paramString);
		String str1 = "";
		ArrayList localArrayList = new ArrayList();
		for(int i = 0; i<paramArrayOfString1.length; i++)
		{
			String str2 = paramArrayOfString1[i];
			String str3 = paramArrayOfString2[i];
			localArrayList.add(new BasicNameValuePair(str2, str3));
		}
		try {
			// The form body is encoded as UTF-8.
			localHttpPost.setEntity(new UrlEncodedFormEntity(localArrayList,"UTF-8"));
			HttpResponse localHttpResponse = new DefaultHttpClient().execute(localHttpPost);
			if(localHttpResponse.getStatusLine().getStatusCode() == 200)
			{
				return str1 + EntityUtils.toString(localHttpResponse.getEntity());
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
		return str1;
	}

	/**
	 * bytesRead accumulates across calls and is reset only when the length is not positive. In
	 * that case no file is written.
	 */
	public final void downloadFile(String paramString1, String paramString2)
			throws IOException {
		URL localURL = new URL(paramString1);
		URLConnection localURLConnection = localURL.openConnection();
		localURLConnection.connect();
		InputStream localInputStream = localURLConnection.getInputStream();
		try {
			// getContentLength is -1 when the server sends no length, so such responses are skipped
			// as well.
			if (localURLConnection.getContentLength() > 0) {
				FileOutputStream localFileOutputStream = new FileOutputStream(
						paramString2);
				try {
					// Each read returns at most 1024 bytes; for example, a 2500-byte body needs at
					// least three reads.
					byte[] arrayOfByte = new byte[1024];
					int read;
					while ((read = localInputStream.read(arrayOfByte)) != -1) {
						localFileOutputStream.write(arrayOfByte, 0, read);
						this.bytesRead += read;
					}
				} finally {
					localFileOutputStream.close();
				}
				return;
			}
			this.bytesRead = 0;
		} finally {
			localInputStream.close();
		}
	}
}
