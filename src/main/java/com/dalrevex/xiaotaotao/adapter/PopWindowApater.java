package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.bean.Attribute;

import java.util.List;

/**
 * 商品规格弹窗: one row per attribute, its name and its values. The goods detail passes null when
 * the goods has no attributes, which shows no rows.
 */
public class PopWindowApater extends BaseAdapter {
	private List<Attribute> list;
	private LayoutInflater inflater;

	public PopWindowApater(Context context, List<Attribute> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
			convertView = inflater.inflate(R.layout.item_attribute, parent, false);
		}
		Attribute attribute = list.get(position);
		StringBuilder values = new StringBuilder();
		for (int i = 0; i < attribute.getInfos().size(); i++) {
			values.append(attribute.getInfos().get(i).getAttr_value()).append("  ");
		}
		((TextView) convertView.findViewById(R.id.tv_attr_name)).setText(attribute.getAttr_name());
		((TextView) convertView.findViewById(R.id.tv_attr_values)).setText(values);
		return convertView;
	}
}
