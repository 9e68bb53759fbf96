// Stand-in for the AppBrain ad library (ads are not rebuilt): only the members the app calls.
package com.appbrain;

import android.content.Context;

public class AppBrain {

	private static final AdService ads = new AdService();

	/**
	 * The body is empty in this stub, whereas the real AppBrain.init sets up the ad SDK.
	 */
	public static void init(Context context) {
	}

	public static AdService getAds() {
		return ads;
	}

	public static void getSettings() {
	}
}
