// Stand-in for AppBrain's banner callback.
package com.appbrain;

public interface BannerListener {

	void onAdRequestDone(boolean adReceived);

	void onClick();
}
