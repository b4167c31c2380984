/*
 * Adds nothing to gridviewPicAdapter: tiles show the drawable named by "img" above "name".
 */
package com.telriro.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class gridviewPicAdapterL extends gridviewPicAdapter {

	public gridviewPicAdapterL(Context context, List<Map<String, Object>> data) {
		super(context, data);
	}
}
