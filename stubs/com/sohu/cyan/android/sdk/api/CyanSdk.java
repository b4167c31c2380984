// Stand-in for the comment service SDK: a small working replacement that keeps the topics and
// their comments in memory for the app's process. Every answer reaches its listener later, on the
// main thread, as a network SDK's would.
package com.sohu.cyan.android.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CyanSdk {

	private static CyanSdk instance;

	private final Context app;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final Map<String, Long> topicIds = new HashMap<String, Long>();
	/** Each topic's comments, newest first. */
	private final Map<Long, List<Comment>> topics = new HashMap<Long, List<Comment>>();
	private AccountInfo account;
	private long lastId;

	private CyanSdk(Context app) {
		this.app = app;
	}

	/** One instance an application: its process. */
	public static synchronized CyanSdk getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.app != app) {
			instance = new CyanSdk(app);
		}
		return instance;
	}

	/**
	 * Does nothing in this stub, where the real SDK registers the app's id and key with the
	 * comment service.
	 */
	public static void register(Context context, String appId, String appKey, String redirectUrl, Config config)
			throws CyanException {
	}

	public void setAccountInfo(AccountInfo accountInfo, CallBack callBack) {
		account = accountInfo;
		// Calls success at once without contacting the service, so the account is never checked,
		// unlike the real SDK.
		callBack.success();
	}

	/** Makes the topic on its first load; answers its id, its comment count and its first page. */
	public void loadTopic(final String topicSourceId, String topicUrl, String title, String categoryId,
			final int pageSize, int hotSize, String orderBy, int subSize, int depth,
			CyanRequestListener<TopicLoadResp> listener) {
		// hotSize, orderBy, subSize and depth are ignored in this stub, while the real SDK applies
		// them to the comments it returns.
		answer(listener, new Work<TopicLoadResp>() {
			public TopicLoadResp run() throws CyanException {
				Long id = topicIds.get(topicSourceId);
				if (id == null) {
					id = ++lastId;
					topicIds.put(topicSourceId, id);
					topics.put(id, new ArrayList<Comment>());
				}
				TopicLoadResp resp = new TopicLoadResp();
				resp.topic_id = id;
				resp.cmt_sum = topics.get(id).size();
				resp.comments = page(id, pageSize, 1);
				return resp;
			}
		});
	}

	public void getTopicComments(final long topicId, final int pageSize, final int pageNo, String orderBy,
			int subSize, int depth, CyanRequestListener<TopicCommentsResp> listener) {
		// orderBy, subSize and depth are ignored here too, so pages always come in stored order.
		answer(listener, new Work<TopicCommentsResp>() {
			public TopicCommentsResp run() throws CyanException {
				TopicCommentsResp resp = new TopicCommentsResp();
				resp.comments = page(topicId, pageSize, pageNo);
				return resp;
			}
		});
	}

	/** Stores the comment, by the account set with setAccountInfo, at the top of the topic. */
	public void submitComment(final long topicId, final String content, long replyId, final String attachUrl,
			int fromType, float score, String metadata, CyanRequestListener<SubmitResp> listener)
			throws CyanException {
		// replyId, fromType, score and metadata are ignored in this stub, so a reply is stored as
		// an ordinary top-level comment.
		answer(listener, new Work<SubmitResp>() {
			public SubmitResp run() throws CyanException {
				if (account == null) {
					throw new CyanException("not signed in");
				}
				List<Comment> comments = comments(topicId);
				Comment comment = new Comment();
				comment.content = content;
				comment.create_time = System.currentTimeMillis();
				comment.attachment = attachUrl;
				comment.passport = account;
				comments.add(0, comment);
				return new SubmitResp();
			}
		});
	}

	private List<Comment> comments(long topicId) throws CyanException {
		List<Comment> comments = topics.get(topicId);
		if (comments == null) {
			throw new CyanException("no topic " + topicId);
		}
		return comments;
	}

	private List<Comment> page(long topicId, int pageSize, int pageNo) throws CyanException {
		List<Comment> comments = comments(topicId);
		int from = Math.min(comments.size(), pageSize * (pageNo - 1));
		return new ArrayList<Comment>(comments.subList(from, Math.min(comments.size(), from + pageSize)));
	}

	private interface Work<T> {
		T run() throws CyanException;
	}

	private <T> void answer(final CyanRequestListener<T> listener, final Work<T> work) {
		main.post(new Runnable() {
			public void run() {
				T data;
				try {
					data = work.run();
				} catch (CyanException e) {
					listener.onRequestFailed(e);
					return;
				}
				listener.onRequestSucceeded(data);
			}
		});
	}
}
