/*
 * Lists fixed entries from parallel arrays in Data, one row per element of GOODTAKEWAY. Each row
 * shows an image resource and four text values taken at the same index. No data is passed in, so
 * the rows cannot change at run time.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.testData.Data;

public class DayBuyAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInInflater;

	public DayBuyAdapter(Context context) {
		this.context = context;
		mInInflater = LayoutInflater.from(context);
	}

	/**
	 * The image array sets the row count, so every other Data array read in getView must be at
	 * least this long or binding throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	public int getCount() {
		return Data.GOODTAKEWAY.length;
	}

	@Override
	public Object getItem(int position) {
		// Hands back the position itself rather than an entry, since the entries live in Data's
		// arrays.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		ImageView goodImage;
		TextView goodName;
		TextView good_price;
		TextView good_sale;
		TextView good_desc;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInInflater.inflate(R.layout.item_day_buy_list, null);
			holder.goodImage = (ImageView) convertView .findViewById(R.id.daybuy_goods_img);
			holder.goodName = (TextView) convertView .findViewById(R.id.tv_daybuy_good_name);
			holder.good_price = (TextView) convertView .findViewById(R.id.tv_daybuy_km);
			holder.good_sale = (TextView) convertView .findViewById(R.id.tv_daybuy_good_sale);
			holder.good_desc = (TextView) convertView.findViewById(R.id.tv_daybuy_good_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All arrays are read at one index, e.g. row 2 shows element 2 of each, keeping image,
		// name, price, sale and description aligned.
		holder.goodImage.setImageResource(Data.GOODTAKEWAY[position]);
		holder.goodName.setText(Data.GOODTAKEWAYNAME[position]);
		holder.good_price.setText(Data.GOODTAKEWAYPRICE[position]);
		holder.good_sale.setText(Data.GOODTAKEWAYSALE[position]);
		holder.good_desc.setText(Data.GOODTAKEWAYDESC[position]);
		return convertView;
	}
}
