package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.View;

/**
 * 全部订单: its screen hands it no data, so the list has no rows.
 */
public class OrderAdapter extends RowAdapter<Object> {
	public OrderAdapter(Context context) {
		super(context, null, 0);
	}

	@Override
	protected void bind(View row, Object item) {
	}
}
