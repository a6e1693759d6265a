/*
 * Resets the photo view to the no drawable and drops pickedBitmap, so the next result is shown
 * without a photo composed onto it.
 */
package com.rd.jokepic2;

import android.view.View;

final class ClearImageListener implements View.OnClickListener {
	final JokePic2Activity activity;

	@Override
	public void onClick(View v) {

		activity.photoView.setImageBitmap(JokePic2Activity.drawableToBitmap(activity
				.getResources().getDrawable(R.drawable.no)));
		JokePic2Activity.pickedBitmap = null;

	}

	ClearImageListener(JokePic2Activity parent) {
		activity = parent;
	}

}
