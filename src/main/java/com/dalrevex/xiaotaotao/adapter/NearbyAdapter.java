/*
 * Shows a list of Goods, one item_myorder_detail row each with name, image, quantity and price.
 * getView recycles rows through a ViewHolder stored in the view tag and loads each image from
 * UrlUtil.HOST plus the goods image path.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.bean.Goods;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.List;

public class NearbyAdapter extends BaseAdapter implements ListAdapter {

	private Context context;
	private List<Goods> goods;
	private  LayoutInflater inflater;

	public NearbyAdapter(Context context, List<Goods> goods) {

		this.context = context;
		this.goods = goods;
		inflater = LayoutInflater.from(context);

	}

	/**
	 * Child views of one row, found once when the row is inflated.
	 */
	static class ViewHolder {
		private ImageView img_mygoods_img;
		private TextView tv_mygoods_name;
		private TextView tv_mygoods_num;
		private TextView tv_myorder_goods_price;
	}
	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, so it changes when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh row is inflated and searched; a recycled row returns its holder from the
		// tag. The setText calls below must therefore set every field, or the row would show the
		// previous item's data.
		if (convertView== null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_myorder_detail,
					null);
			holder.tv_mygoods_name=(TextView) convertView.findViewById(R.id.tv_mygoods_name);
			holder.img_mygoods_img=(ImageView) convertView.findViewById(R.id.img_mygoods_img);
			holder.tv_mygoods_num=(TextView) convertView.findViewById(R.id.tv_mygoods_num);
			holder.tv_myorder_goods_price=(TextView) convertView.findViewById(R.id.tv_myorder_goods_price);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
			
		}
		holder.tv_mygoods_name.setText(goods.get(position).getGoods_name());
		// The image URL is the host prefix followed by getGoods_img, and the shared loader fills
		// img_mygoods_img using the icon options.
		IApplication.getInstance(context).displayImage(UrlUtil.HOST+goods.get(position).getGoods_img(),
				holder.img_mygoods_img,ImageLoaderUtil.mIconLoaderOptions);
		holder.tv_mygoods_num.setText(goods.get(position).getGoods_number());
		holder.tv_myorder_goods_price.setText(goods.get(position).getGoods_price());
		
		
	
		return convertView;
	}

}
