package com.rd.jokepic2.offers;

import android.content.DialogInterface;

/**
 * Dialog button that opens the offer wall through the owning OffersHelper.
 */
final class ShowOffersListener implements DialogInterface.OnClickListener {

	final OffersHelper offersHelper;

	ShowOffersListener(OffersHelper offersHelper){
		this.offersHelper = offersHelper;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.offersHelper.showOffers();
	}
}
