/*
 * Base list adapter: getCount sizes the list, and getView inflates a row only when no recycled
 * view is offered, then passes it with the item at that position to the subclass bind.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 一项一行的列表：子类给出行布局和一项的显示方式。list 为 null 时没有行。
 */
public abstract class RowAdapter<T> extends BaseAdapter {
	private final List<T> list;
	private final LayoutInflater inflater;
	private final int layout;

	protected RowAdapter(Context context, List<T> list, int layout) {
		this.list = list;
		this.layout = layout;
		inflater = LayoutInflater.from(context);
	}

	/** 把 item 显示在 row 上 */
	protected abstract void bind(View row, T item);

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view asks for no positions.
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
			convertView = inflater.inflate(layout, parent, false);
		}
		// bind also runs on recycled rows, so it must set every field it shows or the old item's
		// values remain.
		bind(convertView, list.get(position));
		return convertView;
	}
}
