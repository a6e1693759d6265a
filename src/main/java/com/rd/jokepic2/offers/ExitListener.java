/*
 * Finishes the helper's activity when the no-network alert's button is pressed.
 */
package com.rd.jokepic2.offers;

import android.content.DialogInterface;

final class ExitListener implements DialogInterface.OnClickListener {

	final OffersHelper offersHelper;

	ExitListener(OffersHelper offersHelper) {
		this.offersHelper = offersHelper;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.offersHelper.activity.finish();
	}
}
