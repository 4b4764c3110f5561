/*
 * Passes the DimeStoreCategoryEnyity list and the item_store_category layout to RowAdapter, then
 * sets each row's text to the category's cat_name.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.bean.DimeStoreCategoryEnyity;
import com.dalrevex.xiaotaotao.R;

import java.util.List;

/**
 * 便利店一级分类菜单: one row per category, showing its name.
 */
public class GoodsMenuAdapter extends RowAdapter<DimeStoreCategoryEnyity> {
	public GoodsMenuAdapter(Context context, List<DimeStoreCategoryEnyity> list) {
		super(context, list, R.layout.item_store_category);
	}

	/**
	 * The cast requires the item_store_category root to be a TextView, or binding throws
	 * ClassCastException.
	 */
	@Override
	protected void bind(View row, DimeStoreCategoryEnyity item) {
		((TextView) row).setText(item.getCat_name());
	}
}
