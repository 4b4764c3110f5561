package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.View;

/**
 * 我申请的列表: its screen hands it no data, so the list has no rows.
 */
public class ApplyListAdapter extends RowAdapter<Object> {
	public ApplyListAdapter(Context context) {
		super(context, null, 0);
	}

	@Override
	protected void bind(View row, Object item) {
	}
}
