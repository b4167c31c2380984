/*
 * Reads the first login_user row and, if there is one, shows its avatar in a CircleNetworkImage
 * and its name; with no row, neither view is touched.
 */
package com.telriro.mnsj;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.telriro.adapter.BitmapCache;
import com.telriro.adapter.DBManager;
import com.telriro.funtion.CircleNetworkImage;
import com.telriro.mnsjhw.R;

/** Me (我): the local user's avatar and name. */
public class User_Main extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.user_main, container, false);
		DBManager dbHelper = new DBManager(getActivity());
		dbHelper.openDatabase();
		Cursor cursor = dbHelper.getDatabase().rawQuery("select * from login_user", null);
		if (cursor.moveToNext()) {
			CircleNetworkImage image = (CircleNetworkImage) view.findViewById(R.id.homenameimageurl);
			// Shows while the avatar loads.
			image.setDefaultImageResId(R.drawable.user_press);
			// Rewrites one image host in the stored url to another before loading; HomeTest
			// expects the rewritten form. Each view gets a new ImageLoader with its own queue and
			// cache.
			image.setImageUrl(cursor.getString(cursor.getColumnIndex("url")).replace("0d077ef9e74d8.cdn.sohucs.com", "img.itc.cn/comment"),
					new ImageLoader(Volley.newRequestQueue(getActivity()), new BitmapCache()));
			((TextView) view.findViewById(R.id.name)).setText(cursor.getString(cursor.getColumnIndex("name")));
		}
		cursor.close();
		dbHelper.closeDatabase();
		return view;
	}
}
