/*
 * Binds Cyan SDK comments to recycled cy_comment_item rows. Avatars load through one ImageLoader
 * that this adapter builds with its own request queue and BitmapCache, shared by all its rows.
 */
package com.telriro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.telriro.funtion.CircleNetworkImage;
import com.telriro.mnsjhw.R;

import java.util.List;

/**
 * A row a comment: avatar, nickname, relative time and content. A content written as a quoted
 * reply, "name@xmz@quoted@xmz@reply", shows the quote apart from the reply. The list is kept, not
 * copied, so the screen may append to it and notify.
 */
public class CycommentAdapterNew extends BaseAdapter {

	private Context context;

	private List<Comment> data;

	private ImageLoader imageLoader;

	public CycommentAdapterNew(Context context, List<Comment> data) {
		this.context = context;
		this.data = data;
		// One loader for the adapter's life, so rows scrolled back into view are served from its
		// cache.
		imageLoader = new ImageLoader(Volley.newRequestQueue(context), new BitmapCache());
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every view field below is set on each call, including hiding the
		// quote when there is none.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cy_comment_item, parent, false);
		}
		Comment comment = data.get(position);
		CircleNetworkImage image = (CircleNetworkImage) convertView.findViewById(R.id.image1);
		image.setDefaultImageResId(R.drawable.userimg);
		image.setImageUrl(comment.passport.img_url, imageLoader);
		((TextView) convertView.findViewById(R.id.name)).setText(comment.passport.nickname);
		((TextView) convertView.findViewById(R.id.time)).setText(
				funtion_comment_adapter.getStandardDate(String.valueOf(comment.create_time)));
		// The limit of 3 keeps any further "@xmz@" inside the reply: "Tom@xmz@hi@xmz@ok@xmz@!"
		// gives ["Tom", "hi", "ok@xmz@!"]. Text with no marker gives one part, so the last part is
		// always the content.
		String[] parts = comment.content.split("@xmz@", 3);
		TextView quote = (TextView) convertView.findViewById(R.id.quote);
		// Only exactly three parts count as a quote; "a@xmz@b" gives two parts, hides the quote
		// and shows just "b".
		if (parts.length == 3) {
			quote.setText(parts[0] + "：" + parts[1]);
			quote.setVisibility(View.VISIBLE);
		} else {
			quote.setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.content)).setText(parts[parts.length - 1]);
		return convertView;
	}
}
