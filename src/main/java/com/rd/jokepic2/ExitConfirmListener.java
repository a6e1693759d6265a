/*
 * Keeps the JokePic2Activity it was built with and calls finish on it for any click, whatever view
 * was clicked.
 */
package com.rd.jokepic2;

import android.view.View;

/**
 * OK action of the exit dialog; finishes the main activity.
 */
final class ExitConfirmListener implements View.OnClickListener {
	final JokePic2Activity activity;

	ExitConfirmListener(JokePic2Activity parent) {
		this.activity = parent;
	}

	@Override
	public final void onClick(View view) {

		activity.finish();
	}
}
