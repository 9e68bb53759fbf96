// Stand-in for AppBrain's banner: a plain "Ad" placeholder that tells its listener no ad came.
package com.appbrain;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AppBrainBanner extends TextView {

	private BannerListener listener;

	public AppBrainBanner(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
	}

	public void setBannerListener(BannerListener listener) {
		this.listener = listener;
	}

	/**
	 * These setters ignore their arguments here; in the library they choose the banner's title,
	 * button text, design and colors.
	 */
	public void setTitleIndex(int index) {
	}

	public void setButtonTextIndex(int index) {
	}

	public void setDesign(int design) {
	}

	public void setColors(int colors) {
	}

	public void requestAd() {
		if (listener != null) {
			listener.onAdRequestDone(false);
		}
	}
}
