/*
 * Shows the current user's records in a pull-to-refresh XListView, fetched page by page from
 * UrlUtil.MYDATA with the stored user_id, page number mPager and page size mSize. initView opens a
 * loading dialog and sends the first request. onRefresh resets mPager to 1 and onLoadMore
 * increments it, and both call initData again. DataWeekCallback parses the info array with Gson,
 * replaces the list on page 1 or appends to it on later pages, toggles refresh and load-more by
 * how many rows came back, and rebinds an adapter. Tapping a row opens WeekDayInfoActivity with
 * that row's id as week_id.
 */
package com.dalrevex.xiaotaotao.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dalrevex.xiaotaoatao.tools.XListView;
import com.dalrevex.xiaotaotao.Mode.DataList;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.DataAdapter;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.DayBuyNearShopService;
import com.dalrevex.xiaotaotao.tools.LoaddingTimeoutUtil;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataActivity extends BaseActivity implements XListView.IXListViewListener,View.OnClickListener,AdapterView.OnItemClickListener {
    private TextView reback;
    private XListView xListView;
    private List<DataList> dataLists;
    private DataAdapter adapter;
    private LoaddingTimeoutUtil loaddingTimeoutUtil;
    /**
     * Page numbers start at 1. The callback tests mPager == 1 to choose between replacing and
     * appending.
     */
    private int mPager = 1; // 分页
    /**
     * Also the short-page threshold: a page with fewer rows than this turns off further pulls.
     */
    private int mSize = 5; // 每页面个数
    private String user_id;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comeback3:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_data);
        // Read before initData so every request carries the stored id; context is not declared
        // here and comes from BaseActivity.
        user_id=Utils.getPreferenceString("user_id",context);
        loaddingTimeoutUtil=new LoaddingTimeoutUtil(this);
            loaddingTimeoutUtil.dialogShow();
        dataLists=new ArrayList<>();
        reback= (TextView) findViewById(R.id.comeback3);
        xListView= (XListView) findViewById(R.id.datalistView);
        xListView.setXListViewListener(this);
        xListView.setPullRefreshEnable(true);
        xListView.setOnItemClickListener(this);
        // Runs last, after the list view and its listeners are set up, so the response finds them
        // in place.
        initData();
    }

    private void initData() {
        DayBuyNearShopService weekendListService=new DayBuyNearShopService(new DataWeekCallback());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id",user_id);
        params.put("page", mPager);
        params.put("size", mSize);
        weekendListService.getShopList(UrlUtil.MYDATA, aQuery, params);
    }

    @Override
    public void setListener() {
        reback.setOnClickListener(this);
    }
    class DataWeekCallback implements DataPaseCallBack<JSONObject>{

        @Override
        public void callback(List<JSONObject> list) {

        }

        @Override
        public void callback(JSONObject object) {
            // Ends the header and footer spinners before parsing, so they stop even if parsing
            // throws below.
            loadSet();
            loaddingTimeoutUtil.stop();
            try {
                JSONArray array=object.getJSONArray("info");
                List<DataList> list=new ArrayList<DataList>();
                if (array.length()>0){
                    for (int i=0;i<array.length();i++){
                        // Each element is turned back into a JSON string and parsed into a
                        // DataList. A malformed element throws JsonSyntaxException, which skips
                        // the rest of this update.
                        DataList ginfo = new Gson().fromJson(array.getString(i),DataList.class);
                        list.add(ginfo);
                    }
                }
                // Example: page 1 returns 3 rows. dataLists becomes that list, and since 3 < 5
                // both pull directions are switched off in the next branch.
                if (mPager == 1) {
                    dataLists = list;
                }

                if (dataLists.size() < mSize && mPager == 1) {
                    xListView.setPullLoadEnable(dataLists.size());
                    xListView.setPullRefreshEnable(false);
                    xListView.setPullLoadEnable(false);
                } else if (list.size() < mSize && mPager != 1) {
                    xListView.setPullRefreshEnable(false);
                    xListView.setPullLoadEnable(false);
                } else {
                    xListView.setPullRefreshEnable(true);
                    xListView.setPullLoadEnable(true);
                    xListView.setAdapter(new DataAdapter(DataActivity.this, dataLists));

                }

                // On page 1 dataLists already is the new list, so appending happens only for later
                // pages, after the size checks above have used the fresh page alone.
                if (mPager != 1) {
                    dataLists.addAll(list);
                }
                // A new adapter over the whole accumulated list replaces whatever adapter was set
                // before, including the one set in the else branch.
                adapter = new DataAdapter(DataActivity.this, dataLists);
                xListView.setAdapter(adapter);

                adapter.notifyDataSetChanged();

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void netError() {
            // Only the loading dialog is closed here; loadSet runs only on a successful response.
            loaddingTimeoutUtil.stop();

        }

        @Override
        public void empty() {

        }
    }
    private void loadSet() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(getTime());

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
     * Formatted in the device's default locale and time zone; the result is shown as the list's
     * last refresh time.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd: HH:mm:ss");
        Date d1 = new Date();
        return (format.format(d1));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on the list's adapter returning DataList items, which DataAdapter is
        // built from.
        DataList dataList= (DataList) parent.getItemAtPosition(position);
        Bundle bundle=new Bundle();
        bundle.putString("week_id",dataList.getId());
        gotoActivity(WeekDayInfoActivity.class,false,bundle);
    }
}
