/*
 * Binds a list of ShopInfoEntity records to item_daybuy_recommend_goods rows, showing each shop's
 * name, promotion words, a distance line and an image. Rows are recycled through a ViewHolder kept
 * in the view tag. The list is used as passed in, by reference, so a caller that changes it must
 * call notifyDataSetChanged for rows to update.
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
import com.dalrevex.xiaotaotao.bean.ShopInfoEntity;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.List;

/**
 * 每日掘买 大家都买
 * @ClassName: DayBuyRecommendAdapter 
 */
public class DayBuyRecommendAdapter extends BaseAdapter {
	private Context context;
	private List<ShopInfoEntity> list;
	private LayoutInflater mInInflater;

	public DayBuyRecommendAdapter(Context context, List<ShopInfoEntity> list) {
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
		return position;
	}

	static class ViewHolder {
		ImageView good_img;
		TextView good_name;
		TextView good_desc;
		TextView good_addr;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and lookups run only for new rows; a reused row returns its holder from the
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInInflater.inflate(R.layout.item_daybuy_recommend_goods, null);
			holder.good_img = (ImageView) convertView.findViewById(R.id.good_img);
			holder.good_name = (TextView) convertView.findViewById(R.id.good_name);
			holder.good_desc = (TextView) convertView.findViewById(R.id.good_desc);
			holder.good_addr = (TextView) convertView.findViewById(R.id.good_addr);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.good_name.setText(list.get(position).getShop_name());
		holder.good_desc.setText(list.get(position).getPromote_words());
		// Joins the string_aforb resource text, the raw km value and a "km" suffix, e.g. a km of
		// "1.2" ends in "1.2km"; no rounding or formatting is applied.
		holder.good_addr.setText(context.getResources().getString(R.string.string_aforb)+list.get(position).getKm()+"km");
		// The image address is UrlUtil.HOST followed by the entity's image path.
		IApplication.getInstance(context).displayImage(
				UrlUtil.HOST+list.get(position).getImg(),
				holder.good_img, ImageLoaderUtil.mIconLoaderOptions);
		return convertView;
	}
}
