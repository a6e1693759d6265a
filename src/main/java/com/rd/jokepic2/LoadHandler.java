/*
 * Receives ScanTask's result on the main thread. A what of 0 wraps the scanned thumbnails in an
 * ImageAdapter for the gallery, and a what of 1 shows a no-certificates toast.
 */
package com.rd.jokepic2;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rd.jokepic2.entity.ImageAdapter;

final class LoadHandler extends Handler {
	final LocalBrowse browse;

	LoadHandler(LocalBrowse parent) {
		this.browse = parent;
	}

	@Override
	public final void handleMessage(Message msg) {

		// Dismissing first closes the loading dialog on every outcome, including unknown codes.
		browse.loadingDialog.dismiss();

		switch (msg.what) {

		case 0:

			browse.imageAdapter = new ImageAdapter(browse, browse.thumbnails);

			browse.imageAdapter.load();

			browse.gallery.setAdapter(browse.imageAdapter);

			return;

		case 1:

			Toast.makeText(browse, "本地暂无证件！", Toast.LENGTH_SHORT).show();

			return;
		}
	}
}
