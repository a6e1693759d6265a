package com.rd.jokepic2.dialog;

import android.view.View;

/**
 * Fallback for OK when setOkButton gets no listener; it cancels rather than dismisses.
 */
final class DefaultOkListener implements View.OnClickListener {

	private final CustomDialog cd;

	DefaultOkListener(CustomDialog customDialog) {
		this.cd = customDialog;
	}

	public final void onClick(View paramView) {
		this.cd.cancel();
	}
}
