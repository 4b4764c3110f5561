/*
 * Lists the store names of StoreHistoryEntity records, one item_record row each, recycling rows
 * through a ViewHolder held in the view tag.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.bean.StoreHistoryEntity;

import java.util.List;

public class RecordAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Backing list, held by reference; its size is the row count.
	 */
	List<StoreHistoryEntity> StoreHistorys;

	private Context context;
	ViewHolder holder=null;

	public RecordAdapter(Context context, List<StoreHistoryEntity> StoreHistorys) {

		this.context = context;
		this.StoreHistorys = StoreHistorys;
		mInflater = LayoutInflater.from(context);

	}

	static class ViewHolder {
		TextView record_history;
		
	}

	@Override
	public int getCount() {
		return StoreHistorys.size();
	}

	@Override
	public Object getItem(int position) {
		return StoreHistorys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder=new ViewHolder();
		// The text view is inflated and looked up only when no recycled row is given; otherwise
		// the holder stored in the tag replaces the one just created.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.item_record, null);

			holder.record_history = (TextView) convertView.findViewById(R.id.record_history);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each bind overwrites the text, so a recycled row never keeps the previous store name.
		holder.record_history.setText(StoreHistorys.get(position).getStore_name());
		return convertView;
	}

}
