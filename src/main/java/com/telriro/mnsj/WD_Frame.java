/*
 * Fills a grid with SearchList.showRows over every row of table() and opens pageClass() on a tap;
 * subclasses override the two hooks, as SP_Frame does.
 */
package com.telriro.mnsj;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.telriro.mnsjhw.R;

/** The questions (问答): the wenda rows as a picture grid; a row opens its page. */
public class WD_Frame extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GridView grid = (GridView) inflater.inflate(R.layout.grid_screen, container, false);
		// table() is joined straight into the query, so it must be a plain table name from
		// mnsj.sql.
		SearchList.showRows(getActivity(), grid, "select * from " + table(), pageClass());
		return grid;
	}

	protected String table() {
		return "wenda";
	}

	protected Class<?> pageClass() {
		return Web_Content.class;
	}
}
