/*
 * Stand-in for the offers SDK's offer wall (an ad service, not rebuilt here). It keeps the app's
 * calls working: init records nothing, and showOffers only says that the wall was opened.
 */
package net.youmi.android.appoffers;

import android.content.Context;
import android.widget.Toast;

public final class YoumiOffersManager {

	private YoumiOffersManager() {
	}

	public static void init(Context context, String appId, String appSecret) {
	}

	public static void showOffers(Context context, int type) {
		Toast.makeText(context, "积分墙（替身）：已打开，这里没有任务", Toast.LENGTH_LONG).show();
	}
}
