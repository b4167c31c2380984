// Stand-in for the ad service's banner sizes.
package com.qq.e.ads.banner;

public enum ADSize {
	BANNER
}
