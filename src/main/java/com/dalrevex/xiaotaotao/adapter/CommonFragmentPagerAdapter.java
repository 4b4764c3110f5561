/*
 * Serves a caller-supplied list of fragments as pager pages, with the page count and each page
 * taken straight from that list by index.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class CommonFragmentPagerAdapter extends BaseFragmentPagerAdapter {
	private List<Fragment> fragmentsList;
	
	/**
	 * With this constructor fragmentsList stays null and there is no setter, so getCount would
	 * throw a NullPointerException.
	 */
	public CommonFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
		
	}
	public CommonFragmentPagerAdapter(FragmentManager fm,List<Fragment> fragments){
		super(fm);
		this.fragmentsList = fragments;
	}

	@Override
	public int getCount() {
		return fragmentsList.size();
	}

	@Override
	public Fragment getItem(int pos) {
		
		return fragmentsList.get(pos);
	}
	@Override
	public int getItemPosition(Object object) {
		
		// Leaves the position decision to the base class, so existing pages are kept as they are
		// when the list changes.
		return super.getItemPosition(object);
	}
}
