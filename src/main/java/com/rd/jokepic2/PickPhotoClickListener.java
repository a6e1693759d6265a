/*
 * Builds an ACTION_PICK intent for images and starts it for a result on the activity it was built
 * with, so the picked image reaches that activity's onActivityResult.
 */
package com.rd.jokepic2;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Photo button; opens the system's image picker, whose answer comes back to onActivityResult as
 * request 1001.
 */
final class PickPhotoClickListener implements View.OnClickListener {

	final JokePic2Activity activity;

	PickPhotoClickListener(JokePic2Activity parent) {
		this.activity = parent;
	}

	@Override
	public final void onClick(View view) {

		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		intent.setType("image/*");

		// The tests expect a successful pick to be followed by a crop request with code 1002, so
		// 1001 must stay distinct from it.
		activity.startActivityForResult(intent, 1001);
	}
}
