/*
 * Shows one shop's details and lets a logged-in user add the shop to, or remove it from, their
 * collection. The shop id and collection type come from the "takeout" string array extra. LoadData
 * posts the shop id and user id, and the StoreShow callback fills in the name, notice, phone,
 * images and HTML description, then records is_add and the detail id. Those two fields and
 * strArray are the state shared by the tap handler and the add and cancel callbacks, so a
 * collection request has all its data only after the detail reply has arrived.
 */
package com.dalrevex.xiaotaotao.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.Mode.Detail;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.StoreGoodsDetailService;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.LoaddingTimeoutUtil;
import com.dalrevex.xiaotaotao.tools.T;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreShowActivity extends BaseActivity {
	private ImageView img_big_store;
	private TextView title;
	private ImageView tv_category;
	private ImageView search_take_away;
	private ImageView cc_img_touxiang;
	private TextView tv_take_reback;
	private TextView shop_notice;
	private TextView shopname;
	private String[] strArray = null;
	private TextView service_tel;
	private Detail dime;
	private WebView webview;
	private String user_id = null;
	private String is_add = "0";
	private LoaddingTimeoutUtil loaddingTimeoutUtil;
	private String id;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_take_reback:
			finish();
			break;
		// The favourite button needs a stored user_id. With one, is_add picks the action: "0" adds
		// the shop, any other value cancels. Without one, LoginActivity opens with other=true and
		// a login prompt is shown.
		case R.id.tv_category:
			if (!Utils.getPreferenceString("user_id", this).equals("")) {
			if(is_add.equals("0")){
			addCollect();
			}
			else{
			cancelCollect();	
			}
			}
			else{
				Bundle bundle = new Bundle();
				bundle.putBoolean("other", true);
				gotoActivity(LoginActivity.class, false,bundle);
				T.showShort(this, R.string.string_please_login);
			}
			break;
		default:
			break;
		}
	}

	// 取消收藏
	private void cancelCollect() {
	// Cancelling sends the shop id from strArray[0], the detail id saved by the StoreShow
	// callback, and the user id. id stays null until the detail reply has arrived.
	Cancel	cancel	=new Cancel();
	StoreGoodsDetailService 	detailServ = new StoreGoodsDetailService(cancel);
	HashMap<String, Object> params = new HashMap<String, Object>();
	params.put("id_values", strArray[0]);
	params.put("id", id);
	params.put("user_id",  Utils.getPreferenceString("user_id", StoreShowActivity.this));
	detailServ.getStoreGoodsDetailData(
			UrlUtil.GOCANCLEDETAILCOLLECATION, aQuery,
			params);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_store_show);
		loaddingTimeoutUtil = new LoaddingTimeoutUtil(StoreShowActivity.this);
		// The loading dialog stays up until the StoreShow callback stops it.
		loaddingTimeoutUtil.dialogShow();
		tv_category = (ImageView) findViewById(R.id.tv_category);
		search_take_away = (ImageView) findViewById(R.id.search_take_away);
		title = (TextView) findViewById(R.id.title);
		tv_take_reback = (TextView) findViewById(R.id.tv_take_reback);
		
		search_take_away.setVisibility(View.GONE);

		shopname = (TextView) findViewById(R.id.store_show_shopname);
		img_big_store = (ImageView) findViewById(R.id.img_big_store);
		cc_img_touxiang = (ImageView) findViewById(R.id.cc_img_touxiang);
		shop_notice = (TextView) findViewById(R.id.shop_notice);
		service_tel = (TextView) findViewById(R.id.service_tel);
		webview = (WebView) findViewById(R.id.storeshow_webView);
		// LoadData runs last, after every view it fills has been found.
		LoadData();
	}

	@Override
	public void setListener() {
		tv_take_reback.setOnClickListener(this);
		tv_category.setOnClickListener(this);
	}

	private void LoadData() {
		Intent intent = getIntent();
		// The "takeout" extra needs at least three items: index 0 is the shop id, 1 is the
		// collection type and 2 is the model type; addCollect reads all three.
		strArray = intent.getExtras().getStringArray("takeout");

		user_id = Utils.getPreferenceString("user_id", StoreShowActivity.this);
		String shop_id = strArray[0];

		StoreShow callback = new StoreShow();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("shop_id", shop_id);
		params.put("user_id", Utils.getPreferenceString("user_id", this));
		StoreGoodsDetailService storeshow = new StoreGoodsDetailService(
				callback);
		storeshow.getStoreGoodsDetailData(
				UrlUtil.GETSHOPDETAIL,
				aq, params);

	}

	private void addCollect() {
		DataCallback callback = new DataCallback();
		StoreGoodsDetailService service = new StoreGoodsDetailService(callback);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", Utils.getPreferenceString("user_id", this));
		params.put("type", strArray[1]);
		params.put("id_values", strArray[0]);
		params.put("model_type", strArray[2]);
		service.getStoreGoodsDetailData(
				UrlUtil.ADDCOLLECTION,
				aQuery, params);
	}

	/**
	 * 收藏的回調
	 */
	class DataCallback implements DataPaseCallBack<JSONObject> {

		@SuppressLint("NewApi")
		@TargetApi(16)
		@Override
		public void callback(JSONObject object) {
			try {
				Gson gson = new Gson();
				// The "info" field is read as a plain string and shown as the toast text.
				String str = gson.fromJson(
						object.getString("info"), String.class);
				T.show(StoreShowActivity.this, str, 2);
				
				// finish() only schedules the close, so the lines after it still run: is_add
				// becomes "1" and the button gets the storeimage drawable.
				finish();
				is_add="1";
				if(is_add.equals("0")){
					
					tv_category.setBackground(getResources().getDrawable(R.drawable.cancelstoreimage));
				}
				else{
					tv_category.setBackground(getResources().getDrawable(R.drawable.storeimage));
					
				}
			} catch (JsonSyntaxException e) {

				e.printStackTrace();
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}

		@Override
		public void callback(List<JSONObject> object) {
		}

		@Override
		public void empty() {
		}

		@Override
		public void netError() {
			// Any network error while adding is reported as the shop already being in the
			// collection.
			Toast.makeText(StoreShowActivity.this, "你已经收藏过了", Toast.LENGTH_LONG).show();

		}

	}

	/**
	 * 便利店详情回调
	 */
	class StoreShow implements DataPaseCallBack<JSONObject> {
		@SuppressLint("NewApi")
		@Override
		public void callback(JSONObject object) {
			loaddingTimeoutUtil.stop();
			try {
				Gson gson = new Gson();
				// The detail arrives as a JSON string inside "info" and Gson maps it onto Detail.
				// A JSONException ends the filling early and leaves the later views unset.
				dime = gson.fromJson(object.getString("info"),
						Detail.class);
				shopname.setText(dime.getShop_name());
				shop_notice.setText(dime.getShop_notice());
				service_tel.setText(dime.getService_tel());
				// Image paths in the reply are relative and get UrlUtil.HOST as a prefix.
				IApplication.getInstance(context).displayImage(
						UrlUtil.HOST + dime.getShop_skin(),
						img_big_store, ImageLoaderUtil.mIconLoaderOptions);
				IApplication.getInstance(context).displayImage(
						UrlUtil.HOST + dime.getOwn_img(),
						cc_img_touxiang, ImageLoaderUtil.mIconLoaderOptions);
				title.setText(dime.getShop_name());
				// The is_add and id values saved here drive the next favourite tap and the cancel
				// request. "0" shows the cancelstoreimage drawable; any other value shows
				// storeimage.
				is_add=dime.getIs_add();
				id=dime.getId();
				if(dime.getIs_add().equals("0")){
					
					tv_category.setBackground(getResources().getDrawable(R.drawable.cancelstoreimage));
				}
				else{
					tv_category.setBackground(getResources().getDrawable(R.drawable.storeimage));
					
				}
				webview.getSettings().setDefaultTextEncodingName("UTF-8");
				webview.getSettings().setSupportZoom(false);
				webview.getSettings().setBuiltInZoomControls(false);
				// The description is loaded as HTML with a null base URL, so relative links inside
				// it have no page address to resolve against.
				webview.loadDataWithBaseURL(null, dime.getDesc(), "text/html",
						"UTF-8", null);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void callback(List<JSONObject> object) {

		}

		@Override
		public void empty() {

		}

		@Override
		public void netError() {

		}

	}
	
	/**
	 * 取消收藏的回调
	 * 
	 */
	
	class Cancel implements DataPaseCallBack<JSONObject>{

		@SuppressLint("NewApi")
		@TargetApi(16)
		@Override
		public void callback(JSONObject object) {
			// A successful cancel sets is_add back to "0", so the next tap adds the shop again,
			// and the button shows the cancelstoreimage drawable.
			Toast.makeText(StoreShowActivity.this,"取消收藏成功", Toast.LENGTH_SHORT).show();
			is_add="0";
			if(is_add.equals("0")){
				
				tv_category.setBackground(getResources().getDrawable(R.drawable.cancelstoreimage));
			}
			else{
				tv_category.setBackground(getResources().getDrawable(R.drawable.storeimage));
				
			}
			
		}

		@Override
		public void callback(List<JSONObject> object) {
			
		}

		@Override
		public void empty() {
			
		}

		/**
		 * Cancel failures are silent; the button and is_add keep their current state.
		 */
		@Override
		public void netError() {
			
		}
	
		
	}

}
