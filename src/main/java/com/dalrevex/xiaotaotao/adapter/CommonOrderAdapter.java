/*
 * Backs a list of order lines, one per GoodsEntity, and lets the user raise or lower each line's
 * quantity while reporting the new order total. getView binds name, quantity, price and a remote
 * image into a recycled row, then attaches plus and minus click handlers for that position. Each
 * handler rewrites the entity's quantity string in the shared list and calls notifyDataSetChanged
 * so rows redraw. It then passes the sum from jisuanprice to the WaimaiCallBack. Quantities and
 * prices stay as strings on the entity and are parsed on every use.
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
import com.dalrevex.xiaotaotao.bean.GoodsEntity;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.T;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.List;

public class CommonOrderAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInInflater;
	private List<GoodsEntity> list;
	private WaimaiCallBack waimaiCallBack;
	int num;

	/**
	 * The list is kept by reference, so quantity changes made here show up in the caller's list.
	 * The callback must be non-null, since both click handlers call it without a check.
	 */
	public CommonOrderAdapter(Context context, List<GoodsEntity> mlist,
			WaimaiCallBack waimaiCallBack) {
		this.context = context;
		this.list = mlist;
		this.waimaiCallBack = waimaiCallBack;
		mInInflater = LayoutInflater.from(context);
		num = 0;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		ImageView img_jia;
		ImageView img_jian;
		ImageView img_food_info;
		TextView tv_food_name;
		TextView tv_food_num;
		TextView tv_food_menoy;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and view lookups happen only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = mInInflater.inflate(
					R.layout.item_common_jiesuan_order, null);
			holder = new ViewHolder();
			holder.tv_food_name = (TextView) convertView
					.findViewById(R.id.tv_food_nameo);
			holder.tv_food_num = (TextView) convertView
					.findViewById(R.id.tv_food_numo);
			holder.tv_food_menoy = (TextView) convertView
					.findViewById(R.id.tv_food_menoyo);

			holder.img_jia = (ImageView) convertView
					.findViewById(R.id.img_jia);
			holder.img_jian = (ImageView) convertView
					.findViewById(R.id.img_jian);
			holder.img_food_info = (ImageView) convertView.findViewById(R.id.img_food_infoo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		num = Integer.parseInt(list.get(position).getGoods_number());
		// Listeners are set again on every bind because a recycled row may have served another
		// position; the captured final position ties each handler to the row bound now.
		holder.img_jia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Adds one to the stored quantity, e.g. "2" becomes "3"; a non-numeric quantity
				// string makes parseInt throw NumberFormatException.
				list.get(position).setGoods_number(""+(Integer.parseInt(list.get(position).getGoods_number())+1));
				notifyDataSetChanged();
				waimaiCallBack.callback(jisuanprice());
				T.showShort(context, "asdddddsaaaa");
			}
		});
		holder.img_jian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Decrements only while the quantity is above 1, so a line never drops below one
				// item; at 1 a click does nothing, not even the callback.
				if(Integer.parseInt(list.get(position).getGoods_number())>1){
					list.get(position).setGoods_number(""+(Integer.parseInt(list.get(position).getGoods_number())-1));
					notifyDataSetChanged();
					waimaiCallBack.callback(jisuanprice());
					T.showShort(context, "a15665465465");
				}
				
			}
		});
		holder.tv_food_name.setText(list.get(position).getGoods_name());
		holder.tv_food_num.setText(list.get(position).getGoods_number());
		holder.tv_food_menoy.setText(list.get(position).getGoods_price());
		IApplication.getInstance(context).displayImage(
				UrlUtil.HOST+list.get(position).getGoods_img(),
				holder.img_food_info, ImageLoaderUtil.mIconLoaderOptions);
		return convertView;
	}
	/**
	 * Sums price times quantity over every entity, e.g. price "12.5" with quantity "2" plus price
	 * "3" with quantity "1" gives 28.0. A null or empty list gives 0.0.
	 */
	private double jisuanprice(){
		Double totalPrice = 0.0d;
		if (null != list && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				totalPrice += Double.valueOf(list.get(i).getGoods_price())
						* Integer.parseInt(list.get(i).getGoods_number());
			}
		}
		return totalPrice;
	}
	/**
	 * Receives the recomputed order total after each accepted plus or minus click.
	 */
	public interface WaimaiCallBack {
		void callback(double price);
	}
}
