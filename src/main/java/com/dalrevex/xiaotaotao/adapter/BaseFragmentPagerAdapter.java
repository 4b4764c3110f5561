/*
 * An abstract base that only passes the FragmentManager to FragmentPagerAdapter; subclasses supply
 * the pages.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** Fragment 页面适配器的公共父类 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
	public BaseFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}
}
