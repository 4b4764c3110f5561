/*
 * setViewPager must run before setCurrentItem, which uses the pager directly. notifyDataSetChanged
 * only redraws, because the dot count is read from the adapter on every draw.
 */
package com.dalrevex.xiaotaotao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Field;

/**
 * One dot per page of the pager, the current page's dot filled. It listens to the pager and passes
 * every page event on to its own listener, which is the pager's former listener unless
 * setOnPageChangeListener gives another.
 */
public class CirclePageIndicator extends View implements PageIndicator {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener listener;
	private int current;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The dot radius is 4 dp in pixels, so 8 px at density 2. It also sets the default height
		// (four radii) and the spacing between centres (three radii).
		radius = 4 * getResources().getDisplayMetrics().density;
	}

	@Override
	public void setViewPager(ViewPager view) {
		// The pager's former listener is read only while no listener is held, so a later
		// setViewPager keeps the one found first or one set explicitly.
		if (listener == null) {
			// The support library's pager keeps a single listener and has no getter for it.
			try {
				Field f = ViewPager.class.getDeclaredField("mOnPageChangeListener");
				f.setAccessible(true);
				Object old = f.get(view);
				// If the indicator was already installed, relaying to it would call itself without
				// end, so null is kept instead.
				listener = old == this ? null : (ViewPager.OnPageChangeListener) old;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		pager = view;
		pager.setOnPageChangeListener(this);
		// current starts at the pager's item, so the right dot is filled before any page is
		// selected.
		current = pager.getCurrentItem();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void notifyDataSetChanged() {
		invalidate();
	}

	@Override
	public void setCurrentItem(int item) {
		pager.setCurrentItem(item);
		current = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, offset, offsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		current = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (radius * 4), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
		float gap = radius * 3;
		// Centres the row. With 5 dots and a gap of 24, the outer centres span 96 px, so in a 480
		// px view the first centre is at 192.
		float x = (getWidth() - gap * (count - 1)) / 2;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == current ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(x + gap * i, getHeight() / 2f, radius, paint);
		}
	}
}
