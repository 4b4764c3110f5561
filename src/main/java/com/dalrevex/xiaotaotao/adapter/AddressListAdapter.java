/*
 * Backs a list of delivery addresses with one row per AddressInfo, showing a joined address line,
 * the consignee and the phone number. Each row's delete area sends that entry's address_id to
 * UrlUtil.DELONEMYADDRESS through AddMyAddressServise. When the service answers with a string,
 * DataCallBack shows it as a toast, calls the owner's AddressCallback and redraws. The adapter
 * never removes the entry from infos itself; the list only changes through setInfos or through the
 * list object the caller passed in.
 */
package com.dalrevex.xiaotaotao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.dalrevex.xiaotaotao.Mode.AddressInfo;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.service.AddMyAddressServise;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.tools.T;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressListAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private Context context;
	private List<AddressInfo> infos;
	private AddressCallback addressCallback;
	public AddressListAdapter(Context context,List<AddressInfo> infos,AddressCallback callback){
		this.context = context;
		this.infos = infos;
		this.addressCallback=callback;
		inflater = LayoutInflater.from(context);
	}

	public List<AddressInfo> getInfos() {
		return infos;
	}
	/**
	 * Replaces the backing list and redraws at once; callers holding the old list no longer affect
	 * what is shown.
	 */
	public void setInfos(List<AddressInfo> infos) {
		this.infos = infos;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when earlier entries are removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A new row inflates its views once and caches them in a ViewHolder tag; a recycled row
		// reuses that holder, which is why every field is set again below.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_address_list, null);
			holder.tv_address_all = (TextView) convertView.findViewById(R.id.tv_address_all);
			holder.tv_consignee = (TextView) convertView.findViewById(R.id.tv_consignee);
			holder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
			holder. linear_delete= (LinearLayout) convertView.findViewById(R.id.linear_delete);
			convertView.setTag(holder);
		}else{
			holder = (com.dalrevex.xiaotaotao.adapter.AddressListAdapter.ViewHolder) convertView.getTag();
		}
		// Joins province, city, a string resource, district, school name and address with no other
		// separator, so any null part shows as the text "null".
		holder.tv_address_all.setText(infos.get(position).getProvince()+infos.get(position).getCity()+context.getResources().getString(R.string.string_address_all)+infos.get(position).getDistrict()+infos.get(position).getSchool_name()+infos.get(position).getAddress());
		holder.tv_consignee.setText(infos.get(position).getConsignee());
		holder.tv_tel.setText(infos.get(position).getTel());
		//**********删除地址
		holder.linear_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AddMyAddressServise addressServise = new AddMyAddressServise(new DataCallBack());
				Map<String,Object> params = new HashMap<String, Object>();
				params.put("address_id", infos.get(position).getAddress_id());
				addressServise.getApplyListData(UrlUtil.DELONEMYADDRESS, new AQuery(context), params);
			}
		});
		return convertView;
	}
	class DataCallBack implements DataPaseCallBack<String>{

		@Override
		public void callback(List<String> list) {

		}

		@Override
		public void callback(String object) {
			T.show(context, object, Toast.LENGTH_LONG);
			addressCallback.callback();
			notifyDataSetChanged();
		}

		@Override
		public void netError() {

		}

		@Override
		public void empty() {

		}
		
	}
	/**
	 * Lets the owner react after the server has answered a delete, for example by reloading the
	 * list and calling setInfos.
	 */
	public interface AddressCallback{
		public void callback();
	}
	static class ViewHolder {
		private TextView tv_address_all, tv_consignee, tv_tel;
		private LinearLayout linear_delete;
	}

}
