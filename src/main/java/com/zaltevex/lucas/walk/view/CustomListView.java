/*
 * Adds a header text for pull-to-refresh and a footer text for load-more around any adapter. A
 * pull of more than 120 px that starts with the first row visible calls startRefresh. Reaching the
 * last row calls the load listener once, and again only after finishLoadMore. Callers end each
 * round with finishRefresh or finishLoadMore.
 */
package com.zaltevex.lucas.walk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down at its top and loads more when its end comes into view.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {
	private static final int PULL = 120;
	private final TextView headerView;
	private final TextView footerView;
	private NoArgListener refreshListener;
	private NoArgCallback loadListener;
	private boolean refreshing;
	private boolean loadingMore;
	private boolean loadMoreEnabled;
	private float downY = -1;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerView = new TextView(context);
		headerView.setPadding(24, 16, 24, 16);
		headerView.setText("下拉刷新");
		// Not selectable, but it counts toward getCount, so adapter rows start at list position 1.
		addHeaderView(headerView, null, false);
		footerView = new TextView(context);
		footerView.setPadding(24, 16, 24, 16);
		footerView.setText("加载更多...");
		footerView.setVisibility(GONE);
		addFooterView(footerView, null, false);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(NoArgListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadListener(NoArgCallback listener) {
		loadListener = listener;
	}

	public void startRefresh() {
		refreshing = true;
		headerView.setText("正在刷新...");
		if (refreshListener != null) {
			refreshListener.execute();
		}
	}

	public void finishRefresh() {
		refreshing = false;
		headerView.setText("下拉刷新");
	}

	public void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
		footerView.setVisibility(enabled ? VISIBLE : GONE);
	}

	public void finishLoadMore() {
		loadingMore = false;
		footerView.setText("加载更多...");
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// Fires when the last row is visible: total 12, first 3 and 9 visible gives 12 >= 12. The
		// flags stop repeat calls and keep loading and refreshing apart.
		if (loadMoreEnabled && !loadingMore && !refreshing && total > 0 && first + visible >= total
				&& loadListener != null) {
			loadingMore = true;
			footerView.setText("正在加载...");
			loadListener.perform();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// -1 marks a gesture that began with the list scrolled down, which can't start a
			// refresh.
			downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			// Down at y 50 and up at y 400 is 350 px of travel, more than 120, so it refreshes.
			if (downY >= 0 && !refreshing && event.getY() - downY > PULL) {
				startRefresh();
			}
			downY = -1;
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
}
