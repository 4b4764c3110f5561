package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.bean.Subcategory;
import com.dalrevex.xiaotaotao.R;

import java.util.List;

/**
 * 便利店二级分类网格: one cell per subcategory, showing its name.
 */
public class DimeStoreCategoryAdapter extends BaseAdapter {
	private List<Subcategory> list;
	private LayoutInflater inflater;

	public DimeStoreCategoryAdapter(Context context, List<Subcategory> list) {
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
			convertView = inflater.inflate(R.layout.item_subcategory, parent, false);
		}
		((TextView) convertView).setText(list.get(position).getCat_name());
		return convertView;
	}
}
