/*
 * Form screen that collects a province, city, district, street address, consignee and phone
 * number, checks them, and posts them to the add-address endpoint. initView inflates the layout
 * and pre-fills the region and street fields from static values on IApplication. setListener
 * routes the back and save buttons to onClick. On save, onClick copies the region fields into
 * sheng, shi and qu before applyAddAddress reads them, so a submission has to go through onClick.
 * The nested DataCallBack closes the screen on a JSON reply and shows a toast on a network error.
 */
package com.dalrevex.xiaotaotao.activities;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.StoreGoodsDetailService;
import com.dalrevex.xiaotaotao.tools.RuleCheckUtils;
import com.dalrevex.xiaotaotao.tools.T;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 添加我的地址
 * 
 */
public class AddAddressActivity extends BaseActivity {
	private TextView category;// 标题栏的保存按钮
	private TextView reback;// 回退按钮
	private ImageView search;
	private EditText ed_my_address,ed_my_recever,ed_my_tel,edsheng,edshi,edqu;
	/**
	 * Filled only by onClick just before applyAddAddress, which puts these values into the request
	 * instead of reading the EditTexts again.
	 */
	private String sheng,qu,shi;
	private TextView title;
	private Cursor cursor;
	private UpDate date;

	public UpDate getDate() {
		return date;
	}

	public void setDate(UpDate date) {
		this.date = date;
	}

	/**
	 * Reload hook for a screen that shows addresses; AddManagerActivity implements it by calling
	 * its initData.
	 */
	public static interface  UpDate{
		 void upData();
	}

	private String province;
	private String city;
	private String school_name;
	private String district;
	private TextView tv_province, tv_city, tv_school, tv_district;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_take_reback:
			finish();
			break;
		case R.id.tv_category:
			// The region values are cached here because applyAddAddress builds its parameter map
			// from these fields.
			sheng=edsheng.getText().toString();
			shi = edshi.getText().toString();
			qu = edqu.getText().toString();
			String my_tel=ed_my_tel.getText().toString();
			// The phone check runs first, and && short-circuits, so the emptiness checks run only
			// when the number passes RuleCheckUtils.isRightPhone; all six values must be non-empty
			// to submit.
			if(RuleCheckUtils.isRightPhone(ed_my_tel, my_tel)&&!TextUtils.isEmpty(ed_my_address.getText().toString())
					&&!TextUtils.isEmpty(ed_my_tel.getText().toString())&&!TextUtils.isEmpty(ed_my_recever.getText().toString())&&!TextUtils.isEmpty(sheng)
					&&!TextUtils.isEmpty(shi)&&!TextUtils.isEmpty(qu)){
				applyAddAddress();
			}else{
				// Any failed check ends here with one generic message that does not say which
				// field failed.
				T.show(AddAddressActivity.this, "省，市，区，地址,收货人，手机号，学校为必填选项", Toast.LENGTH_LONG);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_addaddress);
		findViewById();
	}

	/**
	 * 
	 * @方法说明:控件初始化
	 */
	private void findViewById() {
		search = (ImageView) findViewById(R.id.search_take_away);
		category = (TextView) findViewById(R.id.tv_category);
		reback = (TextView) findViewById(R.id.tv_take_reback);
		title = (TextView) findViewById(R.id.title);
		// Drawables are cleared below so the title-bar button shows only the save text.
		category.setText(getResources().getString(R.string.string_baocun));
		search.setVisibility(View.GONE);

		category.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		title.setText(R.string.string_address_add);
		ed_my_tel = (EditText) findViewById(R.id.ed_my_tel);
		ed_my_address = (EditText) findViewById(R.id.ed_my_address);
		ed_my_recever = (EditText) findViewById(R.id.ed_my_recever);
		edsheng=(EditText) findViewById(R.id.ed_sheng);
		edshi=(EditText) findViewById(R.id.ed_shi);
		edqu=(EditText) findViewById(R.id.ed_qu);
		// 用定位得到的地址预先填写
		edsheng.setText(IApplication.Province);
		edshi.setText(IApplication.City);
		edqu.setText(IApplication.District);
		ed_my_address.setText(IApplication.Street);
	}


	/**
	 * 提交新增的地址
	 */
	private void applyAddAddress() {
		// The user id comes from stored preferences and is sent as is.
		String userId=getPreferenceString("user_id");
		DataCallBack datacall=new DataCallBack();
		// Each tap builds a new callback and service, so every valid save sends its own request.
		final StoreGoodsDetailService store = new StoreGoodsDetailService(datacall);
		Map<String, Object> params = new HashMap<String, Object>();
		
		params.put("province" , sheng);
		params.put("city" , shi);
		params.put("district",qu);
		params.put("address", ed_my_address.getText().toString());
		params.put("consignee", ed_my_recever.getText().toString());
		params.put("tel", ed_my_tel.getText().toString());
		params.put("user_id", userId);
		
		// The reply arrives in DataCallBack; the request uses the aQuery instance inherited from
		// BaseActivity.
		store.getStoreGoodsDetailData(
				UrlUtil.ADDMYADDRESS
				, aQuery, params);
	}

	@Override
	public void setListener() {
		reback.setOnClickListener(this);
		category.setOnClickListener(this);
	}

	/**
	 * Only a JSON object reply and a network error change anything here; empty and list replies
	 * leave the form open with no message.
	 */
	class DataCallBack implements DataPaseCallBack<JSONObject>{

		@Override
		public void netError() {
			T.show(AddAddressActivity.this, "添加地址失败", Toast.LENGTH_LONG);
		}

		@Override
		public void empty() {
			
		}

		@Override
		public void callback(List<JSONObject> list) {
			
		}

		@Override
		public void callback(JSONObject jsonObject) {
			// Closing returns to the previous screen; AddManagerActivity refetches in onResume, so
			// a new address shows up there.
			finish();
		}
		
	}
	
	
}
