/*
 * Lists store categories by name, using RowAdapter's row reuse.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.Mode.Shopsfenlei;
import com.dalrevex.xiaotaotao.R;

import java.util.List;

/**
 * 外卖店铺分类弹窗: one row per category, showing its name.
 */
public class PopupWinAdapter extends RowAdapter<Shopsfenlei> {
	public PopupWinAdapter(Context context, List<Shopsfenlei> list) {
		super(context, list, R.layout.item_shop_fenlei);
	}

	/**
	 * The whole row is cast to TextView, so item_shop_fenlei's root must be a TextView.
	 */
	@Override
	protected void bind(View row, Shopsfenlei item) {
		((TextView) row).setText(item.getName());
	}
}
