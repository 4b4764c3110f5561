/*
 * Contract for a page-change listener that binds to a ViewPager, optionally at a start page, and
 * forwards page events to another listener.
 */
package com.dalrevex.xiaotaotao.view;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
	public void setViewPager(ViewPager itemPager);

	public void setViewPager(ViewPager itemPager, int initialPosition);

	public void notifyDataSetChanged();

	public void setCurrentItem(int itemIndex);

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
