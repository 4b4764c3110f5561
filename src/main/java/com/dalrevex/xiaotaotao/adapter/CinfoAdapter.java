/*
 * Lists the user's collected shops (Cinfo) with an image, the shop name, an emptied value field
 * and the time the entry was added. Each row's delete text sends the entry's id to
 * UrlUtil.GOCANCLECOLLECTION through StoreGoodsDetailService, using the one AQuery made in the
 * constructor. On a JSONObject reply, DeleteShop calls the owner's ShopDetele, shows 取消收藏成功 and
 * redraws. The adapter never removes the entry from ginfos itself, so the owner has to reload or
 * replace the list through setGinfos.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.Mode.Cinfo;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.StoreGoodsDetailService;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CinfoAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<Cinfo> ginfos;
	ShopDetele shopDetele;
	public List<Cinfo> getGinfos() {
		return ginfos;
	}
	/**
	 * Swaps the backing list and redraws straight away.
	 */
	public void setGinfos(List<Cinfo> ginfos) {
		this.ginfos = ginfos;
		notifyDataSetChanged();
	}
	public CinfoAdapter(Context context,List<Cinfo> infos,ShopDetele shopDetele){
		this.context = context;
		this.ginfos = infos;
		this.shopDetele=shopDetele;
		inflater = LayoutInflater.from(context);
		// One AQuery is created per adapter and reused for every delete request its rows send.
		aq = new AQuery(context);
	}

	@Override
	public int getCount() {
		return ginfos.size();
	}

	@Override
	public Object getItem(int position) {
		return ginfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	AQuery aq;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_collect_right, null);
			holder.img_collect = (ImageView) convertView.findViewById(R.id.img_collect);
			holder.tv_collect_name = (TextView) convertView.findViewById(R.id.tv_collect_name);
			holder.tv_valus = (TextView) convertView.findViewById(R.id.tv_valus);
			holder.tv_collect_time = (TextView) convertView.findViewById(R.id.tv_collect_time);
			holder.tv_shop_delete=(TextView) convertView.findViewById(R.id.tv_delete);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		IApplication.getInstance(context).displayImage(UrlUtil.HOST+ginfos.get(position).getImg(), holder.img_collect, ImageLoaderUtil.mIconLoaderOptions);
		holder.tv_collect_name.setText(ginfos.get(position).getShop_name());
		// Cleared on every bind so a recycled row never keeps text from an earlier entry.
		holder.tv_valus.setText("");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// add_time holds seconds since the epoch as text; Date needs milliseconds, so "1500000000"
		// becomes 1500000000000 ms. Long.valueOf throws NumberFormatException on empty or
		// non-numeric text, and the result is formatted in the device's default time zone.
		long seconds=Long.valueOf(ginfos.get(position).getAdd_time());
		String date = sdf.format(new Date(seconds*1000));
		holder.tv_collect_time.setText(date);
		holder.tv_shop_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DeleteShop delete=new DeleteShop();
				StoreGoodsDetailService detailService=new StoreGoodsDetailService(delete);
				HashMap<String,Object> params=new HashMap<String, Object>();
				// The id is read when the click happens, not when the row was bound.
				params.put("id", ginfos.get(position).getId());
				detailService.getStoreGoodsDetailData(UrlUtil.GOCANCLECOLLECTION, aq, params);
				
			}
		});
		return convertView;
	}
	class DeleteShop implements DataPaseCallBack<JSONObject> {

		@Override
		public void callback(List<JSONObject> list) {

		}

		@Override
		public void callback(JSONObject object) {
			// The owner is notified before the toast and the redraw, so a list it replaces in
			// shopDetale is the one that gets drawn.
			shopDetele.shopDetale();
			Toast.makeText(context, "取消收藏成功",Toast.LENGTH_LONG).show();
			CinfoAdapter.this.notifyDataSetChanged();
		}

		@Override
		public void netError() {

		}

		@Override
		public void empty() {

		}

	}
	/**
	 * Called once the server has answered a cancel-collection request.
	 */
	public interface ShopDetele{
		public void shopDetale();
	}
	static class ViewHolder {
		private ImageView img_collect;
		private TextView tv_collect_name, tv_valus, tv_collect_time,tv_shop_delete;

	}
}
