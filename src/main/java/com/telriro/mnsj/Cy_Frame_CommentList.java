/*
 * Inflates cy_frame, signs the Cyan SDK in as the first login_user row if there is one, then loads
 * the topic's comments into CycommentAdapterNew. Sending submits the text to the topic id that the
 * last load returned and reloads the whole list on success. Failures come back as toasts.
 */
package com.telriro.mnsj;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.telriro.adapter.CycommentAdapterNew;
import com.telriro.adapter.DBManager;
import com.telriro.mnsjhw.R;

/** The chat board (水区): the comments of one topic, newest first, and a box to send one. */
public class Cy_Frame_CommentList extends Fragment {

	public static final String TOPIC = "com.telriro.mnsj.shuiqu";

	private Activity mActivity;

	private CyanSdk sdk;

	/**
	 * Set only by a successful load; send submits to it, so it names the topic only after a load
	 * has answered.
	 */
	private long cytopicid;

	private ListView listView;

	private EditText et;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = getActivity();
		View view = inflater.inflate(R.layout.cy_frame, container, false);
		listView = (ListView) view.findViewById(R.id.list);
		et = (EditText) view.findViewById(R.id.edit);
		sdk = CyanSdk.getInstance(mActivity);
		DBManager dbHelper = new DBManager(mActivity);
		dbHelper.openDatabase();
		Cursor cursor = dbHelper.getDatabase().rawQuery("select * from login_user", null);
		// Only the first row is read; with no row, setAccountInfo is not called.
		if (cursor.moveToNext()) {
			AccountInfo accountInfo = new AccountInfo();
			accountInfo.isv_refer_id = cursor.getString(cursor.getColumnIndex("uid"));
			accountInfo.nickname = cursor.getString(cursor.getColumnIndex("name"));
			accountInfo.img_url = cursor.getString(cursor.getColumnIndex("url"));
			sdk.setAccountInfo(accountInfo, new CallBack() {
				@Override
				public void success() {
					Log.i("login", "success");
				}

				@Override
				public void error(CyanException e) {
					Log.i("loginerror", e.error_msg);
				}
			});
		}
		// The cursor and helper close here, after the row's strings are read, since nothing below
		// uses them.
		cursor.close();
		dbHelper.closeDatabase();
		view.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		load();
		return view;
	}

	private void load() {
		sdk.loadTopic(TOPIC, " ", "title", null, 30, 1, null, 0, 0, new CyanRequestListener<TopicLoadResp>() {
			@Override
			public void onRequestSucceeded(TopicLoadResp data) {
				cytopicid = data.topic_id;
				// A new adapter over the returned list replaces the old one on every load, so the
				// reload after a send shows the new comment without appending by hand.
				listView.setAdapter(new CycommentAdapterNew(mActivity, data.comments));
			}

			@Override
			public void onRequestFailed(CyanException e) {
				Toast.makeText(mActivity, e.error_msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void send() {
		String commentStr = et.getText().toString();
		// Blank or whitespace-only text is refused before any request.
		if (commentStr.trim().equals("")) {
			Toast.makeText(mActivity, "写点呗...", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			sdk.submitComment(cytopicid, commentStr, 0, null, 43, 0, "metadata", new CyanRequestListener<SubmitResp>() {
				@Override
				public void onRequestSucceeded(SubmitResp data) {
					load();
				}

				@Override
				public void onRequestFailed(CyanException e) {
					Toast.makeText(mActivity, e.error_msg, Toast.LENGTH_SHORT).show();
				}
			});
			// The box empties once submitComment returns without throwing, before the server
			// answers; a later onRequestFailed only shows a toast.
			et.setText("");
		} catch (CyanException e) {
			Toast.makeText(mActivity, e.error_msg, Toast.LENGTH_SHORT).show();
		}
	}
}
