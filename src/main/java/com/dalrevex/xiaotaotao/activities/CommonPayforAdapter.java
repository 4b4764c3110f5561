/*
 * Binds a list of GoodsEntity items to rows of item_common_order_list. Each row shows the good's
 * name, count and price as text and loads its image from UrlUtil.HOST followed by the item's image
 * path. Rows are recycled through a ViewHolder kept in each row's tag, so the findViewById lookups
 * run only when a row is first inflated.
 */
package com.dalrevex.xiaotaotao.activities;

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
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.List;

public class CommonPayforAdapter extends BaseAdapter{
	private LayoutInflater mInInflater;
	private List<GoodsEntity> list;
	private Context context;
	/**
	 * The list is kept by reference, so changes the caller makes to it appear after
	 * notifyDataSetChanged.
	 */
	public CommonPayforAdapter(Context context,List<GoodsEntity> list){
		this.context = context;
		this.list = list;
		mInInflater = LayoutInflater.from(context);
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
		
		// The row position doubles as the id, so an item's id changes when items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// With a null parent, the layout parameters declared on the row layout's root are not
			// applied.
			convertView = mInInflater.inflate(R.layout.item_common_order_list,
					null);
			viewHolder = new ViewHolder();
			viewHolder.tv_food_name = (TextView) convertView.findViewById(R.id.tv_food_name);
			viewHolder.tv_food_num = (TextView) convertView.findViewById(R.id.tv_food_num);
			viewHolder.tv_food_menoy = (TextView) convertView.findViewById(R.id.tv_food_menoy);
			viewHolder.img_food_info = (ImageView) convertView.findViewById(R.id.img_food_info);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row already carries its holder from the branch above, so only the bound
			// values change.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_food_name.setText(list.get(position).getGoods_name());
		viewHolder.tv_food_num.setText(list.get(position).getGoods_number());
		viewHolder.tv_food_menoy.setText(list.get(position).getGoods_price());
		// The URL is built by plain concatenation, so getGoods_img is expected to be a path
		// relative to HOST.
		IApplication.getInstance(context).displayImage(UrlUtil.HOST + list.get(position).getGoods_img(),
				viewHolder.img_food_info, ImageLoaderUtil.mIconLoaderOptions);
		return convertView;
	}
	class ViewHolder{
		TextView tv_food_name,tv_food_num,tv_food_menoy;
		ImageView img_food_info;
	}

}
