/*
 * Runs on the thread that LocalBrowse starts. It rebuilds the image lists from /Cred/, then tells
 * loadHandler what 0 if any thumbnail was decoded, or what 1 otherwise.
 */
package com.rd.jokepic2;

import android.os.Environment;
import android.os.Message;

import java.io.File;

final class ScanTask implements Runnable {

	final LocalBrowse browse;

	ScanTask(LocalBrowse activity) {
		this.browse = activity;
	}

	@Override
	public final void run() {

		File folder = new File(Environment.getExternalStorageDirectory()
				+ "/Cred/");

		browse.scanFolder(folder);

		if ((browse.thumbnails != null) && (browse.thumbnails.size() > 0)) {

			Message message = browse.loadHandler
					.obtainMessage(0, 0, 0);

			browse.loadHandler.sendMessage(message);

		} else {
			Message message = browse.loadHandler
					.obtainMessage(1, 0, 0);

			browse.loadHandler.sendMessage(message);
		}
	}
}
