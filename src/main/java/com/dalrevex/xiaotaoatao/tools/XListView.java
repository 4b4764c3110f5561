/*
 * Tracks the pull distance as the height in the header's layout params: each finger move at the
 * top of the list adds half the vertical distance, and release either snaps it to headerFull and
 * starts a refresh or collapses it to zero. The footer runs separately, driven by taps and by an
 * idle scroll with the last row on screen, and both paths go through loadMore. The refreshing and
 * loading flags block repeat callbacks until the matching stop method clears them, and setHeader
 * redraws the hint whenever height, state or time changes.
 */
package com.dalrevex.xiaotaoatao.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.R;

/**
 * ListView with a pull-to-refresh header and a load-more footer. Pulling the header down past its
 * full height and letting go calls onRefresh; tapping the footer, or stopping a scroll at the end
 * of the list, calls onLoadMore while loading is enabled. The caller ends either with stopRefresh
 * or stopLoadMore.
 */
public class XListView extends ListView {
	private final TextView header;
	private final TextView footer;
	/**
	 * Release point: six times the 10dp padding, so 60dp, which is 120 px at density 2.
	 */
	private final int headerFull;
	private IXListViewListener listener;
	/**
	 * Pull refresh starts enabled; loading more stays off until setPullLoadEnable turns it on.
	 */
	private boolean refreshEnable = true, loadEnable, refreshing, loading;
	/**
	 * Raw Y of the previous touch point, or -1 between gestures so the first move adds no
	 * distance.
	 */
	private float lastY = -1;
	/**
	 * Last refresh time shown under the hint; empty hides that line.
	 */
	private String time = "";

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		headerFull = 6 * pad;
		// Each hint sits in a wrapping container, so height 0 or GONE hides it from the list.
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		LinearLayout box = new LinearLayout(context);
		box.addView(header, LinearLayout.LayoutParams.MATCH_PARENT, 0);
		addHeaderView(box, null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(pad, pad, pad, pad);
		footer.setText(R.string.db_load_more);
		footer.setVisibility(GONE);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		box = new LinearLayout(context);
		box.addView(footer, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		addFooterView(box, null, false);
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
				// getCount includes the header and footer boxes, so this fires when the footer row
				// itself is on screen.
				if (state == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
					loadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
			}
		});
		setHeader(0);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnable = enable;
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	/** Shows the footer only when the list has items. */
	public void setPullLoadEnable(int count) {
		setPullLoadEnable(count > 0);
	}

	public void stopRefresh() {
		refreshing = false;
		setHeader(0);
	}

	public void stopLoadMore() {
		loading = false;
		// Clearing loading lets the next footer tap or end-of-list scroll call onLoadMore again.
		footer.setText(R.string.db_load_more);
	}

	public void setRefreshTime(String time) {
		this.time = time;
		// Redraws at the current height so the new time shows without moving the header.
		setHeader(header.getLayoutParams().height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int height = header.getLayoutParams().height;
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Half the finger distance is applied: at density 2 a 240 px pull opens the header to
			// the 120 px release point.
			float dy = lastY == -1 ? 0 : ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The move is consumed only at the top of the list while the header is open or being
			// pulled down; otherwise the list scrolls as usual.
			if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
				// Moving up shrinks the header, clamped at zero.
				setHeader(Math.max(0, height + (int) (dy / 2)));
				return true;
			}
		} else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			lastY = -1;
			if (!refreshing && height > 0) {
				// A release short of headerFull, or with pull refresh turned off, collapses the
				// header without calling onRefresh.
				refreshing = height >= headerFull && refreshEnable;
				setHeader(refreshing ? headerFull : 0);
				if (refreshing && listener != null) {
					listener.onRefresh();
				}
			}
		}
		return super.onTouchEvent(ev);
	}

	private void loadMore() {
		// Needs loading enabled, no load in progress and a listener; otherwise a tap or scroll
		// does nothing.
		if (loadEnable && !loading && listener != null) {
			loading = true;
			footer.setText(R.string.db_loading);
			listener.onLoadMore();
		}
	}

	private void setHeader(int height) {
		// The refreshing hint wins over the release hint, which shows from headerFull upward.
		String hint = getResources().getString(refreshing ? R.string.db_refreshing
				: height >= headerFull ? R.string.db_release_refresh : R.string.db_pull_refresh);
		header.setText(time.length() == 0 ? hint : hint + "\n" + getResources().getString(R.string.db_last_time) + time);
		header.getLayoutParams().height = height;
		header.requestLayout();
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
