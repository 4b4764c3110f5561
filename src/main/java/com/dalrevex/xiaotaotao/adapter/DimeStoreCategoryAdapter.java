/*
 * Passes the Subcategory list and the item_subcategory layout to RowAdapter, then fills each row
 * with the item's cat_name.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.bean.Subcategory;
import com.dalrevex.xiaotaotao.R;

import java.util.List;

/**
 * 便利店二级分类网格: one cell per subcategory, showing its name.
 */
public class DimeStoreCategoryAdapter extends RowAdapter<Subcategory> {
	public DimeStoreCategoryAdapter(Context context, List<Subcategory> list) {
		super(context, list, R.layout.item_subcategory);
	}

	/**
	 * Casts the row itself to TextView, so the item_subcategory root must be a TextView or this
	 * throws ClassCastException.
	 */
	@Override
	protected void bind(View row, Subcategory item) {
		((TextView) row).setText(item.getCat_name());
	}
}
