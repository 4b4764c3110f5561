/*
 * Lists the user's collected goods (Ginfo) with an image, the goods name, an emptied value field
 * and the time the entry was added. Each row's delete text sends the entry's id to
 * UrlUtil.GOCANCLECOLLECTION through StoreGoodsDetailService, using the one AQuery built in the
 * constructor. The adapter redraws as soon as the request call returns; when a JSONObject reply
 * arrives, Delete shows 取消收藏成功 and calls the owner's Shanchu. Entries are never removed from
 * ginfos here, so the owner has to supply new data through setGinfos.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.Mode.Ginfo;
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

public class CollectionAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private Context context;
	private List<Ginfo> ginfos;
	ViewPager pager;
	public List<Ginfo> getGinfos() {
		return ginfos;
	}
	/**
	 * Swaps the backing list and redraws straight away.
	 */
	public void setGinfos(List<Ginfo> ginfos) {
		this.ginfos = ginfos;
		notifyDataSetChanged();
	}
	public CollectionAdapter(Context context, List<Ginfo> infos,Shanchu shanchu,ViewPager pager){
		this.context = context;
		this.ginfos = infos;
		inflater = LayoutInflater.from(context);
		aq = new AQuery(context);
		this.shanchu=shanchu;
		
	}
	/**
	 * The owner callback set in the constructor; it is run only after a JSONObject reply to a
	 * delete.
	 */
	Shanchu shanchu;	
	
	public Shanchu getShanchu() {
		return shanchu;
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.collect_item_list, null);
			holder.img_collect = (ImageView) convertView.findViewById(R.id.img_collect);
			holder.tv_collect_name = (TextView) convertView.findViewById(R.id.tv_collect_name);
			holder.tv_valus = (TextView) convertView.findViewById(R.id.tv_valus);
			holder.tv_collect_time = (TextView) convertView.findViewById(R.id.tv_collect_time);
			holder.tv_delete= (TextView) convertView.findViewById(R.id.tv_delete);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The image URL is the host prefix joined directly to the stored goods image path.
		IApplication.getInstance(context).displayImage(UrlUtil.HOST+ginfos.get(position).getGoods_img(), holder.img_collect, ImageLoaderUtil.mIconLoaderOptions);
		holder.tv_collect_name.setText(ginfos.get(position).getGoods_name());
		holder.tv_valus.setText("");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// add_time is seconds since the epoch as text, scaled by 1000 to milliseconds, e.g.
		// "1500000000" becomes 1500000000000; text that is not a number throws
		// NumberFormatException.
		long seconds=Long.valueOf(ginfos.get(position).getAdd_time());
		String date = sdf.format(new Date(seconds*1000));
		holder.tv_collect_time.setText(date);
		holder.tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Delete delete=new Delete();
				StoreGoodsDetailService detailService=new StoreGoodsDetailService(delete);
				HashMap<String,Object> params=new HashMap<String, Object>();
				// The id is read at click time, so it belongs to whatever entry sits at this
				// position when the row is tapped.
				params.put("id", ginfos.get(position).getId());
				detailService.getStoreGoodsDetailData(UrlUtil.GOCANCLECOLLECTION, aq, params);
				// This runs as soon as the request call returns, not from the reply, so the row
				// still shows the same data until the owner reacts in Shanchu.Delete.
				CollectionAdapter.this.notifyDataSetChanged();
			}
		});
		return convertView;
	}
	public interface Shanchu {
		public void Delete();
	}
	class Delete implements DataPaseCallBack<JSONObject>{

		@Override
		public void callback(List<JSONObject> list) {
			
		}

		@Override
		public void callback(JSONObject object) {
			
			Toast.makeText(context, "取消收藏成功", Toast.LENGTH_LONG).show();
			shanchu.Delete();
		}

		@Override
		public void netError() {
			
		}

		@Override
		public void empty() {
			
		}
		
	}
	static class ViewHolder {
		private ImageView img_collect;
		private TextView tv_collect_name, tv_valus, tv_collect_time,tv_delete;
		
	}
}
