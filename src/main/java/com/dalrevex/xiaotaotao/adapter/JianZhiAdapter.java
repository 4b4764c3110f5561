package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.Mode.PartJobInfo;
import com.dalrevex.xiaotaotao.R;

import java.util.List;

/**
 * 兼职列表: one row per job with its name, company and payment.
 */
public class JianZhiAdapter extends BaseAdapter {
	private List<PartJobInfo> list;
	private LayoutInflater inflater;

	public JianZhiAdapter(Context context, List<PartJobInfo> list) {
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
			convertView = inflater.inflate(R.layout.item_jianzhi, parent, false);
		}
		PartJobInfo info = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_jianzhi_name)).setText(info.getName());
		((TextView) convertView.findViewById(R.id.tv_jianzhi_company)).setText(info.getCompany_name());
		((TextView) convertView.findViewById(R.id.tv_jianzhi_payment)).setText(info.getPayment());
		return convertView;
	}
}
