package com.rd.jokepic2;

import android.view.View;
import android.widget.AdapterView;

final class AgeSelectListener implements AdapterView.OnItemSelectedListener {

	final JokePic2Activity activity;

	AgeSelectListener(JokePic2Activity parent) {
		this.activity = parent;
	}

	@Override
	public final void onItemSelected(AdapterView<?> paramAnonymousAdapterView,
			View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong) {

		// Stores the position (0 to 99) as text. It equals the age because ageList starts at 0.
		activity.ageIndex = String.valueOf(paramAnonymousInt);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> paramAnonymousAdapterView) {
	}
}
