/*
 * Lets a user set a new password for the phone number handed in by the previous screen. initView
 * fills in and locks the user name field. LoadData then checks the three fields and, if every
 * check passes, posts the user name and the encoded password through StoreGoodsDetailService to
 * UrlUtil.GO_FINDPWD. The inner Forgot callback closes the loading dialog opened before the
 * request and either reports success and moves to LoginActivity or shows a failure toast.
 */
package com.dalrevex.xiaotaotao.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.StoreGoodsDetailService;
import com.dalrevex.xiaotaotao.tools.LoaddingTimeoutUtil;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ConfigForgotActivity extends BaseActivity {
    private TextView title;
    private ImageView search_take_away;
    private TextView tv_category;
    private EditText username;
    private EditText psd;
    private EditText confirm;
    private TextView submit;
    private TextView tv_take_reback;
    /**
     * 加载时间工具
     */
    private LoaddingTimeoutUtil loaddingTimeoutUtil;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forgot_submit:
                LoadData();
                break;
            case R.id.tv_take_reback:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Collects every validation message before deciding, so one toast lists all problems at once.
     * The request goes out only when the builder stays empty.
     */
    private void LoadData() {
        String user_name=username.getText().toString();
        String password=psd.getText().toString();
        String confirpassword=confirm.getText().toString();
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(user_name)){
            builder.append("用户名不能为空"+"\n");
        }
        if (TextUtils.isEmpty(password)){
            builder.append("密码不能为空"+"\n");
        }
        if (TextUtils.isEmpty(confirpassword)){
            builder.append("确认密码不能为空"+"\n");
        }
        // This check runs even when fields are empty. Two empty fields are equal, so that case
        // reports only the emptiness messages, while one empty field and one filled field adds
        // this mismatch message as well.
        if (!password.equals(confirpassword)){
            builder.append("密码与确认密码不一致");
        }
        if (!TextUtils.isEmpty(builder.toString())){
            Toast.makeText(ConfigForgotActivity.this,builder.toString(),Toast.LENGTH_LONG)
                    .show();
        }else {
            Forgot forgot=new Forgot();
            StoreGoodsDetailService detailService = new StoreGoodsDetailService(forgot);
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("user_name", user_name);
            // Only the user name and encoded password are sent; the confirmation field serves just
            // the local check above.
            params.put("password", Utils.encode(password));
            // The dialog is shown before the request; callback(JSONObject) and netError are where
            // it gets stopped.
            loaddingTimeoutUtil.dialogShow();
            detailService.getStoreGoodsDetailData(UrlUtil.GO_FINDPWD,aQuery,params);
        }

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_configforgot);
        // Created at view setup, before any click can reach LoadData, which shows and stops this
        // dialog.
        loaddingTimeoutUtil = new LoaddingTimeoutUtil(this);
        title = (TextView) findViewById(R.id.title);
        tv_category = (TextView) findViewById(R.id.tv_category);
        search_take_away = (ImageView) findViewById(R.id.search_take_away);
        username= (EditText) findViewById(R.id.forgot_username);
        // 只能找回刚验证过的手机号的密码
        username.setText(getIntent().getStringExtra("phone_num"));
        // Disabled so the number passed in is the one sent. If the extra is missing, the field
        // stays blank and validation reports an empty user name.
        username.setEnabled(false);
        psd=(EditText)findViewById(R.id.forgot_psd);
        confirm=(EditText)findViewById(R.id.forgot_confirm);
        submit=(TextView)findViewById(R.id.forgot_submit);
        tv_take_reback = (TextView) findViewById(R.id.tv_take_reback);
        title.setText("找回密码");
        tv_category.setVisibility(View.GONE);
        search_take_away.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        tv_take_reback.setOnClickListener(this);
        submit.setOnClickListener(this);

    }

    /**
     * Receives the outcome of the find-password request. Only the single-object success path and
     * the network-error path give the user feedback.
     */
    class Forgot implements DataPaseCallBack<JSONObject>{
        @Override
        public void callback(List<JSONObject> list) {

        }

        @Override
        public void callback(JSONObject object) {
            loaddingTimeoutUtil.stop();
            Toast.makeText(ConfigForgotActivity.this,"找回密码成功",Toast.LENGTH_LONG).show();
            Bundle bundle=new Bundle();
            // The other flag is set to false and handed to LoginActivity in the bundle; how it is
            // used is up to that screen.
            bundle.putBoolean("other",false);
            gotoActivity(LoginActivity.class,false,bundle);
        }

        @Override
        public void netError() {
            loaddingTimeoutUtil.stop();
            Toast.makeText(ConfigForgotActivity.this,"找回密码失败",Toast.LENGTH_LONG).show();

        }

        @Override
        public void empty() {

        }
    }
}
