/*
 * Builds a ListView in code, asks the Cyan SDK for the topic's comments and turns each comment
 * into a map for funtion_comment_adapter. Row taps and picture taps both read the same posts list
 * by position, so the adapter's positions must match it. The pictureClick field is set when the
 * fragment is made, before any load, and is handed to the adapter once the load succeeds.
 */
package com.telriro.funtion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.telriro.adapter.funtion_comment_adapter;
import com.telriro.mnsj.Cy_Activity_commentList_ADDPIC;
import com.telriro.mnsjhw.R;
import com.telriro.picdis.ImagePagerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The picture posts (晒图): the comments of one topic, each with its pictures. A picture opens the
 * pictures of its post; a post opens its own comments.
 */
public class Funtion_Frame_Comment_list extends Fragment {

	public static final String TOPIC = "com.telriro.mnsj.shaitu";

	private Activity mActivity;

	private ListView listView;

	private List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = getActivity();
		listView = new ListView(mActivity);
		// The fragment and its posts field can outlive a view; clearing stops a second
		// onCreateView from appending the same comments twice.
		posts.clear();
		// The same topic request as Cy_Frame_CommentList, but for this fragment's TOPIC.
		CyanSdk.getInstance(mActivity).loadTopic(TOPIC, " ", "title", null, 30, 1, null, 0, 0,
				new CyanRequestListener<TopicLoadResp>() {
					@Override
					public void onRequestSucceeded(TopicLoadResp data) {
						for (Comment comment : data.comments) {
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("topicid", data.topic_id);
							map.put("time", comment.create_time);
							map.put("content", comment.content);
							map.put("nickname", comment.passport.nickname);
							map.put("attachurl", comment.attachment);
							map.put("nameurl", comment.passport.img_url);
							map.put("nameid", comment.passport.isv_refer_id);
							posts.add(map);
						}
						// The adapter is set only once the load answers; until then, and after a
						// failure, the list stays empty.
						listView.setAdapter(new funtion_comment_adapter(mActivity, posts, pictureClick));
					}

					@Override
					public void onRequestFailed(CyanException e) {
						Toast.makeText(mActivity, e.error_msg, Toast.LENGTH_SHORT).show();
					}
				});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Map<String, Object> post = posts.get(position);
				Intent intent = new Intent(mActivity, Cy_Activity_commentList_ADDPIC.class);
				intent.putExtra("name", post.get("nickname").toString());
				// topicSourceId is time then content with nothing between: time 1449555793320 and
				// content "hi" give "1449555793320hi".
				intent.putExtra("topicSourceId", post.get("time").toString() + post.get("content").toString());
				intent.putExtra("images", post.get("attachurl").toString());
				intent.putExtra("content", post.get("content").toString());
				intent.putExtra("nameimage", post.get("nameurl").toString());
				intent.putExtra("pageid", 1);
				startActivity(intent);
			}
		});
		return listView;
	}

	private funtion_comment_adapter.MyClickListener pictureClick = new funtion_comment_adapter.MyClickListener() {
		@Override
		public void myOnClick(int position, View v) {
			// attachurl holds the picture urls joined by "@gwd@": "a@gwd@b@gwd@c" gives three.
			String[] pictures = posts.get(position).get("attachurl").toString().split("@gwd@");
			Intent intent = new Intent(mActivity, ImagePagerActivity.class);
			intent.putStringArrayListExtra("image_urls", new ArrayList<String>(Arrays.asList(pictures)));
			// The tapped view picks the start page: imagecontent1 gives 1, imagecontent2 gives 2,
			// any other view gives 0.
			intent.putExtra("image_index", v.getId() == R.id.imagecontent1 ? 1 : v.getId() == R.id.imagecontent2 ? 2 : 0);
			startActivity(intent);
		}
	};
}
