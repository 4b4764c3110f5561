package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.View;

/**
 * 商品管理: its screen hands it no data, so the list has no rows.
 */
public class GoodManageAdapter extends RowAdapter<Object> {
	public GoodManageAdapter(Context context) {
		super(context, null, 0);
	}

	@Override
	protected void bind(View row, Object item) {
	}
}
