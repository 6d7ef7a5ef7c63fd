/*
 * Reports whether the device has a connected network by asking the ConnectivityManager for its
 * active network. Having no active network counts as offline.
 */
package belbeVia.Net;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectNet {

	/**
	 * True when the device has a connected network.
	 */
	public static boolean isOnline(Activity ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so the null check must come
		// before isConnected.
		return netInfo != null && netInfo.isConnected();
	}
}
