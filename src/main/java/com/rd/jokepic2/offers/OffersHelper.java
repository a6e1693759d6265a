/*
 * Wraps an offers SDK for points and the offer list. It also gates ads with a call counter stored
 * in SharedPreferences and a server flag, and checks connectivity with an alert that ends the
 * activity when offline. Its dialogs use ExitListener and ShowOffersListener, which call back into
 * this helper.
 */
package com.rd.jokepic2.offers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rd.jokepic2.R;

import java.io.IOException;

import net.youmi.android.appoffers.YoumiOffersManager;
import net.youmi.android.appoffers.YoumiPointsManager;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class OffersHelper {

	Activity activity = null;

	public OffersHelper(Activity activity) {
		this.activity = activity;
	}

	public void initOffers() {
		YoumiOffersManager.init(this.activity, "YOUR_APP_ID",
				"YOUR_APP_SECRET");
	}

	public int getPoints() {
		return YoumiPointsManager.queryPoints(this.activity);
	}

	// Returns the response body, or "True" when the request fails
	private static String fetchText(String url) {
		String text = "True";
		try {
			HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
			// A non-200 status also leaves "True", so the server is asked to answer "false" to
			// disable ads.
			if (response.getStatusLine().getStatusCode() == 200) {
				text = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (Exception e) {
		}
		return text;
	}

	private String prefName = "com.rd.gunshut";

	SharedPreferences prefs;

	// Counts calls; after the fifth, the server decides whether ads are shown
	public boolean shouldShowAd() {
		this.prefs = this.activity.getSharedPreferences(this.prefName, Context.MODE_PRIVATE);
		// The counter key is the same string as the preferences file name. The count is committed
		// before the check, so calls that return false still count.
		int count = 1 + this.prefs.getInt(this.prefName, 0);
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putInt(this.prefName, count);
		editor.commit();
		// The first five calls return false. For example, a stored 5 becomes 6 and the server is
		// asked.
		if (count <= 5) {
			return false;
		}
		// parseBoolean ignores case, so any failed request yields true. The base URL can be
		// overridden by the jokepic2.adcontrol system property. The request runs on the calling
		// thread.
		return Boolean.parseBoolean(fetchText(System.getProperty("jokepic2.adcontrol", "http://203.0.113.10/")
				+ "androidwebData/ShowAdControl.aspx?id=66"));
	}

	public void showOffers() {
		YoumiOffersManager.showOffers(this.activity, 0);
	}

	public void spendPoints() {
		YoumiPointsManager.spendPoints(this.activity, 10);
	}

	/**
	 * The hint string is formatted with the current points and 10, which is the amount spendPoints
	 * deducts. The dialog cannot be cancelled, and its only button opens the offer list.
	 */
	public void showPointsDialog() {
		new AlertDialog.Builder(this.activity)
				.setMessage(
						String.format(
								this.activity.getString(R.string.JFHint),
								YoumiPointsManager.queryPoints(this.activity),
								10)).setCancelable(false)
				.setPositiveButton(R.string.showAppList, new ShowOffersListener(this))
				.create().show();
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this.activity
				.getSystemService("connectivity");
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// When offline, the app cannot be dismissed back into. The only button finishes the
		// activity, and false is returned right away while the dialog stays up.
		if ((activeNetworkInfo == null)
				|| (!activeNetworkInfo.isConnected())) {
			new AlertDialog.Builder(this.activity)
					.setMessage(R.string.noNet).setCancelable(false)
					.setPositiveButton(R.string.yes, new ExitListener(this)).create()
					.show();
			return false;
		}
		return true;
	}
}
