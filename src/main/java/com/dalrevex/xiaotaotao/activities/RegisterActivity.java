/*
 * Starts registration by requesting a verification code for a phone number. A click on the
 * validate view checks the typed number and, if it passes, sends it to the code service. The
 * service answers through the inner DataCallBack, which forwards the returned code and the number
 * to RegisterThreeActivity. The phone_num field is the state that the click handler and that
 * callback share.
 */
package com.dalrevex.xiaotaotao.activities;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.bean.RegistrationEntity;
import com.dalrevex.xiaotaotao.net.DataPaseCallBack;
import com.dalrevex.xiaotaotao.net.RegistrationCodeService;
import com.dalrevex.xiaotaotao.tools.RuleCheckUtils;
import com.dalrevex.xiaotaotao.tools.T;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements OnClickListener {
    private TextView title, category, validate, reback;
    private ImageView search;
    private RegistrationCodeService registrationCodeService;
    /**
     * Written on every validate click, before the phone check, and read later by DataCallBack when
     * the reply arrives, so the number forwarded is whatever was typed at the last click.
     */
    String phone_num;
    private EditText ed_phone_num;


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.validate:
                phone_num = ed_phone_num.getText().toString();
                // Nothing is sent if RuleCheckUtils.isRightPhone rejects the number, and the click
                // then has no further effect here.
                if (RuleCheckUtils.isRightPhone(ed_phone_num, phone_num)) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("phoneNumber", phone_num);
                    params.put("type", "0");

                    registrationCodeService.getValidateCode(UrlUtil.VERIFYCODE, aq, params);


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
        setContentView(R.layout.activity_register);
        validate = (TextView) findViewById(R.id.validate);
        search = (ImageView) findViewById(R.id.search_take_away);
        reback = (TextView) findViewById(R.id.tv_take_reback);
        title = (TextView) findViewById(R.id.title);
        title.setText(R.string.string_register);
        search.setVisibility(View.GONE);
        category = (TextView) findViewById(R.id.tv_category);
        category.setVisibility(View.GONE);
        ed_phone_num = (EditText) findViewById(R.id.ed_phone_num);
        // The service is created only here, and setListener uses views assigned only here, so
        // initView has to run before setListener and before any click.
        registrationCodeService = new RegistrationCodeService(new DataCallBack());
    }


    @Override
    public void setListener() {
        validate.setOnClickListener(this);
        reback.setOnClickListener(this);
    }


    class DataCallBack implements DataPaseCallBack<RegistrationEntity> {

        @Override
        public void callback(List<RegistrationEntity> list) {
        }

        @Override
        public void callback(RegistrationEntity reply) {
            Bundle bundle = new Bundle();
            // The keys "validateCode" and "phone_num" must match the extras RegisterThreeActivity
            // reads in its initView; the code from reply.getInfo() is what that screen compares
            // the user's entry against.
            bundle.putString("validateCode", reply.getInfo());
            bundle.putString("phone_num", phone_num);
            gotoActivity(RegisterThreeActivity.class, false, bundle);

        }

        @Override
        public void netError() {
        }

        @Override
        public void empty() {
            // An empty reply is the only result here that the user is told about; netError and the
            // list callback do nothing.
            T.show(RegisterActivity.this, "获取验证码失败", Toast.LENGTH_LONG);
        }
    }
}
