/*
 * Passes the PartJobInfo list and the item_jianzhi layout to RowAdapter, and fills three text
 * views per row with the job's name, company and payment.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.Mode.PartJobInfo;
import com.dalrevex.xiaotaotao.R;

import java.util.List;

/**
 * 兼职列表: one row per job with its name, company and payment.
 */
public class JianZhiAdapter extends RowAdapter<PartJobInfo> {
	public JianZhiAdapter(Context context, List<PartJobInfo> list) {
		super(context, list, R.layout.item_jianzhi);
	}

	/**
	 * Looks up the three views by id on every bind; a null getter value leaves that view empty.
	 */
	@Override
	protected void bind(View row, PartJobInfo info) {
		((TextView) row.findViewById(R.id.tv_jianzhi_name)).setText(info.getName());
		((TextView) row.findViewById(R.id.tv_jianzhi_company)).setText(info.getCompany_name());
		((TextView) row.findViewById(R.id.tv_jianzhi_payment)).setText(info.getPayment());
	}
}
