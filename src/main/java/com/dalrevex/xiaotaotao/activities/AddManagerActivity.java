/*
 * Lists the user's saved addresses from the address-list endpoint, and a tap on one passes it to a
 * payment or order screen. initView shows a loading dialog and requests the list, and onResume
 * requests it again, so the list is refetched whenever the screen comes back to the front.
 * DataCallBack turns the "info" array into AddressInfo objects with Gson and installs a new
 * AddressListAdapter. The item click reads the "tianjias" preference to pick the target screen. It
 * also stores the chosen consignee, phone and joined address in preferences for that screen to
 * read.
 */
package com.dalrevex.xiaotaotao.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalrevex.xiaotaotao.Mode.AddressInfo;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.AddressListAdapter;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.DayBuyNearShopService;
import com.dalrevex.xiaotaotao.tools.LoaddingTimeoutUtil;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的地址管理
 * 
 */
public class AddManagerActivity extends BaseActivity implements AddressListAdapter.AddressCallback,AddAddressActivity.UpDate {
	private TextView reback;// 返回按钮  
	AddressListAdapter adapter;
	private ListView lv_my_address;
	String tinajias;
	private TextView tvAddAddress;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comeback4:
			finish();
			break;
		case R.id.tvAddAddress:
			gotoActivity(AddAddressActivity.class, false);
			savePreferenceString("tianjiadizhis", "1");
			break;
		case R.id.tv_week_reback:
			finish();
			break;
		}
	}
	
	@Override
	protected void onResume() {
		// Refetching here makes the list show addresses added elsewhere, for example after
		// AddAddressActivity finishes.
		initData();
		super.onResume();
	}
	
	private LoaddingTimeoutUtil loaddingTimeoutUtil;

	@Override
	public void initView() {

		setContentView(R.layout.activity_addmanager);
		// Both callback and netError stop this dialog.
		loaddingTimeoutUtil = new LoaddingTimeoutUtil(this);
		loaddingTimeoutUtil.dialogShow();
		initData();
		findViewById();
		
		tinajias=getIntent().getStringExtra("tinajias");
	}

	/**
	 * 从接口中获取地址列表
	 * 
	 * 
	 */
	private void initData() {
		String userId = Utils.getPreferenceString("user_id", this);
		DayBuyNearShopService dayBuyNearShopService=new DayBuyNearShopService(new DataCallBack());
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("user_id", userId);
		dayBuyNearShopService.getShopList(UrlUtil.GETMYADDRESSLIST, aQuery, params);
	}

	class DataCallBack implements DataPaseCallBack<JSONObject>{

		@Override
		public void callback(List<JSONObject> list) {
		}

		@Override
		public void callback(JSONObject jsonObject) {
			
			loaddingTimeoutUtil.stop();
			try {
				// getJSONArray throws JSONException if "info" is missing or is not an array. The
				// catch below then leaves the current adapter and rows unchanged.
				JSONArray array=jsonObject.getJSONArray("info");
				List<AddressInfo> addressInfo = new ArrayList<AddressInfo>();
				
				if(array.length()>0){
					// Each element is read back as JSON text and parsed on its own, so an array of
					// two objects yields two AddressInfo items in the same order.
					for(int i=0;i<array.length();i++){
						// 用Gson解析
						AddressInfo address=new Gson().fromJson(array.getString(i), AddressInfo.class);
						addressInfo.add(address);
						
					}
				}
				// An empty array still installs an adapter with an empty list, which clears the
				// old rows.
				adapter = new AddressListAdapter(AddManagerActivity.this, addressInfo, AddManagerActivity.this);
				lv_my_address.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void netError() {
			loaddingTimeoutUtil.stop();
			// On a network error the list is emptied, not left with stale rows.
			lv_my_address.setAdapter(null);
		}

		@Override
		public void empty() {
		}
	}
	
		
	
	
	
	/**
	 * 
	 * @方法说明:主要控件id初始化
	 */
	private void findViewById() {
		reback = (TextView) findViewById(R.id.comeback4);
		tvAddAddress=(TextView) findViewById(R.id.tvAddAddress);
		lv_my_address = (ListView) findViewById(R.id.lv_my_address);
	}

	@Override
	public void setListener() {
		reback.setOnClickListener(this);
		tvAddAddress.setOnClickListener(this);
		// The three flag checks are independent ifs; a stored value matches at most one of "1",
		// "3" or "6", and any other value does nothing on tap.
		lv_my_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 通用优惠支付
				if(Utils.getPreferenceString("tianjias", context).equals("1")){
					//获取点击中选择的地址信息
					AddressInfo addressInfo=(AddressInfo) parent.getItemAtPosition(position);
					savePreferenceString("consigness", addressInfo.getConsignee());
					savePreferenceString("tel", addressInfo.getTel());
					
					// The parts are joined with no separator: province "A", city "B", district "C"
					// and address "D" are stored as "ABCD".
					savePreferenceString("address", addressInfo.getProvince()+addressInfo.getCity()+addressInfo.getDistrict()+addressInfo.getAddress());
					gotoActivity(CommonPayforActivity.class, true);
				}
				
				// 立即支付
				if(Utils.getPreferenceString("tianjias", context).equals("3")){
					AddressInfo addressInfo=(AddressInfo) parent.getItemAtPosition(position);
					savePreferenceString("consigness", addressInfo.getConsignee());
					savePreferenceString("tel", addressInfo.getTel());
					savePreferenceString("address", addressInfo.getProvince()+addressInfo.getCity()+addressInfo.getDistrict()+addressInfo.getAddress());
					gotoActivity(AtOncePayForActivity.class, true);
				}
				
				// 确认订单
				if(Utils.getPreferenceString("tianjias", context).equals("6")){
					AddressInfo addressInfo=(AddressInfo) parent.getItemAtPosition(position);
					savePreferenceString("consigness", addressInfo.getConsignee());
					savePreferenceString("tel", addressInfo.getTel());
					savePreferenceString("address", addressInfo.getProvince()+addressInfo.getCity()+addressInfo.getDistrict()+addressInfo.getAddress());
					gotoActivity(IndentIsTrueActivity.class, true);
				}
				
			}
		});
	}

	@Override
	public void callback() {
		initData();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void upData(){
		initData();
	}
}
