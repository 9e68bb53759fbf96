// Stand-in for AppBrain's AdService: shows a short Toast naming the ad it was asked for. No network.
package com.appbrain;

import android.content.Context;
import android.widget.Toast;

public class AdService {

	public enum BorderSize { MEDIUM }

	public void setPopupBorder(int color, BorderSize size) {
	}

	public void showInterstitial(Context context) {
		Toast.makeText(context, "showInterstitial", Toast.LENGTH_SHORT).show();
	}

	public void showOfferWall(Context context) {
		Toast.makeText(context, "showOfferWall", Toast.LENGTH_SHORT).show();
	}
}
