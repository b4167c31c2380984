/*
 * Builds on the name-only tiles: it looks up the drawable in this package whose resource name is
 * the map's "img" and sets it on the tile's img view.
 */
package com.telriro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telriro.mnsjhw.R;

import java.util.List;
import java.util.Map;

/** A grid of tiles, each showing the drawable named by its map's "img" above its "name". */
public class gridviewPicAdapter extends gridviewAdapter {

	public gridviewPicAdapter(Context context, List<Map<String, Object>> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		// getIdentifier answers 0 when no drawable has that name; "stone" would find
		// R.drawable.stone.
		img.setImageResource(context.getResources().getIdentifier(
				(String) data.get(position).get("img"), "drawable", context.getPackageName()));
		img.setVisibility(View.VISIBLE);
		return view;
	}
}
