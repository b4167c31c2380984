/*
 * A ViewPager whose start shows the given views as pages, builds one indicator dot per view in
 * ovalLayout, and repeats a delayed post that turns to the next page. A page-change listener
 * repaints the dots and records the selected page in curIndex, which getCurIndex reports.
 */
package com.telriro.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/** The banner: a pager that turns to its next page on its own, with one dot a page below it. */
public class MyImgScroll extends ViewPager {

	private int curIndex;

	public MyImgScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void start(Activity activity, final List<View> views, final int scrollTime, final LinearLayout ovalLayout,
			int ovalLayoutId, final int ovalLayoutItemId, final int focusedId, final int normalId) {
		setAdapter(new ViewsAdapter(views));
		ovalLayout.removeAllViews();
		for (int i = 0; i < views.size(); i++) {
			ovalLayout.addView(activity.getLayoutInflater().inflate(ovalLayoutId, ovalLayout, false));
		}
		OnPageChangeListener dots = new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				curIndex = position;
				for (int i = 0; i < ovalLayout.getChildCount(); i++) {
					ovalLayout.getChildAt(i).findViewById(ovalLayoutItemId)
							.setBackgroundResource(i == position ? focusedId : normalId);
				}
			}
		};
		addOnPageChangeListener(dots);
		// The listener was added after setAdapter, so it has not seen page 0; calling it by hand
		// paints the first dot and sets curIndex.
		dots.onPageSelected(0);
		postDelayed(new Runnable() {
			public void run() {
				// Wraps past the last page: with 4 views at page 3 it turns to (3 + 1) % 4 = 0. It
				// re-posts itself every scrollTime ms and counts from the current page, so a
				// manual swipe just shifts the cycle.
				setCurrentItem((getCurrentItem() + 1) % views.size());
				postDelayed(this, scrollTime);
			}
		}, scrollTime);
	}

	public int getCurIndex() {
		return curIndex;
	}

	/** Pages that are the given views. */
	public static class ViewsAdapter extends PagerAdapter {

		private final List<View> views;

		public ViewsAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
