// Stand-in for the ad service's banner callbacks.
package com.qq.e.ads.banner;

public interface BannerADListener {
	void onADReceiv();

	void onADExposure();

	void onADClosed();

	void onADClicked();

	void onADLeftApplication();

	void onNoAD(int errorCode);

	void onADOpenOverlay();

	void onADCloseOverlay();
}
