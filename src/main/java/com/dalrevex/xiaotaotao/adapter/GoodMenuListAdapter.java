/*
 * Passes the GoodsSort list and the item_goods_sort layout to RowAdapter, then writes each
 * category's cat_name into its row.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.Mode.GoodsSort;
import com.dalrevex.xiaotaotao.R;

import java.util.List;

/**
 * 店铺商品分类菜单: one row per category, showing its name.
 */
public class GoodMenuListAdapter extends RowAdapter<GoodsSort> {
	public GoodMenuListAdapter(Context context, List<GoodsSort> list) {
		super(context, list, R.layout.item_goods_sort);
	}

	/**
	 * The row is cast directly to TextView, so the layout root must be a TextView.
	 */
	@Override
	protected void bind(View row, GoodsSort item) {
		((TextView) row).setText(item.getCat_name());
	}
}
