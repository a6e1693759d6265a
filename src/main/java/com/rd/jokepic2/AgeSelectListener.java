/*
 * Stores the age spinner's position as a string in the activity's ageIndex, which CertRequestTask
 * posts as the age field; entries run 0 to 99 years, so position 25 gives "25".
 */
package com.rd.jokepic2;

import android.view.View;
import android.widget.AdapterView;

final class AgeSelectListener implements AdapterView.OnItemSelectedListener {

	final JokePic2Activity activity;

	AgeSelectListener(JokePic2Activity parent) {
		this.activity = parent;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent,
			View view, int position, long id) {

		activity.ageIndex = String.valueOf(position);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
