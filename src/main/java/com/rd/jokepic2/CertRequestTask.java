/*
 * Runs on a worker thread started by MakeClickListener. It posts the name, together with the
 * activity's gender, ageIndex and ageCode, to uploadUrl. When the reply contains "show", it
 * downloads the quoted image into picFilePath. It reports to resultHandler with arg1 1 for
 * success, or 2 when the keyword is missing or the download throws. ResultHandler then dismisses
 * the loading dialog and acts on that value.
 */
package com.rd.jokepic2;

import android.os.Message;

import com.rd.jokepic2.http.HttpHelper;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CertRequestTask implements Runnable {

	final MakeClickListener submitListener;

	private final String name;

	CertRequestTask(MakeClickListener parent, String name) {
		this.submitListener = parent;
		this.name = name;
	}

	@Override
	public final void run() {

		String url = submitListener.activity.uploadUrl;

		final String[] keys = { "name", "sex", "age", "id" };

		final String[] values = { name,
				submitListener.activity.gender,
				submitListener.activity.ageIndex,
				submitListener.activity.ageCode };

		String postResult = HttpHelper.postForm(url,
				keys, values);

		int keyIndex = postResult.indexOf("show");

		if (keyIndex != -1) {

			// The reply quotes the relative path of the generated image.
			Pattern pattern = Pattern.compile("'.(.*?)'");

			Matcher matchResult = pattern.matcher(postResult);

			String imagePath = "";

			// The pattern consumes one character after the opening quote, so a reply quoting
			// './a.jpg' yields '/a.jpg', which is appended to uploadBase for the download.
			if (matchResult.find())
				imagePath = matchResult.group(1);

			try {

				submitListener.activity.httpClient.downloadFile(
						submitListener.activity.uploadBase + imagePath,
						submitListener.activity.picFilePath);

				Message message = new Message();

				message.arg1 = 1;

				submitListener.activity.resultHandler.sendMessage(message);

			} catch (IOException e) {

				Message message = new Message();

				message.arg1 = 2;

				submitListener.activity.resultHandler.sendMessage(message);
			}

		} else {

			Message message = new Message();

			message.arg1 = 2;

			submitListener.activity.resultHandler.sendMessage(message);
		}
	}
}
