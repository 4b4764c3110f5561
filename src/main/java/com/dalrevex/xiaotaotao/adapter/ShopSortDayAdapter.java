package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.Mode.Shopsfenlei;
import com.dalrevex.xiaotaotao.R;

import java.util.List;

/**
 * 乐逛店铺分类网格: one cell per category, showing its name.
 */
public class ShopSortDayAdapter extends BaseAdapter {
	private List<Shopsfenlei> list;
	private LayoutInflater inflater;

	public ShopSortDayAdapter(Context context, List<Shopsfenlei> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shop_sort, parent, false);
		}
		((TextView) convertView).setText(list.get(position).getName());
		return convertView;
	}

	/**
	 * Converts dp to whole pixels for this screen's density, e.g. 40 dp at density 2.0 gives 80.
	 */
	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
