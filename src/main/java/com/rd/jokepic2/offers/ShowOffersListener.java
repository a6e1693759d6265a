package com.rd.jokepic2.offers;

import android.content.DialogInterface;

/**
 * Dialog button that opens the offer wall through the owning OffersHelper.
 */
final class ShowOffersListener implements DialogInterface.OnClickListener {

	final OffersHelper localOffersHelper;

	ShowOffersListener(OffersHelper offersHelper){
		this.localOffersHelper = offersHelper;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.localOffersHelper.showOffers();
	}
}
