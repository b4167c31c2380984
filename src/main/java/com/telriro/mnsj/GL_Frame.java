/*
 * Builds one tile per guide table from two parallel arrays and shows them with gridviewAdapter; a
 * tap opens SearchList with a query over that table.
 */
package com.telriro.mnsj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telriro.adapter.gridviewAdapter;
import com.telriro.mnsjhw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The guide (攻略/发现): a tile a guide table; a tile opens that table's list. */
public class GL_Frame extends Fragment {

	/**
	 * names and types must keep the same length and order: tile i shows names[i] and queries
	 * types[i].
	 */
	private String[] names = { "合成", "图鉴", "问答" };

	private String[] types = { "hecheng", "tujian", "wenda" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GridView grid = (GridView) inflater.inflate(R.layout.grid_screen, container, false);
		List<Map<String, Object>> tiles = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < names.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			// The map's "type" is carried along, but the tap reads types[position] directly.
			map.put("name", names[i]);
			map.put("type", types[i]);
			tiles.add(map);
		}
		grid.setAdapter(new gridviewAdapter(getActivity(), tiles));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent it = new Intent(getActivity(), SearchList.class);
				// Position 1 gives "select * from  tujian"; SearchList runs this string as it is.
				it.putExtra("sql", "select * from  " + types[position]);
				it.putExtra("type", types[position]);
				startActivity(it);
			}
		});
		return grid;
	}
}
