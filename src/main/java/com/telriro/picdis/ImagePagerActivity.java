/*
 * Builds one NetworkImageView per url, all sharing one ImageLoader, and pages them with
 * MyImgScroll.ViewsAdapter, which has no timer of its own; a listener keeps the "n/total"
 * indicator current.
 */
package com.telriro.picdis;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.telriro.adapter.BitmapCache;
import com.telriro.adapter.MyImgScroll;
import com.telriro.mnsjhw.R;

import java.util.ArrayList;
import java.util.List;

/** A pager of the "image_urls" pictures that opens at "image_index" and shows "n/total". */
public class ImagePagerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_pager);
		final List<String> urls = getIntent().getStringArrayListExtra("image_urls");
		ImageLoader imageLoader = new ImageLoader(Volley.newRequestQueue(this), new BitmapCache());
		final TextView indicator = (TextView) findViewById(R.id.indicator);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		List<View> pictures = new ArrayList<View>();
		for (String url : urls) {
			NetworkImageView image = new NetworkImageView(this);
			// picwait shows on each page until its picture arrives.
			image.setDefaultImageResId(R.drawable.picwait);
			image.setImageUrl(url, imageLoader);
			pictures.add(image);
		}
		pager.setAdapter(new MyImgScroll.ViewsAdapter(pictures));
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				indicator.setText((position + 1) + "/" + urls.size());
			}
		});
		// setCurrentItem reports a selected page only when the position changes, and the pager
		// starts at 0, so index 0 brings no callback; the indicator is therefore set by hand.
		// Index 2 of 5 urls shows "3/5".
		int index = getIntent().getIntExtra("image_index", 0);
		pager.setCurrentItem(index);
		indicator.setText((index + 1) + "/" + urls.size());
	}
}
