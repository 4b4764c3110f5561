/*
 * Binds a list of DimeStoreEntity records to item_store_list rows, showing each store's name,
 * promotion words, a distance line and an image. Recycled rows keep their view references in a
 * ViewHolder in the view tag. The list is held by reference, so the caller must call
 * notifyDataSetChanged after changing it.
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
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.bean.DimeStoreEntity;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.List;

/**
 * 方便生活店 store
 * 
 */
public class DimeStoreAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInInflater;
	List<DimeStoreEntity> dimestores;

	public DimeStoreAdapter(Context context, List<DimeStoreEntity> dimestores) {
		this.context = context;
		this.dimestores = dimestores;
		mInInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return dimestores.size();
	}

	@Override
	public Object getItem(int position) {
		return dimestores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		ImageView good_img;
		TextView good_name;
		TextView good_desc;
		TextView good_km;
		TextView good_sale;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new rows are inflated and searched for their child views; reused rows return the
		// holder from their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInInflater.inflate(R.layout.item_store_list, null);
			holder.good_img = (ImageView) convertView .findViewById(R.id.store_goods_img);
			holder.good_name = (TextView) convertView .findViewById(R.id.tv_store_good_name);
			holder.good_desc = (TextView) convertView .findViewById(R.id.tv_store_good_desc);
			holder.good_km = (TextView) convertView .findViewById(R.id.tv_store_km);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.good_name.setText(dimestores.get(position).getShop_name());
		holder.good_desc.setText(dimestores.get(position).getPromote_words());
		// Joins the string_aforb resource text, the raw km value and "km", e.g. a km of "0.8"
		// gives a line ending in "0.8km", with no rounding.
		holder.good_km.setText(context.getResources()
				.getString(R.string.string_aforb)
				+ dimestores.get(position).getKm() + "km");
		// The image address is UrlUtil.HOST followed by the store's image path.
		IApplication.getInstance(context).displayImage(
				UrlUtil.HOST+dimestores.get(position).getImg(),
				holder.good_img, ImageLoaderUtil.mIconLoaderOptions);
		return convertView;
	}
}
