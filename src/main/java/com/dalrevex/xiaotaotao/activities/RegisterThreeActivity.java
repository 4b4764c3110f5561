/*
 * Second step of registration: it checks the code the user types against the code passed in from
 * RegisterActivity and, on a match, passes the phone number on to RegisterTwoActivity. Both values
 * arrive as intent extras, which initView reads.
 */
package com.dalrevex.xiaotaotao.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.tools.T;

public class RegisterThreeActivity extends BaseActivity {
    private TextView title, category, reback, next;
    private ImageView search;
    private EditText entercode;
    String code, phone_num;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                // Compare the entered code with the one returned by the server
                String enter_code = entercode.getText().toString();
                // The match is exact and case-sensitive with no trimming, so "1234 " fails against
                // "1234". If the validateCode extra was missing, code is null and equals returns
                // false, so the error toast shows.
                if (enter_code.equals(code)) {
                    Bundle bundle = new Bundle();
                    // Only the phone number goes forward, and RegisterTwoActivity reads it under
                    // the same "phone_num" key.
                    bundle.putString("phone_num", phone_num);
                    gotoActivity(RegisterTwoActivity.class, false, bundle);
                }

                else {
                    T.showShort(this, "验证码有误");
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
        setContentView(R.layout.activity_register_three);
        search = (ImageView) findViewById(R.id.search_take_away);
        reback = (TextView) findViewById(R.id.tv_take_reback);
        title = (TextView) findViewById(R.id.title);
        next = (TextView) findViewById(R.id.next);
        title.setText(R.string.string_register);
        search.setVisibility(View.GONE);
        category = (TextView) findViewById(R.id.tv_category);
        category.setVisibility(View.GONE);


        entercode = (EditText) findViewById(R.id.entercode);

        Intent intent = getIntent();
        // Either value is null if the starting intent lacked that extra.
        code = intent.getStringExtra("validateCode");
        phone_num = intent.getStringExtra("phone_num");


    }

    @Override
    public void setListener() {
        reback.setOnClickListener(this);
        next.setOnClickListener(this);
    }

}
