// Stand-in for the pull-to-refresh library: a vertical box that holds a header label, the
// refreshable view and a footer label. Pulling down at the top of the view shows the header,
// pulling up at its end shows the footer, and a pull past PULL_DISTANCE px calls the listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static final int PULL_DISTANCE = 100;

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** The texts that the header and the footer show. */
	public static class LoadingLayoutProxy {
		CharSequence pull = "", release = "", refreshing = "", lastUpdated = "";

		public void setPullLabel(CharSequence label) {
			pull = label;
		}

		public void setReleaseLabel(CharSequence label) {
			release = label;
		}

		public void setRefreshingLabel(CharSequence label) {
			refreshing = label;
		}

		public void setLastUpdatedLabel(CharSequence label) {
			lastUpdated = label;
		}
	}

	private final T refreshableView;
	private final TextView header, footer;
	private final LoadingLayoutProxy proxy = new LoadingLayoutProxy();
	private OnRefreshListener<T> listener;
	private TextView pulled;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new TextView(context);
		footer = new TextView(context);
		refreshableView = createRefreshableView(context);
		addView(header);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer);
		onRefreshComplete();
	}

	protected abstract T createRefreshableView(Context context);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public LoadingLayoutProxy getLoadingLayoutProxy() {
		return proxy;
	}

	public boolean isShownHeader() {
		return header.getVisibility() == VISIBLE;
	}

	public boolean isShownFooter() {
		return footer.getVisibility() == VISIBLE;
	}

	public void onRefreshComplete() {
		pulled = null;
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - downY;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (pulled == null) {
					pulled = dy > 0 && isReadyForPullStart() ? header : dy < 0 && isReadyForPullEnd() ? footer : null;
				}
				if (pulled != null) {
					pulled.setVisibility(VISIBLE);
					pulled.setText(Math.abs(dy) > PULL_DISTANCE ? proxy.release : proxy.pull);
				}
				break;
			case MotionEvent.ACTION_UP:
				// A release past a fixed 100 px in either direction calls the listener in this
				// stub. The library instead measures the pull, slowed by friction, against the
				// size of its loading layout.
				if (pulled != null && Math.abs(dy) > PULL_DISTANCE && listener != null) {
					TextView shown = pulled;
					listener.onRefresh(this);
					shown.setText(proxy.refreshing + "\n" + proxy.lastUpdated);
				} else {
					onRefreshComplete();
				}
				break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
