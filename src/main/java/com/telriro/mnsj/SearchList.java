/*
 * onCreate shows a bare grid and fills it through showRows with the "sql" extra; pageClass picks
 * the screen a row opens, and sp_MainList changes it to video_Content. showRows is static, so
 * fragments such as WD_Frame fill their own grids the same way.
 */
package com.telriro.mnsj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telriro.adapter.DBManager;
import com.telriro.adapter.gridviewPicAdapter;
import com.telriro.mnsjhw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rows that the "sql" extra selects from a guide table ("type"), each with its picture and
 * name; a row opens its page.
 */
public class SearchList extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GridView grid = (GridView) getLayoutInflater().inflate(R.layout.grid_screen, null);
		setContentView(grid);
		showRows(this, grid, getIntent().getStringExtra("sql"), pageClass());
	}

	protected Class<?> pageClass() {
		return Web_Content.class;
	}

	/** Shows the rows (name, imgname, url) that sql selects; a tap opens pageClass with the row's url and name. */
	public static void showRows(final Context context, GridView grid, String sql, final Class<?> pageClass) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		DBManager dbHelper = new DBManager(context);
		dbHelper.openDatabase();
		// The query must return name, imgname and url columns; every row is copied into a map
		// before the cursor and database close.
		Cursor cursor = dbHelper.getDatabase().rawQuery(sql, null);
		while (cursor.moveToNext()) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", cursor.getString(cursor.getColumnIndex("name")));
			// Stored under "img" because gridviewPicAdapter reads that key to find the drawable.
			map.put("img", cursor.getString(cursor.getColumnIndex("imgname")));
			map.put("url", cursor.getString(cursor.getColumnIndex("url")));
			rows.add(map);
		}
		cursor.close();
		dbHelper.closeDatabase();
		grid.setAdapter(new gridviewPicAdapter(context, rows));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the tapped row back through the adapter, so the extras match the tile
				// shown, for example the url and name of row 0.
				Map<?, ?> map = (Map<?, ?>) parent.getItemAtPosition(position);
				Intent intent = new Intent(context, pageClass);
				intent.putExtra("url", (String) map.get("url"));
				intent.putExtra("title", (String) map.get("name"));
				context.startActivity(intent);
			}
		});
	}
}
