package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.View;

/**
 * 全部商店: its screen hands it no data, so the list has no rows.
 */
public class FlowerAdapter extends RowAdapter<Object> {
	public FlowerAdapter(Context context) {
		super(context, null, 0);
	}

	@Override
	protected void bind(View row, Object item) {
	}
}
