/*
 * Maps the gender spinner to the activity's gender field: position 0, the first entry 男, gives
 * "1", and the only other entry gives "0".
 */
package com.rd.jokepic2;

import android.view.View;
import android.widget.AdapterView;

final class GenderSelectListener implements
		AdapterView.OnItemSelectedListener {

	final JokePic2Activity activity;

	GenderSelectListener(JokePic2Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView parent,
			View view, int position, long id) {

		if (position == 0)
			activity.gender = "1";
		else
			activity.gender = "0";
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}
}
