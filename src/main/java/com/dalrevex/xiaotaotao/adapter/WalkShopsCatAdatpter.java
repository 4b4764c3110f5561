/*
 * Lists CategoryEntity names through RowAdapter; each item's cat_id is kept but not shown.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.bean.CategoryEntity;
import com.dalrevex.xiaotaotao.R;

import java.util.List;

/**
 * 乐逛店铺的商品分类菜单: one row per category, showing its name.
 */
public class WalkShopsCatAdatpter extends RowAdapter<CategoryEntity> {
	public WalkShopsCatAdatpter(Context context, List<CategoryEntity> list) {
		super(context, list, R.layout.item_walk_category);
	}

	/**
	 * Casts the whole row to TextView, so item_walk_category's root must be a TextView.
	 */
	@Override
	protected void bind(View row, CategoryEntity item) {
		((TextView) row).setText(item.getCat_name());
	}
}
