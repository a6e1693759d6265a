/*
 * Shows the images saved under /Cred/ on external storage in a gallery. onCreate shows a loading
 * dialog and starts ScanTask on a new thread. ScanTask calls scanFolder, then sends what 0 or 1 to
 * loadHandler, which closes the dialog and sets the adapter on the main thread. imagePaths and
 * thumbnails are parallel lists that ItemClickListener and DeleteConfirmListener also use, and a
 * delete rescans the folder to rebuild them.
 */
package com.rd.jokepic2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.rd.jokepic2.dialog.LoadingDialog;
import com.rd.jokepic2.entity.GalleryFlow;
import com.rd.jokepic2.entity.ImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalBrowse extends Activity {

	List thumbnails = new ArrayList();

	List imagePaths = new ArrayList();

	ImageAdapter imageAdapter;

	private final int initialCode = 0;

	private final int alternateCode = 1;

	GalleryFlow gallery = null;

	LoadingDialog loadingDialog;

	/**
	 * Created while the activity is constructed on the main thread, so its messages are handled
	 * there rather than on ScanTask's thread.
	 */
	Handler loadHandler = new LoadHandler(this);

	// Sample size for thumbnails of about 76800 pixels: a power of two up
	// to 8, above that a multiple of 8.
	private static int calcSampleSize(Options opts) {
		long totalPixels = (long) opts.outWidth * opts.outHeight;
		// For 640x480: 307200/76800 = 4, its root is 2, so the size is 2. For 4000x3000: about
		// 156.25, root 12.5, ceiling 13, rounded up below to 16.
		int size = (int) Math.ceil(Math.sqrt((double) totalPixels / 76800));
		if (size <= 8) {
			int i;
			// Doubles i until it reaches size, so 3 becomes 4 and 5 becomes 8; a size of 0 or 1
			// leaves 1.
			for (i = 1; i < size; i <<= 1) {
			}
			return i;
		}

		return (size + 7) / 8 * 8;
	}

	private static Bitmap decodeSampled(String path) {
		Options opts = new Options();
		// The first pass only fills outWidth and outHeight without allocating pixels, so the real
		// decode can be sampled down.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);

		opts.inSampleSize = calcSampleSize(opts);
		opts.inJustDecodeBounds = false;
		try {
			return BitmapFactory.decodeFile(path, opts);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * imagePaths and thumbnails are filled in step, so a gallery position indexes both lists.
	 * Each scan starts from empty lists; subfolders add to them.
	 */
	void scanFolder(File folder) {

		thumbnails.removeAll(thumbnails);

		imagePaths.removeAll(imagePaths);

		addImages(folder);
	}

	private void addImages(File folder) {

		File[] files = folder.listFiles();

		if (files != null) {

			Bitmap bitmap;

			for (File eachFile : files) {

				if (eachFile.isDirectory()) {

					addImages(eachFile);

				} else {

					// endsWith is case sensitive, so a name ending in .JPG is not matched.
					if ((eachFile.getName().endsWith(".jpg"))
							|| (eachFile.getName().endsWith(".png"))
							|| (eachFile.getName().endsWith(".gif"))) {

						if ((bitmap = decodeSampled(eachFile.getAbsolutePath())) != null) {
							// A path is added only together with its decoded thumbnail, which
							// keeps the two lists the same length.
							imagePaths.add(eachFile.getAbsolutePath());

							thumbnails.add(bitmap);
						}
					}
				}
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.local);

		gallery = (GalleryFlow) findViewById(R.id.Gallery01);

		gallery.setOnItemClickListener(new ItemClickListener(this));

		loadingDialog = LoadingDialog.createLoadingDialog(this);

		loadingDialog.setLoadingMessage("正在加载本地证件 ……");

		loadingDialog.show();

		Thread task = new Thread(new ScanTask(this));
		task.start();
	}

	@Override
	protected void onDestroy() {

		// Closes the dialog in case the scan is still running, so it does not outlive the
		// activity's window.
		loadingDialog.dismiss();

		super.onDestroy();
	}
}
