/*
 * Shows a list of GoodsInfoEntity items in item_day_buy_right rows, each with a remote image, the
 * goods name and the shop price. getView reuses recycled rows through a ViewHolder stored in the
 * view tag. The list passed to the constructor is the one displayed and counted.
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
import com.dalrevex.xiaotaotao.bean.GoodsInfoEntity;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class DayBuyRightdAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInInflater;
	/**
	 * This empty list is replaced in the constructor, so the rows come from the caller's list,
	 * which must not be null.
	 */
	private List<GoodsInfoEntity> list = new ArrayList<GoodsInfoEntity>();

	public DayBuyRightdAdapter(Context context, List<GoodsInfoEntity> mList) {
		this.context = context;
		this.list = mList;
		mInInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int pos) {
		return list.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	static class ViewHolder {
		ImageView good_img;
		TextView good_name;
		TextView good_price;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated and looked up only for new rows; recycled rows take their holder from
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInInflater.inflate(R.layout.item_day_buy_right, null);
			holder.good_img = (ImageView) convertView.findViewById(R.id.img_daybuy_img);
			holder.good_name = (TextView) convertView.findViewById(R.id.tv_daybuy_name);
			holder.good_price = (TextView) convertView.findViewById(R.id.tv_daybuy_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image address is UrlUtil.HOST followed by the item's image path.
		IApplication.getInstance(context).displayImage(UrlUtil.HOST+list.get(pos).getGoods_img(), holder.good_img, ImageLoaderUtil.mIconLoaderOptions);
		holder.good_name.setText(list.get(pos).getGoods_name());
		holder.good_price.setText(list.get(pos).getShop_price());
		return convertView;
	}

}
