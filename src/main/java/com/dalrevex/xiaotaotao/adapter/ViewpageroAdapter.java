package com.dalrevex.xiaotaotao.adapter;

import android.view.View;

import com.dalrevex.xiaotaotao.base.CommonPagerAdapter;

import java.util.List;

/**
 * Pages are the prebuilt views, one page each, in list order.
 */
public class ViewpageroAdapter extends CommonPagerAdapter {
	public ViewpageroAdapter(List<View> views) {
		super(views);
	}
}
