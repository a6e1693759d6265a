/*
 * Cancels the CustomDialog that owns the button this listener is attached to.
 */
package com.rd.jokepic2.dialog;

import android.view.View;

final class CancelListener implements View.OnClickListener {

	final CustomDialog customDialog;

	CancelListener(CustomDialog customDialog){
		this.customDialog = customDialog;
	}

	public final void onClick(View view) {
		this.customDialog.cancel();
	}
}
