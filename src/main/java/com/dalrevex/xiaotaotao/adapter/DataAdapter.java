/*
 * Feeds a list of DataList records into data_item_list rows, showing an image, the record's topic
 * and its publisher. The list can be swapped at run time through setLists, which also redraws.
 * getCount, getItem and getView all read the current list field, so a swap takes effect on the
 * next layout pass.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.Mode.DataList;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.List;

public class DataAdapter extends BaseAdapter {
	private Context context;
	private List<DataList> lists;
	private LayoutInflater inflater;

	public DataAdapter(Context context, List<DataList> lists) {
		this.context = context;
		this.lists = lists;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns the held list itself, so edits made through it appear only after
	 * notifyDataSetChanged is called.
	 */
	public List<DataList> getLists() {
		return lists;
	}

	/**
	 * The new list must not be null, because getCount calls size on it during the redraw this
	 * triggers.
	 */
	public void setLists(List<DataList> lists) {
		this.lists = lists;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		private ImageView img_collect;
		private TextView tv_collect_name;
		private TextView tv_valus;
		private TextView tv_collect_time;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated and their views looked up once; recycled rows reuse the holder
		// kept in the view tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.data_item_list, null);
			holder.img_collect = (ImageView) convertView.findViewById(R.id.img_collect);
			holder.tv_collect_name = (TextView) convertView.findViewById(R.id.tv_collect_name);
			holder.tv_valus = (TextView) convertView.findViewById(R.id.tv_valus);
			holder.tv_collect_time = (TextView) convertView.findViewById(R.id.tv_collect_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image address is UrlUtil.HOST followed by the record's save path, so the path must
		// be relative to that host.
		IApplication.getInstance(context).displayImage(UrlUtil.HOST + lists.get(position).getSavepath(), holder.img_collect, ImageLoaderUtil.mIconLoaderOptions);
		holder.tv_collect_name.setText(lists.get(position).getTopic());
		holder.tv_collect_time.setText(lists.get(position).getPublisher());
		return convertView;
	}

}
