/*
 * Withdrawal form: it shows the balance passed in as the "jine" extra and prefills the last
 * account number used. On submit, LoadData checks the amount format and the account, refuses
 * amounts above the balance, and sends user_id, money, card_no and card_type to GO_APPLYWITHDRAW.
 * The radio group sets card_type before sending. On success, Tixian saves the account number and
 * the returned balance, then goes to MymoneyActivity.
 */
package com.dalrevex.xiaotaotao.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrevex.xiaotaotao.Mode.BalanceEntity;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.StoreGoodsDetailService;
import com.dalrevex.xiaotaotao.tools.LoaddingTimeoutUtil;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现
 */
public class WithdrawalActivity extends BaseActivity {
    private TextView title, take_reback, withdrawal_submit;
    private ImageView take_away;
    private TextView tv_category;
    private TextView withdrawal_yue, money_available, money_total;
    private EditText withdrawal_money, withdrawal_number;
    //提现方式为支付宝或是银行卡
    private String card_type = "2";
    /**
     * Balance text from the "jine" extra, parsed by LoadData to cap the amount.
     */
    private String yue;
    private RadioGroup withdrawal_radiogroup;
    private LoaddingTimeoutUtil loaddingTimeoutUtil;
    /**
     * Set by LoadData and saved by Tixian on success, so FillData can prefill it on the next
     * visit.
     */
    String card_no;
    private BalanceEntity balans;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdrawal_submit:
                LoadData();
                break;
            case R.id.tv_take_reback:
                gotoActivity(MymoneyActivity.class, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_withdrawal);
        loaddingTimeoutUtil = new LoaddingTimeoutUtil(this);
//        初始化
        title = (TextView) findViewById(R.id.title);
        take_reback = (TextView) findViewById(R.id.tv_take_reback);
        take_away = (ImageView) findViewById(R.id.search_take_away);
        tv_category = (TextView) findViewById(R.id.tv_category);
        withdrawal_yue = (TextView) findViewById(R.id.withdrawal_yue);

        withdrawal_money = (EditText) findViewById(R.id.withdrawal_money);
        withdrawal_number = (EditText) findViewById(R.id.withdrawal_number);
        withdrawal_submit = (TextView) findViewById(R.id.withdrawal_submit);
        withdrawal_radiogroup = (RadioGroup) findViewById(R.id.withdrawal_radiogroup);

        title.setText(R.string.string_withdrawal_money);
        take_away.setVisibility(View.GONE);
        tv_category.setVisibility(View.GONE);
        yue = getIntent().getStringExtra("jine");
        withdrawal_yue.setText(yue);

        FillData();


    }

    /**
     * 填入上次使用的提现账号
     */
    private void FillData() {
        // Prefills the account number saved after the last successful withdrawal.
        if (!TextUtils.isEmpty(Utils.getPreferenceString("card_no", context))) {
            String card = Utils.getPreferenceString("card_no", context);
            withdrawal_number.setText(card);

        }
    }

    /**
     * 加载提现
     */
    private void LoadData() {
        // Data
        String money = withdrawal_money.getText().toString();
        card_no = withdrawal_number.getText().toString();
//        Verify
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(money)) {
            sb.append("金额不能为空\n");
        } else if (!money.matches("\\d+\\.?\\d*|\\.\\d+")) {
            sb.append("金额格式不正确\n");
        }
        if (TextUtils.isEmpty(card_no)) {
            sb.append("账号不能为空");
        }

        if (!TextUtils.isEmpty(sb.toString())) {
            Toast.makeText(this, sb.toString(), Toast.LENGTH_SHORT).show();
            return;
        } else {
            double mon = Double.parseDouble(money);
            double yu = Double.parseDouble(yue);
            // An amount equal to the balance passes: with a balance of 100, "100" is submitted and
            // "100.5" is refused.
            if (mon > yu) {
                com.dalrevex.xiaotaotao.tools.T.showLong(this, R.string.string_bijiao_money);
                return;
            } else {
//                提交提现
                Tixian tixian = new Tixian();
                StoreGoodsDetailService detailService = new StoreGoodsDetailService(tixian);
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("user_id", Utils.getPreferenceString("user_id", context));
                // The amount is sent as typed, not as the parsed double.
                params.put("money", money);
                params.put("card_no", card_no);
                params.put("card_type", card_type);
                // Tixian stops this dialog on success or on a network error.
                loaddingTimeoutUtil.dialogShow();
                detailService.getStoreGoodsDetailData(UrlUtil.GO_APPLYWITHDRAW, aQuery, params);
            }
        }
    }

    @Override
    public void setListener() {
        take_reback.setOnClickListener(this);
        withdrawal_submit.setOnClickListener(this);
        withdrawal_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.withdrawal_radio_bank:
                        card_type = "2";

                        break;
                    case R.id.withdrawal_radio_alipay:
                        card_type = "1";
                        break;
                }
            }
        });
    }

    /**
     * 提交提现
     */
    class Tixian implements DataPaseCallBack<JSONObject>{
        @Override
        public void netError() {
            loaddingTimeoutUtil.stop();
            Toast.makeText(WithdrawalActivity.this, R.string.string_tixian_shibai, Toast.LENGTH_LONG).show();
        }

        @Override
        public void empty() {
        }

        @Override
        public void callback(JSONObject jsonObject) {
            try {
                loaddingTimeoutUtil.stop();
                // Saves the submitted account number for FillData.
                Utils.savePreferenceString("card_no", card_no, context);
                // The response's info is stored as the new "yue" balance before returning to
                // MymoneyActivity.
                String yue = jsonObject.getString("info");
                savePreferenceString("yue", yue);
                gotoActivity(MymoneyActivity.class, true);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void callback(List<JSONObject> o) {

        }
    }

}
