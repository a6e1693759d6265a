/*
 * Keeps an HttpHelper together with a Context for use by other classes.
 */
package com.rd.jokepic2.http;

import android.content.Context;

public final class NetworkHolder {

	private Context context;
	final HttpHelper helper;

	public NetworkHolder(HttpHelper httpHelper, Context context) {
		this.helper = httpHelper;
		this.context = context;
	}
}
