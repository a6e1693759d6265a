/*
 * Runs when the delete dialog is confirmed: it removes the file, rescans /Cred/ on the UI thread
 * so imagePaths and thumbnails match what is left, refreshes the gallery and closes the dialog.
 */
package com.rd.jokepic2;

import android.os.Environment;
import android.view.View;

import com.rd.jokepic2.dialog.CustomDialog;

import java.io.File;

final class DeleteConfirmListener implements
		View.OnClickListener {
	final LocalBrowse browse;
	private final String filePath;
	private final CustomDialog dialog;

	DeleteConfirmListener(LocalBrowse parent, String filePath,
			CustomDialog dialog) {
		this.browse = parent;
		this.filePath = filePath;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		File file = new File(this.filePath);

		file.delete();

		File folder = new File(Environment.getExternalStorageDirectory()
				+ "/Cred/");

		browse.scanFolder(folder);

		browse.imageAdapter.notifyDataSetChanged();

		dialog.dismiss();
	}
}
