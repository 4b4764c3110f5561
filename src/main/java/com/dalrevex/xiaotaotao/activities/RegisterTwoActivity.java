/*
 * Final registration step, also used for password recovery: it collects a password plus province,
 * city, district and school, then posts them to one of two URLs. The area labels open
 * SelectAreaDialog and the school label opens SchoolAreaDialog; both dialogs report choices
 * through the callback methods here, which fill the matching field and label. The school list is
 * read from a bundled SQLite database by district or city. The forgot flag, read once in initView,
 * chooses the URL, the button label and the result messages, and the inner DataCallBack closes the
 * loading dialog when the request ends.
 */
package com.dalrevex.xiaotaotao.activities;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.bean.RegistrationEntity;
import com.dalrevex.xiaotaotao.net.DataPaseCallBack;
import com.dalrevex.xiaotaotao.net.RegisterService;
import com.dalrevex.xiaotaotao.tools.AssetsDatabaseManager;
import com.dalrevex.xiaotaotao.tools.LoaddingTimeoutUtil;
import com.dalrevex.xiaotaotao.tools.T;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.view.SchoolAreaDialog;
import com.dalrevex.xiaotaotao.view.SelectAreaDialog;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterTwoActivity extends BaseActivity implements SelectAreaDialog.QueryCallBack,
        SchoolAreaDialog.SchoolCallBack {
    private TextView title, category, reback, register;
    private ImageView search;

    private String city;
    private String countury;
    String phone_num;
    private String province;
    /**
     * Holds the last school query; each call to initSchooldata replaces it.
     */
    private Cursor cursor;
    private TextView Tv_sheng, Tv_shi, Tv_qu, Tv_school;

    private String school_name;
    private EditText register_password;
    String password, username;
    private LoaddingTimeoutUtil loaddingTimeoutUtil;
    /**
     * True when the stored preference "forger_password" equals "1"; the same form then resets a
     * password instead of creating an account.
     */
    private boolean forgot;

    @Override
    public void onClick(View view) {
        Dialog dialog;
        switch (view.getId()) {
            case R.id.tv_take_reback:
                finish();
                break;
            case R.id.register:

                // The password has to be read before the map is built, because params.put below
                // uses the field that doRegister sets.
                doRegister();
                RegisterService registerService = new RegisterService(
                        new DataCallBack());
                Map<String, String> params = new HashMap<String, String>();
                // HashMap accepts null values, so any area or school the user never picked is put
                // as null.
                params.put("user_name", phone_num);
                params.put("password", Utils.encode(password));
                params.put("province", province);
                params.put("city", city);
                params.put("district", countury);
                params.put("school_name", school_name);

                // Shown before the request is sent; callback, netError and empty in DataCallBack
                // each stop it.
                loaddingTimeoutUtil.dialogShow();

                registerService.getRegister(
                        forgot ? UrlUtil.GO_FINDPWD : UrlUtil.USERREGISTER,
                        aq, params);
                break;
            case R.id.tv_sheng_register:
                // All three area labels open the same dialog; whichever of getProvoince,
                // getCityString and getCounturyString it calls sets both the label and the field.
                SelectAreaDialog selectAreaDialog = new SelectAreaDialog(
                        RegisterTwoActivity.this, RegisterTwoActivity.this);
                dialog = selectAreaDialog.build();
                dialog.show();
                break;
            case R.id.tv_shi_register:
                selectAreaDialog = new SelectAreaDialog(RegisterTwoActivity.this, RegisterTwoActivity.this);
                dialog = selectAreaDialog.build();
                dialog.show();
                break;
            case R.id.tv_qu_register:
                selectAreaDialog = new SelectAreaDialog(RegisterTwoActivity.this, RegisterTwoActivity.this);
                dialog = selectAreaDialog.build();
                dialog.show();
                break;
            case R.id.tv_school_register:
                // A school needs at least a province; without one, a toast shows and no dialog
                // opens.
                if (TextUtils.isEmpty(province)) {
                    T.show(context, "请先选择城市..", Toast.LENGTH_LONG);
                    return;
                }
                List<String> schoolList = initSchooldata();

                if (!schoolList.isEmpty()) {
                    SchoolAreaDialog schoolAreaDialog = new SchoolAreaDialog(RegisterTwoActivity.this, RegisterTwoActivity.this, schoolList);
                    dialog = schoolAreaDialog.build();
                    dialog.show();

                } else {
                    T.show(context, "该区域还没有学校录入呢..", Toast.LENGTH_LONG);
                    return;
                }
                break;
            default:
                break;
        }
    }

    private void doRegister() {

        password = register_password.getText().toString();

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_register_two);
        loaddingTimeoutUtil = new LoaddingTimeoutUtil(this);
        search = (ImageView) findViewById(R.id.search_take_away);
        reback = (TextView) findViewById(R.id.tv_take_reback);
        title = (TextView) findViewById(R.id.title);
        register = (TextView) findViewById(R.id.register);
        title.setText(R.string.string_register);
        search.setVisibility(View.GONE);
        category = (TextView) findViewById(R.id.tv_category);
        category.setVisibility(View.GONE);

        register_password = (EditText) findViewById(R.id.register_password);
        Tv_sheng = (TextView) findViewById(R.id.tv_sheng_register);
        Tv_shi = (TextView) findViewById(R.id.tv_shi_register);
        Tv_qu = (TextView) findViewById(R.id.tv_qu_register);
        Tv_school = (TextView) findViewById(R.id.tv_school_register);
        Intent intent = getIntent();
        phone_num = intent.getStringExtra("phone_num");

        // Read once at start, so changing the preference while this screen is open has no effect
        // on it.
        forgot = getPreferenceString("forger_password").equals("1");
        if (forgot) {
            // Only the label changes for recovery; the same fields and handler are used.
            register.setText("确定");
        }


    }

    @Override
    public void setListener() {
        reback.setOnClickListener(this);
        register.setOnClickListener(this);
        Tv_sheng.setOnClickListener(this);
        Tv_shi.setOnClickListener(this);
        Tv_qu.setOnClickListener(this);
        Tv_school.setOnClickListener(this);
    }

    @Override
    public void getProvoince(String province) {
        Tv_sheng.setText(province);
        this.province = province;
    }

    @Override
    public void getCityString(String city) {
        Tv_shi.setText(city);
        this.city = city;
    }

    @Override
    public void getCounturyString(String countury) {
        Tv_qu.setText(countury);
        this.countury = countury;
    }


    public List<String> initSchooldata() {
        AssetsDatabaseManager.initManager(getApplication());
        AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
        SQLiteDatabase db = mg.getDatabase("region.db3");
        // District takes priority: with countury set, rows are matched on district; otherwise they
        // are matched on city, so a pick with no district lists every row for that city.
        if (!TextUtils.isEmpty(countury))
            cursor = db.query("xtt_school", null, "district=?",
                    new String[]{countury}, null, null, null);

        else {
            cursor = db.query("xtt_school", null, "city=?",
                    new String[]{city}, null, null, null);
        }
        List<String> list = new ArrayList<String>();
        // On an empty result isAfterLast is already true, so the loop body never runs and an empty
        // list is returned.
        cursor.moveToFirst();

        // Column 1 holds the school name
        while (!cursor.isAfterLast()) {
            String school_name = cursor.getString(1);
            // Rows with an empty or null name are skipped, so the list can be shorter than the row
            // count.
            if (!TextUtils.isEmpty(school_name)) {
                list.add(school_name);
            }
            cursor.moveToNext();
        }


        return list;
    }

    @Override
    public void getSchool(String schoolname) {
        Tv_school.setText(schoolname);
        this.school_name = schoolname;
    }


    class DataCallBack implements DataPaseCallBack<RegistrationEntity> {

        @Override
        public void callback(List<RegistrationEntity> list) {
        }

        @Override
        public void callback(RegistrationEntity type) {
            T.showLong(RegisterTwoActivity.this, forgot ? "找回密码成功" : "注册成功");
            Bundle bundle = new Bundle();
            bundle.putBoolean("other", false);
            // The same success toast and login screen follow both registration and recovery, and
            // the loading dialog is stopped after navigation starts.
            gotoActivity(LoginActivity.class, false, bundle);
            loaddingTimeoutUtil.stop();

        }

        @Override
        public void netError() {
            // A network error only closes the loading dialog; this screen shows no message for it.
            loaddingTimeoutUtil.stop();
        }

        @Override
        public void empty() {
            // An empty reply is reported as an already registered user when registering, or as a
            // failed recovery when forgot is set.
            Toast.makeText(RegisterTwoActivity.this, forgot ? "找回密码失败" : "该用户已被注册", Toast.LENGTH_LONG).show();
            loaddingTimeoutUtil.stop();
        }
    }
}
