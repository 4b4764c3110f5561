package com.dalrevex.xiaotaotao.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager for pictures inside a scrolling page. OnSingleTouchListener is the callback a tap on
 * a page is meant for; IndexFragment implements it.
 */
public class ChildViewPager extends ViewPager {

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnSingleTouchListener {
		void onSingleTouch();
	}
}
