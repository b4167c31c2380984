/*
 * Binds a list of maps to grid_item tiles, setting each tile's name text from its map's "name".
 * The list is kept by reference, and subclasses read data and context to bind more fields.
 */
package com.telriro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telriro.mnsjhw.R;

import java.util.List;
import java.util.Map;

/** A grid of tiles, each showing the "name" of its map. */
public class gridviewAdapter extends BaseAdapter {

	protected Context context;

	protected List<Map<String, Object>> data;

	public gridviewAdapter(Context context, List<Map<String, Object>> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled tiles keep their old fields, so subclasses must set every field they use on
		// each call; a "name" that is not a String throws.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.name)).setText((String) data.get(position).get("name"));
		return convertView;
	}
}
