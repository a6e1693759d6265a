/*
 * Stand-in for the offers SDK's points account (an ad service, not rebuilt here). Points live in
 * the app's preferences and start at 0; nothing here earns any, so only a test's own write of
 * POINTS into those preferences gives points.
 */
package net.youmi.android.appoffers;

import android.content.Context;
import android.content.SharedPreferences;

public final class YoumiPointsManager {

	static final String PREFS = "youmi_points";

	static final String POINTS = "points";

	private YoumiPointsManager() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static int queryPoints(Context context) {
		return prefs(context).getInt(POINTS, 0);
	}

	/** Takes the points off the account; refuses, and keeps them, when there are too few. */
	public static boolean spendPoints(Context context, int amount) {
		int points = queryPoints(context);
		if (amount < 0 || amount > points) {
			return false;
		}
		return prefs(context).edit().putInt(POINTS, points - amount).commit();
	}
}
