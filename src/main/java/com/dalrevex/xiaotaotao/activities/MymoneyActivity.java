/*
 * Shows the user's account money: the available balance, the amount withdrawn and their sum, with
 * buttons leading to the withdrawal and history screens. initView shows a loading dialog, and
 * LoadData requests the account by user_id. The nested Balance callback parses the info object
 * into BalanceEntity and fills the three text views. It also stores available, withdrawn and total
 * in fields that onClick reads later.
 */
package com.dalrevex.xiaotaotao.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalrevex.xiaotaotao.Mode.BalanceEntity;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.StoreGoodsDetailService;
import com.dalrevex.xiaotaotao.tools.LoaddingTimeoutUtil;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MymoneyActivity extends BaseActivity {
	private TextView money_available;
	private TextView money_withdrawal;
	private TextView money_total;
	private LinearLayout submit_withdraw;
	private LinearLayout submit_history;
	private BalanceEntity balans;
	private ImageView take_away;
	private TextView tv_category;
	private TextView title, take_reback;
	private LoaddingTimeoutUtil loaddingTimeoutUtil;
	/**
	 * Set by Balance.callback and 0 until a reply arrives, so a tap on withdraw before then shows
	 * the insufficient-balance toast.
	 */
	double total;
	double withdrawn;	
	String withdrawnText;
	double available;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_withdraw:
			// Withdrawal is offered only for a nonzero available balance, passed on as its double
			// string (3.5 becomes "3.5") under "jine".
			if (available != 0) {
				Bundle bundle = new Bundle();
				bundle.putString("jine",available+"");
				gotoActivity(WithdrawalActivity.class, true, bundle);
			}else {
				Toast.makeText(this,R.string.yuebuzu, Toast.LENGTH_LONG).show();
			}
			
			break;
		case R.id.submit_history:
			// History needs a parsed reply; before one arrives this tap does nothing.
			if (balans != null) {
				Bundle bundle = new Bundle();
				
				bundle.putString("jine",total+"");
				gotoActivity(HistoryActivity.class, false,bundle);
			}
			break;
			case R.id.tv_take_reback:
				finish();
				break;
		default:
			break;
		}

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_mymoney);
		loaddingTimeoutUtil = new LoaddingTimeoutUtil(this);
		loaddingTimeoutUtil.dialogShow();
		title = (TextView) findViewById(R.id.title);
		take_reback = (TextView) findViewById(R.id.tv_take_reback);
		take_away = (ImageView) findViewById(R.id.search_take_away);
		tv_category = (TextView) findViewById(R.id.tv_category);
		money_total = (TextView) findViewById(R.id.money_total);
		money_available = (TextView) findViewById(R.id.money_available);
		money_withdrawal = (TextView) findViewById(R.id.money_withdrawal);
		submit_withdraw = (LinearLayout) findViewById(R.id.submit_withdraw);
		submit_history = (LinearLayout) findViewById(R.id.submit_history);

		title.setText(R.string.string_my_money);
		
		take_away.setVisibility(View.GONE);
		tv_category.setVisibility(View.GONE);
		LoadData();

	}

	private void LoadData() {
		Balance balance = new Balance();
		StoreGoodsDetailService detailService = new StoreGoodsDetailService(balance);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", Utils.getPreferenceString("user_id", context));

		detailService.getStoreGoodsDetailData(UrlUtil.GET_SELFACCOUNT, aQuery, params);
	}

	@Override
	public void setListener() {
		take_reback.setOnClickListener(this);
		submit_withdraw.setOnClickListener(this);
		submit_history.setOnClickListener(this);
	}

	class Balance implements DataPaseCallBack<JSONObject> {
		public void callback(List<JSONObject> list) {

		}

		public void callback(JSONObject object) {
			loaddingTimeoutUtil.stop();
			try {
				Gson gson = new Gson();

				balans = gson.fromJson(object.getString("info"), BalanceEntity.class);

				// A null withdrawn amount shows as ¥0.00 and leaves withdrawn at 0 for the sum
				// below.
				if (balans.getWithdraw_money() == null) {
					money_withdrawal.setText("¥0.00");
				} else {

					money_withdrawal.setText("¥" + balans.getWithdraw_money());
				}

				// The raw server text is shown here, unlike the rounded value used for available
				// and total.
				money_available.setText(balans.getUser_money());
				
				// Rounds to two decimals before parsing back, so 3.256 becomes 3.26 in available
				// and in the total.
				DecimalFormat df = new DecimalFormat("#0.00");;
				 String money = df.format(Double.valueOf(balans.getUser_money()));
				
				if (balans.getWithdraw_money() != null) {
					
					withdrawnText = df.format(Double.valueOf(balans.getWithdraw_money()));
					withdrawn = Double.parseDouble(withdrawnText);
				}

								
				available = Double.parseDouble(money);
				
		
				// The sum is printed through double-to-string, so 12.5 + 3.25 shows ¥15.75 but 10
				// + 5 shows ¥15.0, not two decimals.
				total = withdrawn + available;
				
				money_total.setText("¥"+total);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * An empty reply and a network error only dismiss the dialog, so the fields keep their
		 * defaults.
		 */
		public void empty() {
			loaddingTimeoutUtil.stop();

		}

		public void netError() {
			loaddingTimeoutUtil.stop();
		}
	}
}
