/*
 * These tests start Activity_Main or Activity_Main2 under Robolectric after seeding online
 * parameters with Screens.online. They then check the tab titles, the ad ids copied into the
 * static Constants fields, the next started activity and the login_user table. Within one test,
 * preferences and Constants values carry over from one start to the next. So each later start also
 * sees the parameters set before it.
 */
package com.telriro;

import static com.telriro.Screens.nextStarted;
import static com.telriro.Screens.online;
import static com.telriro.Screens.tabTitles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.view.KeyEvent;

import com.telriro.adapter.Constants;
import com.telriro.adapter.DBManager;
import com.telriro.funtion.appwall_app;
import com.telriro.funtion.update_app;
import com.telriro.mnsj.Activity_Main;
import com.telriro.mnsj.Activity_Main2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

	/**
	 * Counts the rows of login_user through DBManager on the test application. The cursor and the
	 * database are closed before returning, so every call opens them afresh.
	 */
	private int users() {
		DBManager db = new DBManager(Screens.app());
		db.openDatabase();
		Cursor cursor = db.getDatabase().rawQuery("select * from login_user", null);
		int count = cursor.getCount();
		cursor.close();
		db.closeDatabase();
		return count;
	}

	@Test
	public void mainStartsWithFourTabsAndWritesTheUserOnce() {
		Activity_Main main = Robolectric.setupActivity(Activity_Main.class);
		assertEquals(Arrays.asList("视频", "晒图", "水区", "我"), tabTitles(main));
		// A second start of the same screen must not add another user row, so the count stays at 1
		// rather than 2.
		Robolectric.setupActivity(Activity_Main.class);
		assertEquals(1, users());
	}

	@Test
	public void xiaomiGivesSixTabs() {
		// With xiaomi set to "yes", the main screen builds six tabs instead of the default four.
		online("xiaomi", "yes");
		Activity_Main main = Robolectric.setupActivity(Activity_Main.class);
		assertEquals(Arrays.asList("主页", "攻略", "问答", "视库", "水区", "我"), tabTitles(main));
	}

	@Test
	public void bannerIdsFollowTheirFieldCount() {
		online("onlyforjinli", "yes");
		// Three comma-separated fields fill APPID, BannerPosID and InterteristalPosID in that
		// order. They are applied only because onlyforjinli is "yes"; the next test shows the case
		// without it.
		online("mnsj_app_banner_id", "app3,banner3,ipos3");
		Robolectric.setupActivity(Activity_Main.class);
		assertEquals(Arrays.asList("app3", "banner3", "ipos3"),
				Arrays.asList(Constants.APPID, Constants.BannerPosID, Constants.InterteristalPosID));

		// Two fields replace only the first two ids. The interstitial id keeps ipos3 from the
		// previous start, because the static fields survive between starts.
		online("mnsj_app_banner_id", "app2,banner2");
		Robolectric.setupActivity(Activity_Main.class);
		assertEquals(Arrays.asList("app2", "banner2", "ipos3"),
				Arrays.asList(Constants.APPID, Constants.BannerPosID, Constants.InterteristalPosID));

		// A single field changes none of the ids, which stay app2, banner2, ipos3.
		online("mnsj_app_banner_id", "app1");
		Robolectric.setupActivity(Activity_Main.class);
		assertEquals(Arrays.asList("app2", "banner2", "ipos3"),
				Arrays.asList(Constants.APPID, Constants.BannerPosID, Constants.InterteristalPosID));
	}

	@Test
	public void emptyOnlyforjinliAndOppoInposReplaceTheIds() {
		// onlyforjinli is unset here, so the three fields are not applied and every id reads "1".
		online("mnsj_app_banner_id", "app3,banner3,ipos3");
		Robolectric.setupActivity(Activity_Main.class);
		assertEquals(Arrays.asList("1", "1", "1"),
				Arrays.asList(Constants.APPID, Constants.BannerPosID, Constants.InterteristalPosID));

		online("onlyforjinli", "yes");
		// oppo_inpos chooses the interstitial id: "gwd" keeps the value from the banner field
		// (ipos3), "yes" gives YOUR_INTERSTITIAL_POS_ID and "other" gives 11111.
		online("oppo_inpos", "gwd");
		Robolectric.setupActivity(Activity_Main.class);
		assertEquals("ipos3", Constants.InterteristalPosID);
		online("oppo_inpos", "yes");
		Robolectric.setupActivity(Activity_Main.class);
		assertEquals("YOUR_INTERSTITIAL_POS_ID", Constants.InterteristalPosID);
		online("oppo_inpos", "other");
		Robolectric.setupActivity(Activity_Main.class);
		assertEquals("11111", Constants.InterteristalPosID);
	}

	@Test
	public void newerVersionsOpenTheUpdateAndTheAppWall() {
		// With no update or game-wall parameters, a plain start launches no other activity.
		Robolectric.setupActivity(Activity_Main.class);
		assertNull(nextStarted());

		// An update value of "2" makes the start open update_app; "1" opens nothing, as the later
		// starts in this test show.
		online("update", "2");
		Robolectric.setupActivity(Activity_Main.class);
		assertEquals(update_app.class.getName(), nextStarted().getComponent().getClassName());

		online("update", "1");
		// A game-wall version one above gamewallversionlocal plus a gamewallapp link still starts
		// nothing. Only after gamewallapptext is also set does appwall_app open, and that text is
		// copied into GAME_APPWALLTEXT.
		online("gamewallversion", String.valueOf(Constants.gamewallversionlocal + 1));
		online("gamewallapp", "http://news.4399.com/mnsj/");
		Robolectric.setupActivity(Activity_Main.class);
		assertNull(nextStarted());
		online("gamewallapptext", "新游戏");
		Robolectric.setupActivity(Activity_Main.class);
		assertEquals(appwall_app.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("新游戏", Constants.GAME_APPWALLTEXT);
	}

	@Test
	public void main2HasSevenTabsAndBackFirstShowsTheHint() {
		Activity_Main2 main = Robolectric.setupActivity(Activity_Main2.class);
		assertEquals(Arrays.asList("主页", "发现", "问答", "晒图", "视库", "水区", "我"), tabTitles(main));
		// The first back press shows the exit hint as a toast instead of closing the screen.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
	}
}
