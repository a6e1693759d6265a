/*
 * Opens the activity's message dialog with the showfirst string resource when the about button is
 * tapped.
 */
package com.rd.jokepic2;

import android.view.View;

final class AboutClickListener implements View.OnClickListener {

	final JokePic2Activity activity;

	AboutClickListener(JokePic2Activity parent) {
		this.activity = parent;
	}

	@Override
	public final void onClick(View view) {

		activity.showMessage(activity.getString(R.string.showfirst));
	}
}
