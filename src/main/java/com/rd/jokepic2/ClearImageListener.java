package com.rd.jokepic2;

import android.graphics.Bitmap;
import android.view.View;

final class ClearImageListener implements View.OnClickListener {
	final JokePic2Activity activity;

	@Override
	public void onClick(View v) {

		Bitmap n = null;

		n = JokePic2Activity.drawableToBitmap(activity.getResources().getDrawable(
				R.drawable.no));
		activity.photoView.setImageBitmap(n);
		// With pickedBitmap null, ResultHandler shows the downloaded image without a photo.
		JokePic2Activity.pickedBitmap = null;

	}

	ClearImageListener(JokePic2Activity parent) {
		activity = parent;
	}

}
