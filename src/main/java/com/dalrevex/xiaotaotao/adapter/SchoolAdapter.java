/*
 * Shows plain strings, one per row, through RowAdapter.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.R;

import java.util.List;

/**
 * 学校或选项列表: one row per string.
 */
public class SchoolAdapter extends RowAdapter<String> {
	public SchoolAdapter(Activity context, List<String> list) {
		super(context, list, R.layout.item_school);
	}

	/**
	 * The row is cast to TextView, so item_school's root must be a TextView.
	 */
	@Override
	protected void bind(View row, String item) {
		((TextView) row).setText(item);
	}
}
