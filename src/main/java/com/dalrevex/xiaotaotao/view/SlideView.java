/*
 * Places content and an 80 dp delete area side by side in a horizontal row; scrolling left by up
 * to that area's width reveals it. On release, the row settles fully open or fully closed.
 */
package com.dalrevex.xiaotaotao.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.R;

/**
 * A list row that slides left to uncover a delete area (id holder) at its right end. shrink()
 * slides it back.
 */
public class SlideView extends LinearLayout {
	private final FrameLayout content;
	private final FrameLayout holder;
	private final int slop;
	private float downX, lastX;

	public SlideView(Context context) {
		super(context);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
		content = new FrameLayout(context);
		addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The delete area lies past the right edge until the row is slid.
		holder = new FrameLayout(context);
		holder.setId(R.id.holder);
		holder.setBackgroundColor(Color.RED);
		TextView delete = new TextView(context);
		delete.setText(R.string.db_delete);
		delete.setTextColor(Color.WHITE);
		delete.setGravity(Gravity.CENTER);
		holder.addView(delete);
		addView(holder, (int) (80 * getResources().getDisplayMetrics().density), LayoutParams.MATCH_PARENT);
	}

	public void setContentView(View view) {
		content.addView(view);
	}

	public void shrink() {
		scrollTo(0, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = lastX = ev.getX();
		}
		// Only a move more than the system touch slop sideways from the down point is intercepted,
		// so taps still reach the content.
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > slop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Keeps the parent from intercepting the rest of the gesture while the row slides.
			getParent().requestDisallowInterceptTouchEvent(true);
			// The scroll follows the finger, clamped to 0 through the holder width. Moving 30 px
			// left from scrollX 10 gives 40, if the holder is at least that wide.
			scrollTo(Math.max(0, Math.min(holder.getWidth(), getScrollX() + (int) (lastX - ev.getX()))), 0);
		} else if (ev.getAction() != MotionEvent.ACTION_DOWN) {
			// Opens fully past half the delete width. With a 160 px holder, scrollX 90 opens to
			// 160 and 70 closes to 0.
			scrollTo(getScrollX() > holder.getWidth() / 2 ? holder.getWidth() : 0, 0);
		}
		lastX = ev.getX();
		return true;
	}
}
