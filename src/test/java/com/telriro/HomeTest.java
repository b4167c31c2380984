/*
 * Robolectric tests that drive the main screens by taps and check the intents started, the extras
 * they carry and the screens they open. Each test calls Screens.online with a parameter name and
 * value before building a main screen, then reads started intents through nextStarted, which
 * answers null when nothing was started.
 */
package com.telriro;

import static com.telriro.Screens.nextStarted;
import static com.telriro.Screens.online;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.telriro.adapter.MyImgScroll;
import com.telriro.funtion.CircleNetworkImage;
import com.telriro.funtion.SearchWebList;
import com.telriro.funtion.appwall_app;
import com.telriro.funtion.update_app;
import com.telriro.funtion.version;
import com.telriro.mnsj.Activity_Main;
import com.telriro.mnsj.Activity_Main2;
import com.telriro.mnsj.SearchList;
import com.telriro.mnsj.Web_Content;
import com.telriro.mnsj.video_Content;
import com.telriro.mnsjhw.R;
import com.youku.cloud.mnsj.sp_MainList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Reads the "name" of the tile's map through the grid's adapter, the same map that
	 * gridviewAdapter binds.
	 */
	private static String name(GridView grid, int position) {
		return (String) ((Map<?, ?>) grid.getItemAtPosition(position)).get("name");
	}

	/** Taps the item and answers the intent that it started. */
	private static Intent tap(GridView grid, int position) {
		// A null view is enough, since the grids' click listeners use only the position.
		grid.performItemClick(null, position, position);
		return nextStarted();
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// Checks that the intent targets exactly this class before building it, so a subclass such
		// as sp_MainList does not pass for SearchList.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void homeShowsItsGridsAndAHelpTileOpensItsPage() {
		// With "xiaomi" set to "yes", Activity_Main must show 11, 12, 5 and 4 tiles, the last two
		// grids ending in a "更多" tile, and the avatar url in its rewritten host form.
		online("xiaomi", "yes");
		Activity main = Robolectric.setupActivity(Activity_Main.class);
		GridView xs = (GridView) main.findViewById(R.id.xsgridview);
		GridView gs = (GridView) main.findViewById(R.id.gsgridview);
		GridView hc = (GridView) main.findViewById(R.id.hcgridview);
		GridView tj = (GridView) main.findViewById(R.id.tjgridview);
		assertEquals(11, xs.getCount());
		assertEquals(12, gs.getCount());
		assertEquals(5, hc.getCount());
		assertEquals("更多", name(hc, 4));
		assertEquals(4, tj.getCount());
		assertEquals("更多", name(tj, 3));
		assertEquals("http://img.itc.cn/comment/fac494264beff70ed91fedf32783552b_default_1449555793320_jpg",
				((CircleNetworkImage) main.findViewById(R.id.homenameimageurl)).getImageURL());

		// Tile 11 is the last one in gs; its tap must carry its title to Web_Content, which shows
		// that title and loads the row's url.
		Intent page = tap(gs, 11);
		assertEquals("哪里找钻石", page.getStringExtra("title"));
		Web_Content web = open(Web_Content.class, page);
		assertEquals("哪里找钻石", ((TextView) web.findViewById(R.id.title)).getText().toString());
		assertEquals("http://news.4399.com/mnsj/wenda/m/705844.html",
				shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void moreTilesAndButtonsOpenTheLists() {
		Activity main = Robolectric.setupActivity(Activity_Main2.class);
		// The last hc tile opens SearchList with 4 rows; row 0 opens Web_Content titled with its
		// name.
		SearchList hecheng = open(SearchList.class, tap((GridView) main.findViewById(R.id.hcgridview), 4));
		GridView rows = (GridView) hecheng.findViewById(R.id.grid);
		assertEquals(4, rows.getCount());
		Intent page = tap(rows, 0);
		assertEquals(Web_Content.class.getName(), page.getComponent().getClassName());
		assertEquals(name(rows, 0), page.getStringExtra("title"));

		// hcall opens sp_MainList, whose rows open video_Content; wdall opens a SearchList with 3
		// rows; more opens version.
		main.findViewById(R.id.hcall).performClick();
		sp_MainList videos = open(sp_MainList.class, nextStarted());
		Intent video = tap((GridView) videos.findViewById(R.id.grid), 1);
		assertEquals(video_Content.class.getName(), video.getComponent().getClassName());

		main.findViewById(R.id.wdall).performClick();
		SearchList wenda = open(SearchList.class, nextStarted());
		assertEquals(3, ((GridView) wenda.findViewById(R.id.grid)).getCount());

		main.findViewById(R.id.more).performClick();
		version about = open(version.class, nextStarted());
		// Expects version name 1.0 and code 1 in the format that version builds.
		assertEquals("版本 1.0 (1)", ((TextView) about.findViewById(R.id.message)).getText().toString());
	}

	@Test
	public void searchOpensTheResultPageOrSaysItHasNothing() throws Exception {
		Activity main = Robolectric.setupActivity(Activity_Main2.class);
		EditText box = (EditText) main.findViewById(R.id.myet);
		// An empty box shows a toast and starts nothing.
		main.findViewById(R.id.search).performClick();
		assertEquals("没发现你要查找什么哦。。", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());

		box.setText("钻石");
		main.findViewById(R.id.search).performClick();
		Intent search = nextStarted();
		// The query is prefixed with "迷你世界" and URL-encoded as UTF-8 into the search address, the
		// box is emptied, and SearchWebList titles the page with the bare query.
		assertEquals("http://www.4399.cn/search.html?type=news&w=" + URLEncoder.encode("迷你世界钻石", "UTF-8"),
				search.getStringExtra("url"));
		assertEquals("", box.getText().toString());
		SearchWebList result = open(SearchWebList.class, search);
		assertEquals("钻石", ((TextView) result.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void bannerTakesTwelveOnlineFieldsAndTurnsItsPages() {
		// Eleven fields, one short of four full (image, url, title) triples, must leave the
		// banner's first page opening a fixed video page instead of u1.
		online("home_images", "i1,u1,t1,i2,u2,t2,i3,u3,t3,i4,u4");
		Activity main = Robolectric.setupActivity(Activity_Main2.class);
		MyImgScroll pager = (MyImgScroll) main.findViewById(R.id.myvp);
		pager.getChildAt(0).performClick();
		assertEquals("http://v.4399pk.com/mnsj/video_325094.htm", nextStarted().getStringExtra("url"));

		// With twelve fields, the first child opens video_Content with u1 and title t1.
		online("home_images", "i1,u1,t1,i2,u2,t2,i3,u3,t3,i4,u4,t4");
		main = Robolectric.setupActivity(Activity_Main2.class);
		pager = (MyImgScroll) main.findViewById(R.id.myvp);
		pager.getChildAt(0).performClick();
		Intent slot1 = nextStarted();
		assertEquals(video_Content.class.getName(), slot1.getComponent().getClassName());
		assertEquals("u1", slot1.getStringExtra("url"));
		assertEquals("t1", slot1.getStringExtra("title"));

		// Idling 4000 ms must let the auto-turn move exactly one page, to index 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		assertEquals(1, pager.getCurIndex());
		// After a jump to page 3, the click on child 0 must open Web_Content with u4, so slot 4
		// uses the plain page screen.
		pager.setCurrentItem(3);
		pager.getChildAt(0).performClick();
		Intent slot4 = nextStarted();
		assertEquals(Web_Content.class.getName(), slot4.getComponent().getClassName());
		assertEquals("u4", slot4.getStringExtra("url"));
	}

	@Test
	public void updateAndAppWallOpenTheirAddresses() {
		// An online update value of 2 makes Activity_Main2 start update_app, whose ok must view
		// the online download address.
		online("mnsj_download", "http://news.4399.com/mnsj/new.apk");
		online("update", "2");
		Robolectric.setupActivity(Activity_Main2.class);
		update_app update = open(update_app.class, nextStarted());
		update.findViewById(R.id.ok).performClick();
		Intent download = nextStarted();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://news.4399.com/mnsj/new.apk", download.getDataString());

		// With update back at 1 and gamewallversion at 99, appwall_app starts instead, and it
		// shows and opens the online app wall values.
		online("update", "1");
		online("gamewallversion", "99");
		online("gamewallapp", "http://news.4399.com/mnsj/game.apk");
		online("gamewallapptext", "好玩的新游戏");
		Robolectric.setupActivity(Activity_Main2.class);
		appwall_app wall = open(appwall_app.class, nextStarted());
		assertEquals("好玩的新游戏", ((TextView) wall.findViewById(R.id.message)).getText().toString());
		wall.findViewById(R.id.ok).performClick();
		assertEquals("http://news.4399.com/mnsj/game.apk", nextStarted().getDataString());
	}
}
