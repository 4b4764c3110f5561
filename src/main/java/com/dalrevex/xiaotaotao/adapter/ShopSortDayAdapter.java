package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.Mode.Shopsfenlei;
import com.dalrevex.xiaotaotao.R;

import java.util.List;

/**
 * 乐逛店铺分类网格: one cell per category, showing its name.
 */
public class ShopSortDayAdapter extends RowAdapter<Shopsfenlei> {
	public ShopSortDayAdapter(Context context, List<Shopsfenlei> list) {
		super(context, list, R.layout.item_shop_sort);
	}

	@Override
	protected void bind(View row, Shopsfenlei item) {
		((TextView) row).setText(item.getName());
	}

	/**
	 * Converts dp to whole pixels for this screen's density, e.g. 40 dp at density 2.0 gives 80.
	 */
	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
