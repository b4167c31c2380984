// Stand-in for the ad service's banner: an empty view that never has an ad to show.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {

	public static final int NO_AD = 501;

	private BannerADListener listener;

	public BannerView(Activity activity, ADSize size, String appId, String posId) {
		super(activity);
	}

	public void setRefresh(int seconds) {
	}

	public void setADListener(BannerADListener listener) {
		this.listener = listener;
	}

	/**
	 * Always answers onNoAD(NO_AD), where the real banner requests an ad.
	 */
	public void loadAD() {
		if (listener != null) {
			listener.onNoAD(NO_AD);
		}
	}

	public void destroy() {
		removeAllViews();
	}
}
