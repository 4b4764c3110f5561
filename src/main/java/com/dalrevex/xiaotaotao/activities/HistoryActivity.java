/*
 * Shows a paged history list fetched from the server for the user id stored in preferences.
 * initView binds the views and sends the first request through initData, and WithdrawLog turns the
 * JSON reply into MyHistory items and rebuilds the adapter. Pull-to-refresh sets mPager back to 1
 * and load-more increments it before calling initData again, so mPager is the shared state that
 * decides whether a reply replaces lists or extends it. The adapter reports deletions back through
 * callback(int), which removes that row from lists.
 */
package com.dalrevex.xiaotaotao.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalrevex.xiaotaoatao.tools.XListView;
import com.dalrevex.xiaotaotao.Mode.MyHistory;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.StoreGoodsDetailService;
import com.dalrevex.xiaotaotao.tools.T;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryActivity extends BaseActivity implements XListView.IXListViewListener, MyHistoryAdapter.CallBack {

    private TextView title;
    private TextView take_reback;
    private ImageView take_away;
    private TextView tv_category;
    private XListView lv_history;
    private MyHistoryAdapter adapter;
    private List<MyHistory> lists;
    /**
     * Page number sent with each request; it starts at 1 and onRefresh resets it to 1.
     */
    private int mPager = 1;
    /**
     * Page size; a reply with fewer rows than this is treated as the last page.
     */
    private int mSize = 10;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_take_reback:
            finish();
            break;
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_history);
        title = (TextView) findViewById(R.id.title);
        take_reback = (TextView) findViewById(R.id.tv_take_reback);
        take_away = (ImageView) findViewById(R.id.search_take_away);
        tv_category = (TextView) findViewById(R.id.tv_category);
        lv_history = (XListView) findViewById(R.id.lv_history);
        lv_history.setPullRefreshEnable(true);
        lv_history.setXListViewListener(this);
        lists = new ArrayList<MyHistory>();
        title.setText(R.string.string_withdrawal_money);
        take_away.setVisibility(View.GONE);
        tv_category.setVisibility(View.GONE);
        initData();
    }

    @Override
    public void setListener() {
        take_reback.setOnClickListener(this);
    }

    /**
     * Each call builds a fresh service and parameter map from the current mPager, so callers must
     * set mPager before calling.
     */
    private void initData() {
        StoreGoodsDetailService detailService = new StoreGoodsDetailService(new WithdrawLog());
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", Utils.getPreferenceString("user_id", context));
        params.put("page", mPager);
        params.put("size", mSize);
        detailService.getStoreGoodsDetailData(UrlUtil.WITHDRAWLOG, aQuery,
                params);
    }

    class WithdrawLog implements DataPaseCallBack<JSONObject> {

        @Override
        public void callback(List<JSONObject> list) {
        }

        @Override
        public void callback(JSONObject object) {
            try {
                // Gson maps each element of the "info" array to one MyHistory. An empty array only
                // shows a hint toast and still falls through, so the pull state and adapter below
                // are still updated.
                JSONArray array = object.getJSONArray("info");
                List<MyHistory> histories = new ArrayList<MyHistory>();
                Gson gson = new Gson();
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        MyHistory history = gson.fromJson(array.getString(i), MyHistory.class);
                        histories.add(history);
                    }
                } else {
                    T.show(HistoryActivity.this, getResources().getString(R.string.string_tishi1), Toast.LENGTH_LONG);
                }

                // Stops the header and footer spinners for both refresh and load-more replies
                // before the pull flags below are changed.
                loadSet();

                if (mPager == 1) {
                    lists = histories;
                }
                // Example with mSize 10: page 1 returning 10 rows takes the last branch and
                // enables both pulls. Page 2 returning 4 rows then takes the middle branch, which
                // disables both, and lists grows to 14.
                if (histories.size() < mSize && mPager == 1) {
                    lv_history.setPullLoadEnable(histories.size());
                    lv_history.setPullRefreshEnable(false);
                    lv_history.setPullLoadEnable(false);
                } else if (histories.size() < mSize && mPager != 1) {
                    lv_history.setPullRefreshEnable(false);
                    lv_history.setPullLoadEnable(false);
                } else {
                    lv_history.setPullRefreshEnable(true);
                    lv_history.setPullLoadEnable(true);
                }

                // Later pages are appended to the list kept from page 1, so lists must still be
                // the object assigned on that first reply.
                if (mPager != 1) {
                    lists.addAll(histories);
                }

                // The adapter is rebuilt around lists on every reply, so callback(int) below
                // always edits the same list the visible adapter holds.
                adapter = new MyHistoryAdapter(HistoryActivity.this, lists, HistoryActivity.this);
                lv_history.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void netError() {

        }

        @Override
        public void empty() {
        }

    }

    private void loadSet() {
        lv_history.stopRefresh();
        lv_history.stopLoadMore();
        lv_history.setRefreshTime(getTime());
    }

    @Override
    public void onRefresh() {
        mPager = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        mPager++;
        initData();
    }

    /**
     * Formats the current time with colons between every field, for the list's last-refresh label.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd: HH:mm:ss");
        Date d1 = new Date();
        return format.format(d1);
    }

    @Override
    public void callback(int position) {
        // The position comes from MyHistoryAdapter and indexes lists, which is the list the
        // adapter was built with, so removing the row here and notifying updates the visible rows.
        lists.remove(position);
        adapter.notifyDataSetChanged();
    }

}
