/*
 * Displays a list of GoodsListsEntity items in item_storegoodslist rows, each showing the goods
 * name, the shop price and a remote image. getView inflates a row only when none is recycled and
 * otherwise reads the views back from the tag. The list passed in is used by reference for
 * counting, lookups and binding.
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
import com.dalrevex.xiaotaotao.bean.GoodsListsEntity;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.List;

public class DimeStoreGoodAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInInflater;
	List<GoodsListsEntity> goodslists;
	ViewHolder holder = null;
	public DimeStoreGoodAdapter(Context context, List<GoodsListsEntity> goodslists) {
		this.context = context;
		this.goodslists = goodslists;
		mInInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return goodslists.size();
	}

	@Override
	public Object getItem(int position) {
		return goodslists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
	   TextView cat_name;
	   TextView shop_price;
	   ImageView goods_img;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated and its three views looked up once; a recycled row supplies them
		// from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInInflater.inflate(R.layout.item_storegoodslist, null);
			holder.cat_name = (TextView) convertView.findViewById(R.id.storegoods_shop_cat_name);
			holder.shop_price = (TextView)convertView.findViewById(R.id.storegoods_shop_price);
			holder.goods_img = (ImageView)convertView.findViewById(R.id.storegoods_goods_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The cat_name view is filled with the goods name, not a category.
		holder.cat_name.setText(goodslists.get(position).getGoods_name());
		holder.shop_price.setText(goodslists.get(position).getShop_price());
		// The image address is UrlUtil.HOST followed by the item's image path.
		IApplication.getInstance(context).displayImage(
				UrlUtil.HOST+goodslists.get(position).getGoods_img(),
				holder.goods_img, ImageLoaderUtil.mIconLoaderOptions);
		return convertView;
	}
}
