/*
 * Lists nearby stores in an XListView, requested from UrlUtil.CONVENIENTSTORE with the city,
 * district, latitude and longitude held in IApplication. Tapping a store saves its shop id,
 * takeout value and shipping condition to preferences and opens DimeStoreCategoryActivity with the
 * store's name, id and notice. Leaving by the back label or the back key clears those three
 * preferences. The search label starts StoreSearchActivity for a result, and the JSON it returns
 * is parsed into a replacement list. DataCallBack closes the loading dialog and shows either the
 * list or a no-data toast.
 */
package com.dalrevex.xiaotaotao.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrevex.xiaotaoatao.tools.XListView;
import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.DimeStoreAdapter;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.bean.DimeStoreEntity;
import com.dalrevex.xiaotaotao.net.DataPaseCallBack;
import com.dalrevex.xiaotaotao.net.DimeStoreService;
import com.dalrevex.xiaotaotao.tools.GosnUtil;
import com.dalrevex.xiaotaotao.tools.LoaddingTimeoutUtil;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 便利店
 */

public class DimeStoreActivity extends BaseActivity implements XListView.IXListViewListener {
	private TextView reback,title,store_search;
	private XListView listView;
	private List<DimeStoreEntity> dimestores;
	DimeStoreAdapter dimeStoreAdapter;
	List<DimeStoreEntity> dimestoress;
	private LoaddingTimeoutUtil loaddingTimeoutUtil;
	Intent intent;
	Bundle bundle;
	/**
	 * mPager is changed by onRefresh and onLoadMore, but LoadData builds its parameters from
	 * location alone.
	 */
	private int start = 0;
	private Handler mHandler;
	private static int refreshCnt = 0;
	String shop_id;
	private int mPager = 1; // 分页
	@Override
	public void initView() {
		setContentView(R.layout.activity_dime_store);
		loaddingTimeoutUtil=new LoaddingTimeoutUtil(DimeStoreActivity.this);
		// The request is sent before the views are looked up. DataCallBack uses listView, which
		// the findViewById call on the next line assigns within this same initView.
		loaddingTimeoutUtil.dialogShow();
		LoadData();
		findViewById();
	}

