// Stand-in for the remote parameter service: a parameter is the value kept under its key in the
// app's SharedPreferences file "online_config", and "" where there is none.
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {

	public static final String PREFS = "online_config";

	private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

	public static OnlineConfigAgent getInstance() {
		return INSTANCE;
	}

	/**
	 * Fetches nothing in this stub; the real agent downloads the parameters from its server.
	 */
	public void updateOnlineConfig(Context context) {
	}

	public void setDebugMode(boolean debug) {
	}

	public String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}
}
