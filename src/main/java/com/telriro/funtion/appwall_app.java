/*
 * Reuses update_app's screen, swapping in the app wall text and address from Constants, read when
 * the screen is shown and when the button is tapped.
 */
package com.telriro.funtion;

import com.telriro.adapter.Constants;

/** Shows the app wall's text; one button opens its address, the other closes. */
public class appwall_app extends update_app {

	@Override
	protected String message() {
		return Constants.GAME_APPWALLTEXT;
	}

	@Override
	protected String address() {
		return Constants.GAME_APPWALL;
	}
}