	/**
	 * Takes no arguments, so it is a separate private helper rather than the Activity method of
	 * the same name. It assigns the views and wires the list's pull listener.
	 */
	private void findViewById() {
		listView = (XListView) findViewById(R.id.listView_dime_store);
		reback=(TextView)findViewById(R.id.reback);
		title=(TextView)findViewById(R.id.title);
		store_search=(TextView)findViewById(R.id.store_search);
		title.setText(R.string.string_dime_store);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);

	}

	private void LoadData() {
		DimeStoreService service=new DimeStoreService(new DataCallBack());
		// All four values are read from IApplication's static fields at call time, so a refresh
		// uses whatever location is stored there then.
		HashMap<String,String>params=new HashMap<String, String>();
		params.put("city",IApplication.City);
		params.put("district",IApplication.District);
		params.put("lat",IApplication.lat);
		params.put("lng",IApplication.lng);
		service.getDimeStoreData(UrlUtil.CONVENIENTSTORE, aq, params);
	}

	@Override
	public void setListener() {
		reback.setOnClickListener(this);
		store_search.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The three preferences are written before startActivity, so they already hold the
				// tapped store when the next screen starts.
				shop_id=((DimeStoreEntity) parent.getItemAtPosition(position)).getShop_id();
				Utils.savePreferenceString("shop_id", shop_id, DimeStoreActivity.this);
				Utils.savePreferenceString("takeout", ((DimeStoreEntity) parent.getItemAtPosition(position)).getTakeout(), DimeStoreActivity.this);
				Utils.savePreferenceString("shipping_con", ((DimeStoreEntity) parent.getItemAtPosition(position)).getShipping_condition(), DimeStoreActivity.this);
				Intent intent=new Intent(DimeStoreActivity.this,DimeStoreCategoryActivity.class);
					intent.putExtra("shop_name", ((DimeStoreEntity) parent.getItemAtPosition(position)).getShop_name());
					intent.putExtra("shop_id",((DimeStoreEntity) parent.getItemAtPosition(position)).getShop_id());
					intent.putExtra("shop_notice", ((DimeStoreEntity) parent.getItemAtPosition(position)).getShop_notice());
				startActivity(intent);
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.reback:
				// Clears the chosen-store preferences on leaving; the back key in onKeyDown clears
				// the same three keys.
				Utils.savePreferenceString("shop_id","",this);
				Utils.savePreferenceString("takeout", "", this);
				Utils.savePreferenceString("shipping_con", "", this);
				finish();
				break;
			case R.id.store_search:
				Intent intent=new Intent(this,StoreSearchActivity.class);
				startActivityForResult(intent,0);
				break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handled here as well as in onClick so both ways of leaving reset the same preferences.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Utils.savePreferenceString("shop_id","",this);
			Utils.savePreferenceString("takeout", "", this);
			Utils.savePreferenceString("shipping_con", "", this);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 matches the one used to start StoreSearchActivity. Cancelled searches and
		// other requests are ignored.
		if (resultCode==RESULT_OK&&requestCode==0){
			try {
				String searchJson=data.getStringExtra("search");
				JSONObject jsonObject=new JSONObject(searchJson);
				List<DimeStoreEntity>search=new ArrayList<DimeStoreEntity>();

				GosnUtil<DimeStoreEntity>util=new GosnUtil<DimeStoreEntity>();
				// Fills search from the info array of the returned JSON. A parse failure jumps to
				// the catch below before setAdapter, leaving the shown list unchanged.
				util.gsonFromList(jsonObject,search,DimeStoreEntity.class,"info");
				listView.setAdapter(new DimeStoreAdapter(this,search));
				dimeStoreAdapter.notifyDataSetChanged();
			}catch (Exception e){
				e.printStackTrace();
			}
		}

	}

	/**
	 * Typed on DimeStoreEntity. The list form receives the parsed stores, while the single-object
	 * form only shows a success toast.
	 */
	class DataCallBack implements DataPaseCallBack<DimeStoreEntity>{

		@Override
		public void callback(List<DimeStoreEntity> dimestores) {
			loadSet();
			// The received list is also kept in dimestoress, separate from the dimestores field.
			dimestoress=dimestores;
			loaddingTimeoutUtil.stop();
			// Both pull gestures are turned off once a list arrives, so onRefresh and onLoadMore
			// can only fire before the first successful response.
			listView.setPullRefreshEnable(false);
			listView.setPullLoadEnable(false);
			listView.setAdapter(new DimeStoreAdapter(DimeStoreActivity.this, dimestores));
		}

		@Override
		public void callback(DimeStoreEntity object) {
			loaddingTimeoutUtil.stop();
			Toast.makeText(DimeStoreActivity.this,"成功",Toast.LENGTH_LONG).show();
		}

		@Override
		public void netError() {
			loaddingTimeoutUtil.stop();
			Toast.makeText(DimeStoreActivity.this,R.string.string_wushuju,Toast.LENGTH_SHORT).show();
		}

		@Override
		public void empty() {
			// An empty result is treated like a network error: the dialog closes and the same
			// no-data message is shown.
			loaddingTimeoutUtil.stop();
			Toast.makeText(DimeStoreActivity.this,R.string.string_wushuju,Toast.LENGTH_SHORT).show();
		}
	}
	private void loadSet() {
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setRefreshTime(getTime());
	}

	@Override
	public void onRefresh() {
		mPager = 1;
		LoadData();

	}

	@Override
	public void onLoadMore() {
		mPager++;
		LoadData();
	}

	/**
	 * Uses the device's default locale; the result appears as the list's last refresh time.
	 */
	private String getTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd: HH:mm:ss");
		Date d1 = new Date();
		return (format.format(d1));
	}

}
