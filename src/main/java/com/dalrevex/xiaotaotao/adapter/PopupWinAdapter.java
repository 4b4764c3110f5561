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
 * 外卖店铺分类弹窗: one row per category, showing its name.
 */
public class PopupWinAdapter extends BaseAdapter {
	private List<Shopsfenlei> list;
	private LayoutInflater inflater;

	public PopupWinAdapter(Context context, List<Shopsfenlei> list) {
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
			convertView = inflater.inflate(R.layout.item_shop_fenlei, parent, false);
		}
		((TextView) convertView).setText(list.get(position).getName());
		return convertView;
	}
}
