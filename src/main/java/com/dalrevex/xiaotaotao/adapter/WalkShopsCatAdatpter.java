package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.bean.CategoryEntity;
import com.dalrevex.xiaotaotao.R;

import java.util.List;

/**
 * 乐逛店铺的商品分类菜单: one row per category, showing its name.
 */
public class WalkShopsCatAdatpter extends BaseAdapter {
	private List<CategoryEntity> list;
	private LayoutInflater inflater;

	public WalkShopsCatAdatpter(Context context, List<CategoryEntity> list) {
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
			convertView = inflater.inflate(R.layout.item_walk_category, parent, false);
		}
		((TextView) convertView).setText(list.get(position).getCat_name());
		return convertView;
	}
}
