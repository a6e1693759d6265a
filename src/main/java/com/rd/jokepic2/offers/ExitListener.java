package com.rd.jokepic2.offers;

import android.content.DialogInterface;

/**
 * Dialog button that finishes the OffersHelper's activity; it is used by the no-network prompt.
 */
final class ExitListener implements DialogInterface.OnClickListener {

	final OffersHelper localOffersHelper;

	ExitListener(OffersHelper offersHelper) {
		this.localOffersHelper = offersHelper;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.localOffersHelper.activity.finish();
	}
}
