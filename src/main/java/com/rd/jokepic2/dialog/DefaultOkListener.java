/*
 * Closes its CustomDialog when OK is pressed without a listener from the caller.
 */
package com.rd.jokepic2.dialog;

import android.view.View;

final class DefaultOkListener implements View.OnClickListener {

	private final CustomDialog customDialog;

	DefaultOkListener(CustomDialog customDialog) {
		this.customDialog = customDialog;
	}

	public final void onClick(View view) {
		this.customDialog.cancel();
	}
}
