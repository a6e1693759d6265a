/*
 * Shares a screenshot of the showpic screen. It renders the window's decor view through its
 * drawing cache and saves it as ScreenShot.jpg at the external storage root. It then starts a
 * chooser for a SEND intent that carries that file as a JPEG stream.
 */
package com.rd.jokepic2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class ShareClickListener implements View.OnClickListener {
	final showpic activity;

	ShareClickListener(showpic parent) {
		this.activity = parent;
	}

	@Override
	public final void onClick(View view) {

		String path = Environment.getExternalStorageDirectory()
				+ "/ScreenShot.jpg";

		Window window = activity.getWindow();
		View decorView = window.getDecorView();
		decorView.setDrawingCacheEnabled(true);
		decorView.buildDrawingCache();
		// The drawing cache holds what the window currently shows, so the shared image is the
		// certificate as it is displayed.
		Bitmap screenshot = decorView.getDrawingCache();

		// Writes the rendered window to path, the file that the share intent attaches. When that
		// fails, nothing is shared, as the file would be missing or an earlier screenshot.
		try {
			FileOutputStream out = new FileOutputStream(path);
			try {
				// 100 is the highest JPEG quality setting.
				screenshot.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Toast.makeText(activity, "分享失败！无法写入内存卡。", Toast.LENGTH_LONG).show();
			return;
		}

		Uri mmsUri = Uri.parse("mms://");
		Intent sendIntent = new Intent("android.intent.action.SEND", mmsUri);
		sendIntent.setType("image/jpeg");

		sendIntent.putExtra("android.intent.extra.SUBJECT", "");
		sendIntent.putExtra("android.intent.extra.TEXT", "");

		sendIntent.putExtra("android.intent.extra.STREAM",
				Uri.fromFile(new File(path)));

		// The chooser lets the user pick the receiving app each time instead of using a default.
		Intent chooser = Intent.createChooser(sendIntent, "请选择分享方式");

		activity.startActivity(chooser);

	}
}
