/*
 * Keeps the activity's certTypeIndex and ageCode in step with the certificate-type spinner.
 */
package com.rd.jokepic2;

import android.view.View;
import android.widget.AdapterView;

final class CertTypeSelectListener implements
		AdapterView.OnItemSelectedListener {

	final JokePic2Activity activity;

	CertTypeSelectListener(JokePic2Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView parent,
			View view, int position,
			long id) {

		activity.certTypeIndex = position;

		// ageCodes has one entry per certTypes entry, so every spinner position has a code, which
		// CertRequestTask posts as the id field.
		activity.ageCode = activity.ageCodes[position];
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}
}
