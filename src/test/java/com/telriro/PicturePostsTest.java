/*
 * These tests drive the 晒图 picture posts against the comment service reached through CyanSdk. post
 * sets the account, then submits to the topic that load fetches by key. picturesTab waits until
 * the tab lists the expected number of posts. openPost builds a post with replies and opens its
 * detail screen from the tab. In the data, picture URLs are joined by @gwd@. A post's own topic
 * key is its create_time followed by its content. A quoted reply joins name, quoted text and reply
 * with @xmz@.
 */
package com.telriro;

import static com.telriro.Screens.nextStarted;
import static com.telriro.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.telriro.adapter.funtion_comment_adapter;
import com.telriro.funtion.Funtion_Frame_Comment_list;
import com.telriro.mnsj.Activity_Main;
import com.telriro.mnsj.Cy_Activity_commentList_ADDPIC;
import com.telriro.mnsjhw.R;
import com.telriro.picdis.ImagePagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PicturePostsTest {

	/**
	 * Author avatars are P followed by the author, and picture URLs are P followed by a number, so
	 * URLs seen in views can be traced back to the posted data.
	 */
	private static final String P = "http://img.itc.cn/comment/p";

	/**
	 * Any failed request fails the test with the service's message; subclasses supply only
	 * onRequestSucceeded.
	 */
	private abstract static class Got<T> implements CyanRequestListener<T> {
		@Override
		public void onRequestFailed(CyanException e) {
			throw new AssertionError(e.error_msg);
		}
	}

	private static CyanSdk sdk() {
		return CyanSdk.getInstance(Screens.app());
	}

	private static TopicLoadResp load(String key) throws Exception {
		// The one-element array lets the anonymous listener hand the response back; waitFor polls
		// until it is filled.
		final TopicLoadResp[] got = new TopicLoadResp[1];
		sdk().loadTopic(key, " ", "title", null, 30, 1, null, 0, 0, new Got<TopicLoadResp>() {
			public void onRequestSucceeded(TopicLoadResp data) {
				got[0] = data;
			}
		});
		waitFor(() -> got[0] != null);
		return got[0];
	}

	/** Sends a comment as author through the comment service. */
	private static void post(String key, String author, String content, String attachment) throws Exception {
		// The author string serves as the account's id and nickname, and its avatar is P plus the
		// author. Tests later compare this avatar with the nameimage extra and the image1 view.
		AccountInfo account = new AccountInfo();
		account.isv_refer_id = author;
		account.nickname = author;
		account.img_url = P + author;
		// Neither outcome of setting the account is checked before the comment is submitted.
		sdk().setAccountInfo(account, new CallBack() {
			public void success() {
			}

			public void error(CyanException e) {
			}
		});
		final boolean[] sent = { false };
		// Every post first loads its topic to get the topic_id, so posting under a new key goes
		// through load as well. attachment is the @gwd@-joined picture list, or null.
		sdk().submitComment(load(key).topic_id, content, 0, attachment, 43, 0, "metadata", new Got<SubmitResp>() {
			public void onRequestSucceeded(SubmitResp data) {
				sent[0] = true;
			}
		});
		waitFor(() -> sent[0]);
	}

	/** Opens the 晒图 tab of Activity_Main and answers its list once the posts are in. */
	private static ListView picturesTab(int posts) throws Exception {
		Activity_Main main = Robolectric.setupActivity(Activity_Main.class);
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		main.getSupportFragmentManager().executePendingTransactions();
		// The fragment is found by the tab title 晒图, and its root view is the list itself.
		final ListView list = (ListView) main.getSupportFragmentManager().findFragmentByTag("晒图").getView();
		// Waiting on the exact count keeps rows from being read before the service's answer has
		// filled the list.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == posts);
		return list;
	}

	/** Posts a picture post with the given number of comments and opens it from the 晒图 tab. */
	private static Cy_Activity_commentList_ADDPIC openPost(String content, String pictures, int replies) throws Exception {
		post(Funtion_Frame_Comment_list.TOPIC, "楼主", content, pictures);
		// The newest comment on the main topic is the post just made. Its create_time plus its
		// content give the key of the post's own topic, where the replies are sent.
		String key = load(Funtion_Frame_Comment_list.TOPIC).comments.get(0).create_time + content;
		for (int i = 1; i <= replies; i++) {
			post(key, "网友" + i, "第" + i + "楼", null);
		}
		// The tab must list exactly this one post. Clicking it records an intent, which is then
		// used to build the detail screen.
		picturesTab(1).performItemClick(null, 0, 0);
		Cy_Activity_commentList_ADDPIC screen = Robolectric
				.buildActivity(Cy_Activity_commentList_ADDPIC.class, nextStarted()).setup().get();
		// comments returns null until the detail screen has set its inner adapter, so this waits
		// for the first load.
		waitFor(() -> comments(screen) != null);
		return screen;
	}

	private static List<Comment> comments(Activity screen) {
		ListAdapter adapter = list(screen).getAdapter();
		// The detail list is wrapped because the post's picture and text rows sit above the
		// comments. The wrapped adapter holds only the comments, each a Comment.
		ListAdapter inner = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		if (inner == null) {
			return null;
		}
		List<Comment> shown = new java.util.ArrayList<Comment>();
		for (int i = 0; i < inner.getCount(); i++) {
			shown.add((Comment) inner.getItem(i));
		}
		return shown;
	}

	private static ListView list(Activity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.htmllistshow)).getRefreshableView();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void picturesTabListsThePostsAndOpensThem() throws Exception {
		// Three posts carry one, two and three pictures joined by @gwd@.
		post(Funtion_Frame_Comment_list.TOPIC, "甲", "一张图", P + "1");
		post(Funtion_Frame_Comment_list.TOPIC, "乙", "两张图", P + "1@gwd@" + P + "2");
		post(Funtion_Frame_Comment_list.TOPIC, "丙", "三张图", P + "1@gwd@" + P + "2@gwd@" + P + "3");
		// Rows come newest first: row 0 is 丙, row 1 is 乙 and row 2 is 甲.
		ListView list = picturesTab(3);
		Map<?, ?> two = (Map<?, ?>) list.getItemAtPosition(1);
		// The two replies to 乙 go to its own topic, keyed by the row's time followed by its
		// content.
		post(two.get("time").toString() + two.get("content"), "丁", "好看", null);
		post(two.get("time").toString() + two.get("content"), "戊", "真好看", null);

		View three = list.getAdapter().getView(0, null, list);
		View twoRow = list.getAdapter().getView(1, null, list);
		View one = list.getAdapter().getView(2, null, list);
		assertEquals("丙", text(three, R.id.name));
		assertEquals("刚刚", text(three, R.id.time));
		// The picture count drives visibility. Three pictures show imagecontent2. Two show
		// imagecontent1 but hide imagecontent2. One shows only image, whose URL from this host
		// gains the _c120 suffix.
		assertEquals(View.VISIBLE, three.findViewById(R.id.imagecontent2).getVisibility());
		assertEquals(View.VISIBLE, twoRow.findViewById(R.id.imagecontent1).getVisibility());
		assertEquals(View.GONE, twoRow.findViewById(R.id.imagecontent2).getVisibility());
		assertEquals(View.VISIBLE, one.findViewById(R.id.image).getVisibility());
		assertEquals(View.GONE, one.findViewById(R.id.imagecontent1).getVisibility());
		assertEquals(P + "1_c120", ((NetworkImageView) one.findViewById(R.id.image)).getImageURL());
		// Reply counts arrive from the service after the rows are built, so the test waits for 乙
		// to read 吐槽(2) and 甲 to read 吐槽(0).
		waitFor(() -> text(twoRow, R.id.reply).equals("吐槽(2)") && text(one, R.id.reply).equals("吐槽(0)"));

		// Opening a post passes the author, its topic key, the picture string unchanged, the
		// content and the author's avatar.
		list.performItemClick(twoRow, 1, 1);
		Intent open = nextStarted();
		assertEquals(Cy_Activity_commentList_ADDPIC.class.getName(), open.getComponent().getClassName());
		assertEquals("乙", open.getStringExtra("name"));
		assertEquals(two.get("time").toString() + "两张图", open.getStringExtra("topicSourceId"));
		assertEquals(P + "1@gwd@" + P + "2", open.getStringExtra("images"));
		assertEquals("两张图", open.getStringExtra("content"));
		assertEquals(P + "乙", open.getStringExtra("nameimage"));

		// Tapping the third picture passes index 2. The pager's indicator counts from 1, so it
		// reads 3/3.
		three.findViewById(R.id.imagecontent2).performClick();
		Intent pictures = nextStarted();
		assertEquals(2, pictures.getIntExtra("image_index", 0));
		Activity pager = Robolectric.buildActivity(ImagePagerActivity.class, pictures).setup().get();
		assertEquals("3/3", ((TextView) pager.findViewById(R.id.indicator)).getText().toString());
	}

	@Test
	public void postsWithoutPicturesOrWithPicturesFromAnotherHostShow() throws Exception {
		// Pictures from this other host keep their URLs without the _c120 suffix. A post without
		// pictures hides image and shows the author's avatar in image1.
		String other = "http://newsimg.5054399.com/uploads/";
		post(Funtion_Frame_Comment_list.TOPIC, "甲", "没有图", null);
		post(Funtion_Frame_Comment_list.TOPIC, "乙", "外站图", other + "1.jpg@gwd@" + other + "2.jpg");
		ListView list = picturesTab(2);
		// Row 0 is the newer post by 乙 and row 1 is the post by 甲 without pictures.
		View pictures = list.getAdapter().getView(0, null, list);
		View none = list.getAdapter().getView(1, null, list);
		assertEquals(other + "1.jpg", ((NetworkImageView) pictures.findViewById(R.id.image)).getImageURL());
		assertEquals(other + "2.jpg", ((NetworkImageView) pictures.findViewById(R.id.imagecontent1)).getImageURL());
		assertEquals(View.GONE, none.findViewById(R.id.image).getVisibility());
		assertEquals(P + "甲", ((NetworkImageView) none.findViewById(R.id.image1)).getImageURL());
	}

	@Test
	public void postScreenShowsThePostAndSendsCommentsAndQuotedReplies() throws Exception {
		Cy_Activity_commentList_ADDPIC screen = openPost("我的房子", P + "1@gwd@" + P + "2", 0);
		ListView list = list(screen);
		// Header row 0 shows the first picture, and header row 1 is the post's text, with a 图(1/2)
		// count for two pictures.
		assertEquals(P + "1", ((NetworkImageView) ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list)).getImageURL());
		assertTrue(((TextView) list.getAdapter().getView(1, null, list)).getText().toString().contains("图(1/2)"));
		assertEquals(0, comments(screen).size());
		// Clicking the post's text row leaves the next send an ordinary comment, as the content
		// check below shows.
		list.performItemClick(null, 1, 1);

		EditText edit = (EditText) screen.findViewById(R.id.edit);
		edit.setText("好图");
		// SendHandle sends whatever the edit field holds; the view argument is passed as null.
		screen.SendHandle(null);
		waitFor(() -> comments(screen).size() == 1);
		assertEquals("好图", comments(screen).get(0).content);

		// Position 2 is the first comment, after the two header rows. Clicking it makes the next
		// send quote it, stored as nickname@xmz@quoted@xmz@reply and shown as nickname：quoted
		// above the reply.
		list.performItemClick(null, 2, 2);
		String me = comments(screen).get(0).passport.nickname;
		edit.setText("同意");
		screen.SendHandle(null);
		waitFor(() -> comments(screen).size() == 2);
		assertEquals(me + "@xmz@好图@xmz@同意", comments(screen).get(0).content);
		View row = list.getAdapter().getView(2, null, list);
		assertEquals(me + "：好图", text(row, R.id.quote));
		assertEquals("同意", text(row, R.id.content));
		// The send right after a quoted reply is plain again, so the quote applies to one send
		// only.
		edit.setText("再说一句");
		screen.SendHandle(null);
		waitFor(() -> comments(screen).size() == 3);
		assertEquals("再说一句", comments(screen).get(0).content);

		// A blank comment is refused with a toast. The pause and the wait let any reload settle
		// before the count is confirmed as still 3.
		edit.setText("  ");
		screen.SendHandle(null);
		assertEquals("写点呗...", ShadowToast.getTextOfLatestToast());
		Thread.sleep(200);
		waitFor(() -> comments(screen) != null);
		assertEquals(3, comments(screen).size());
	}

	/**
	 * Sends a down, a move and an up at x=100 within 100 ms. From 400 to 100 is a 300 px upward
	 * pull, well past PULL_DISTANCE.
	 */
	private static void pull(View view, float from, float to) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, to, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, to, 0));
	}

	@Test
	public void pullingUpLoadsTheNextPageAndPullingDownTheFirstAgain() throws Exception {
		// 35 replies exist, but the first page holds 30, newest first, so 第35楼 is at index 0.
		Cy_Activity_commentList_ADDPIC screen = openPost("看评论", P + "1", 35);
		assertEquals(30, comments(screen).size());
		assertEquals("第35楼", comments(screen).get(0).content);
		ListView list = list(screen);
		// The list must show its last row before an upward pull counts as pulling at the end. That
		// pull loads the remaining five, ending with 第1楼 at index 34.
		list.setSelection(list.getCount() - 1);
		waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		pull(screen.findViewById(R.id.htmllistshow), 400, 100);
		waitFor(() -> comments(screen).size() == 35);
		assertEquals("第1楼", comments(screen).get(34).content);

		// Back at the top, a downward pull reloads the first page, which leaves 30 comments again.
		list.setSelection(0);
		waitFor(() -> list.getFirstVisiblePosition() == 0);
		pull(screen.findViewById(R.id.htmllistshow), 100, 400);
		waitFor(() -> comments(screen).size() == 30);
	}

	@Test
	public void standardDateCountsBackFromNow() {
		long now = System.currentTimeMillis();
		// In these cases partial units never round down. 500 ms gives 刚刚 and 30 s gives 30秒前. 90 s
		// gives 2分钟前, and just under an hour gives 1小时前. 23.5 hours gives 1天前, and just under
		// three days gives 3天前.
		assertEquals("刚刚", funtion_comment_adapter.getStandardDate(String.valueOf(now - 500)));
		assertEquals("30秒前", funtion_comment_adapter.getStandardDate(String.valueOf(now - 30000)));
		assertEquals("2分钟前", funtion_comment_adapter.getStandardDate(String.valueOf(now - 90000)));
		assertEquals("1小时前", funtion_comment_adapter.getStandardDate(String.valueOf(now - 3600000 + 500)));
		assertEquals("3小时前", funtion_comment_adapter.getStandardDate(String.valueOf(now - 3 * 3600000 + 500)));
		assertEquals("1天前", funtion_comment_adapter.getStandardDate(String.valueOf(now - 23 * 3600000 - 1800000)));
		assertEquals("3天前", funtion_comment_adapter.getStandardDate(String.valueOf(now - 3 * 86400000L + 500)));
	}
}
