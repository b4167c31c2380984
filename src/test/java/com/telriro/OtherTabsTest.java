/*
 * These tests open single tabs of the two main screens, tap grid cells and check the intent each
 * tap starts. They also drive the chat board and the me tab. tab shows a tab and returns its
 * fragment's root view, which the tests cast to the view they expect. tap clicks a cell and takes
 * the started intent from Screens.nextStarted. Answers loaded in the background are awaited with
 * Screens.waitFor before anything is asserted.
 */
package com.telriro;

import static com.telriro.Screens.nextStarted;
import static com.telriro.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.telriro.funtion.CircleNetworkImage;
import com.telriro.mnsj.Activity_Main;
import com.telriro.mnsj.Activity_Main2;
import com.telriro.mnsj.SearchList;
import com.telriro.mnsj.Web_Content;
import com.telriro.mnsj.video_Content;
import com.telriro.mnsjhw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OtherTabsTest {

	/** Shows the tab and answers its view. */
	private static View tab(FragmentActivity main, int index) {
		TabHost host = (TabHost) main.findViewById(android.R.id.tabhost);
		// setCurrentTab only queues the fragment change, so the pending transactions must run
		// before the fragment can be looked up under the current tab's tag.
		host.setCurrentTab(index);
		main.getSupportFragmentManager().executePendingTransactions();
		return main.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag()).getView();
	}

	private static Intent tap(GridView grid, int position) {
		// The click passes a null view; only the position and an id equal to it reach the grid's
		// item listener.
		grid.performItemClick(null, position, position);
		return nextStarted();
	}

	@Test
	public void guideTilesOpenTheirTables() {
		// Tab 1 of Activity_Main2 is a grid of three tiles. Its second tile opens SearchList with
		// the query and the type for the tujian table.
		GridView grid = (GridView) tab(Robolectric.setupActivity(Activity_Main2.class), 1);
		assertEquals(3, grid.getCount());
		Intent list = tap(grid, 1);
		assertEquals(SearchList.class.getName(), list.getComponent().getClassName());
		assertEquals("select * from  tujian", list.getStringExtra("sql"));
		assertEquals("tujian", list.getStringExtra("type"));
	}

	@Test
	public void questionsOpenTheirPages() {
		GridView grid = (GridView) tab(Robolectric.setupActivity(Activity_Main2.class), 2);
		assertEquals(3, grid.getCount());
		Intent page = tap(grid, 2);
		assertEquals(Web_Content.class.getName(), page.getComponent().getClassName());
		// The url extra must be the url stored in the tapped cell's map item, so the test reads it
		// from the grid rather than repeating it.
		assertEquals(((Map<?, ?>) grid.getItemAtPosition(2)).get("url"), page.getStringExtra("url"));
		assertEquals("哪里找钻石", page.getStringExtra("title"));
	}

	@Test
	public void videosOpenTheirVideoPages() {
		GridView grid = (GridView) tab(Robolectric.setupActivity(Activity_Main.class), 0);
		assertEquals(3, grid.getCount());
		Intent video = tap(grid, 0);
		assertEquals(video_Content.class.getName(), video.getComponent().getClassName());
		assertEquals("http://v.4399pk.com/mnsj/video_325094.htm", video.getStringExtra("url"));
	}

	@Test
	public void chatBoardSendsCommentsAndRefusesEmptyOnes() throws Exception {
		View board = tab(Robolectric.setupActivity(Activity_Main2.class), 5);
		ListView list = (ListView) board.findViewById(R.id.list);
		EditText edit = (EditText) board.findViewById(R.id.edit);
		// The board's adapter appears only once its comments have loaded, so the test waits for it
		// before checking that the list starts empty.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(0, list.getAdapter().getCount());

		// A comment of only a space is refused with a toast, and nothing is sent.
		edit.setText(" ");
		board.findViewById(R.id.send).performClick();
		assertEquals("写点呗...", ShadowToast.getTextOfLatestToast());

		edit.setText("有人吗");
		board.findViewById(R.id.send).performClick();
		// Each send reloads the list, so the test waits for the new count before sending again.
		// Row 0 holds the newest comment, which is why it shows 我来了 after both sends.
		waitFor(() -> list.getAdapter().getCount() == 1);
		edit.setText("我来了");
		board.findViewById(R.id.send).performClick();
		waitFor(() -> list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("我来了", ((TextView) row.findViewById(R.id.content)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.name)).getText().toString().startsWith("迷你小朋友-"));
	}

	@Test
	public void meShowsTheLocalUser() {
		// Tab 3 of Activity_Main is the me tab. It shows the locally generated name with the
		// 迷你小朋友- prefix and the fixed default avatar URL.
		View me = tab(Robolectric.setupActivity(Activity_Main.class), 3);
		assertTrue(((TextView) me.findViewById(R.id.name)).getText().toString().startsWith("迷你小朋友-"));
		assertEquals("http://img.itc.cn/comment/fac494264beff70ed91fedf32783552b_default_1449555793320_jpg",
				((CircleNetworkImage) me.findViewById(R.id.homenameimageurl)).getImageURL());
	}
}
