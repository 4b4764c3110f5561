/*
 * Receives WeChat SDK callbacks after a payment attempt and turns them into app actions. onCreate
 * and onNewIntent hand the incoming intent to the SDK, which calls onReq or onResp. For a pay
 * response, success clears the locally stored cart tables and opens the order list, and every pay
 * response, whatever its code, is posted to the server with the order number. The activity then
 * finishes.
 */
package com.dalrevex.xiaotaotao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.exception.DbException;
import com.androidquery.util.DbUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dalrevex.xiaotaotao.activities.MyWhoeOrderActivity;
import com.dalrevex.xiaotaotao.bean.GoodsEntity;
import com.dalrevex.xiaotaotao.bean.ShopIdsEntity;
import com.dalrevex.xiaotaotao.bean.WmGoodsEntity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.StoreGoodsDetailService;
import com.dalrevex.xiaotaotao.tools.T;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.HashMap;
import java.util.List;

import net.sourceforge.simcpux.PayActivity;

import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
    /**
     * Read once in onCreate from PayActivity's static field; onNewIntent does not refresh it.
     */
    String order_sn;
    DbUtils dbUtils;
    AQuery aq;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		aq=new AQuery(this);
		dbUtils = DbUtils.create(this);
		order_sn = PayActivity.order_snss;
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one, not the launch
		// intent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		T.show(this, req.toString(), Toast.LENGTH_LONG);
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		
		// 5: response to a WeChat pay request
		if (resp.getType() == 5) {
			// An errCode of 0 means the payment succeeded; any other code skips the local cleanup.
			if(resp.errCode == 0){
				try {
					// If any delete throws, the remaining deletes and the jump to the order list
					// are skipped.
					dbUtils.deleteAll(WmGoodsEntity.class);
					dbUtils.deleteAll(GoodsEntity.class);
					dbUtils.deleteAll(ShopIdsEntity.class);
					Intent intent = new Intent(this, MyWhoeOrderActivity.class);
					startActivity(intent);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}			
			// Every callback is empty, so the server's reply, errors and empty results alike, is
			// ignored.
			class Wxcancel implements DataPaseCallBack<JSONObject> {

				@Override
				public void callback(JSONObject jsonobject) {

				}

				@Override
				public void netError() {

				}

				@Override
				public void callback(List<JSONObject> json) {

				}

				@Override
				public void empty() {
										
				}

			}
			Wxcancel data = new Wxcancel();
			StoreGoodsDetailService wx= new StoreGoodsDetailService(data);
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("order_sns", order_sn);
			// Sent for every pay response, so the server gets 0 on success as well as non-zero
			// codes.
			map.put("code", resp.errCode);
			wx.getStoreGoodsDetailData(UrlUtil.WXCANCLEORDER, aq, map);
		}
		// Runs for every response type, so this activity never stays on screen.
		finish();
	}
}
