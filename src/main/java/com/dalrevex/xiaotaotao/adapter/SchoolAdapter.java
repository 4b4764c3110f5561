package com.dalrevex.xiaotaotao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.R;

import java.util.List;

/**
 * 学校或选项列表: one row per string.
 */
public class SchoolAdapter extends BaseAdapter {
	private List<String> list;
	private LayoutInflater inflater;

	public SchoolAdapter(Activity context, List<String> list) {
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
			convertView = inflater.inflate(R.layout.item_school, parent, false);
		}
		((TextView) convertView).setText(list.get(position));
		return convertView;
	}
}
