/*
 * Shows the user's collected shops and goods on two pages of a ViewPager, each in a
 * pull-to-refresh XListView: page 0 lists Cinfo shops and page 1 lists Ginfo goods. initData sends
 * one request with user_id, page and size. MyCollectionCallBack splits the response into both
 * lists, replacing them on page 1 and appending on later pages, then sets new adapters. The radio
 * group and the pager keep each other in step. Refresh, load-more, tab changes and the adapters'
 * delete callbacks all go through mPager and initData. Tapping an item opens a shop or goods
 * screen chosen by its model_type.
 */
package com.dalrevex.xiaotaotao.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalrevex.xiaotaoatao.tools.XListView;
import com.dalrevex.xiaotaotao.Mode.Cinfo;
import com.dalrevex.xiaotaotao.Mode.Ginfo;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.CinfoAdapter;
import com.dalrevex.xiaotaotao.adapter.CollectionAdapter;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.base.CommonPagerAdapter;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.MyCollectionService;
import com.dalrevex.xiaotaotao.tools.LoaddingTimeoutUtil;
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

public class SelfConllectionActivity extends BaseActivity implements XListView.IXListViewListener,CollectionAdapter.Shanchu,CinfoAdapter.ShopDetele{
    private RadioGroup rGroup;
    private TextView reback;
    private ViewPager viewpager;
    private XListView  listView1;
    private XListView  listView2;
    private View collection_store;
    private View collection_goods;
    private LoaddingTimeoutUtil loaddingTimeoutUtil;


    /**
     * Page number starting at 1 and shared by both lists. One request returns a page of shops and
     * a page of goods together, so pulling either list pages both.
     */
    private int mPager = 1;
    /**
     * Sent as the page size. The callback's last-page checks compare against a literal 10 instead
     * of this field, so the two must change together.
     */
    private int mSize = 10;

    /**
     * Rebuilt on every response. Delete and shopDetale notify the current adapters before the
     * reload's response arrives.
     */
    CollectionAdapter adapter;
    CinfoAdapter adapter1;
    /**
     * Accumulated lists: replaced when page 1 arrives, appended to on later pages.
     */
    List<Ginfo>ginfolists;
    List<Cinfo>cinfos;
    CollectionAdapter.Shanchu shanchu;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.comeback5:
                finish();
                break;
            default:
                break;
        }
    }



    @Override
    public void initView() {
        setContentView(R.layout.activity_selfconllection);
        loaddingTimeoutUtil = new LoaddingTimeoutUtil(this);
        // The dialog is stopped in MyCollectionCallBack.callback.
        loaddingTimeoutUtil.dialogShow();
        reback = (TextView)findViewById(R.id.comeback5);
        viewpager = (ViewPager) findViewById(R.id.vp_my_collection);
        rGroup = (RadioGroup) findViewById(R.id.rg_my_collection);
        collection_store = LayoutInflater.from(this).inflate(R.layout.collect_left,null);
        listView1 = (XListView) collection_store.findViewById(R.id.lv_collect_left);
        collection_goods = LayoutInflater.from(this).inflate(R.layout.collect_right,null);
        listView2 = (XListView) collection_goods.findViewById(R.id.lv_collect_right);
        // Both lists report pull-to-refresh and load-more to this activity through onRefresh and
        // onLoadMore.
        listView1.setXListViewListener(this);
        listView1.setPullRefreshEnable(true);
        listView2.setXListViewListener(this);
        listView2.setPullRefreshEnable(true);
        Utils.savePreferenceString("shop_id","",SelfConllectionActivity.this);
        Utils.savePreferenceString("takeout","",SelfConllectionActivity.this);
        Utils.savePreferenceString("shipping_con","",SelfConllectionActivity.this);

        initChargeViewPager();
        initData();

    }

    private void initData(){
        MyCollectionCallBack callBack = new MyCollectionCallBack();
        MyCollectionService service = new MyCollectionService(callBack);
        // page and size are read from mPager and mSize at call time, so callers set mPager before
        // calling.
        String user_id = Utils.getPreferenceString("user_id",SelfConllectionActivity.this);
        HashMap<String,Object>map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("page",mPager);
        map.put("size",mSize);
        service.getJobListByCid(UrlUtil.SELFCOLLECTION,aQuery,map);
    }

    /**
     * 初始化ViewPager
     */
    private void initChargeViewPager() {
        List<View> pagerViews = new ArrayList<View>();

        pagerViews.add(collection_store);
        pagerViews.add(collection_goods);

        CommonPagerAdapter commonPagerAdapter = new CommonPagerAdapter(pagerViews);//传入上面准备好的两个页面视图

        viewpager.setAdapter(commonPagerAdapter);//为viewpager设适配器
        viewpager.setCurrentItem(0);//默认显示第一页
    }


    @Override
    public void onResume(){
        super.onResume();
        // Each return to this screen shows the first page of the pager.
        viewpager.setCurrentItem(0);
    }


    @Override
    public void setListener() {
        reback.setOnClickListener(this);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int pos) {//pos为当前页面
                viewpager.setCurrentItem(pos);//左右滑动ViewPager，ViewPager中的内容也随着改变
                // Clicking the radio button at the same index keeps the tabs in step with swipes,
                // provided the group's child order matches the page order. Clicking an already
                // checked button causes no check change, so no reload follows.
                rGroup.getChildAt(pos).performClick();//左右滑动ViewPager，顶部的选项也随着更改
            }
        });

        rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any tab change restarts at page 1 and reloads both lists. Its setCurrentItem
                // call fires onPageSelected, whose performClick hits the already checked button,
                // so the chain stops there.
                mPager = 1;
                switch (checkedId) {
                    case R.id.rb_goods_collection:
                        initData();
                        viewpager.setCurrentItem(1);

                        break;
                    case R.id.rb_store_collection:
                        initData();
                        viewpager.setCurrentItem(0);

                        break;
                    default:
                        break;
                }
            }
        });

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Cinfo cinfo = (Cinfo) parent.getItemAtPosition(position);
                // model_type is parsed as an integer and picks one of three shop screens for 0, 1
                // or 2. Any other number does nothing, and a non-numeric value throws
                // NumberFormatException.
                switch (Integer.parseInt(cinfo.getModel_type())) {
                    case 0:
                        Intent intent = new Intent(SelfConllectionActivity.this, GoodListActivity.class);
                        intent.putExtra("shop_id", cinfo.getId_values());
                        intent.putExtra("shop_name",cinfo.getShop_name());
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent1 = new Intent(SelfConllectionActivity.this, DimeStoreCategoryActivity.class);
                        intent1.putExtra("shop_id", cinfo.getId_values());
                        intent1.putExtra("shop_name",cinfo.getShop_name());
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(SelfConllectionActivity.this, WalkShopsGoodsActivity.class);
                        intent2.putExtra("shop_id", cinfo.getId_values());
                        intent2.putExtra("shop_name",cinfo.getShop_name());
                        startActivity(intent2);
                        break;
                    default:
                        break;
                }
            }
        });

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Ginfo ginfo = (Ginfo) parent.getItemAtPosition(position);
                // Only model_type 1 and 2 open the goods detail screen. Each passes a three-string
                // "takeout" array holding the item id and two fixed codes; other values are
                // ignored.
                switch (Integer.parseInt(ginfo.getModel_type())){
                    case 1:
                        Bundle bundle = new Bundle();
                        String shop_id = ginfo.getId_values();
                        String[] takeout = {shop_id,"1","1"};
                        bundle.putStringArray("takeout",takeout);
                        gotoActivity(GoodDetailActivity.class,false,bundle);
                        break;
                    case 2:
                        Bundle bundle1 = new Bundle();
                        String shop_id1 = ginfo.getId_values();
                        String[]  takeout1= {shop_id1,"0","2"};
                        bundle1.putStringArray("takeout",takeout1);
                        gotoActivity(GoodDetailActivity.class,false,bundle1);
                        break;
                    default:
                        break;
            }
            }
        });



    }
    /**
     * Ends the shop list's refresh and load-more states and stamps the refresh time; loadSets does
     * the same for the goods list.
     */
    private void loadSet(){
        listView1.stopRefresh();
        listView1.stopLoadMore();
        listView1.setRefreshTime(getTime());
    }

    private void loadSets(){
        listView2.stopRefresh();
        listView2.stopLoadMore();
        listView2.setRefreshTime(getTime());
    }

    /**
     * A refresh on either list restarts at page 1, so both accumulated lists are replaced when the
     * response arrives.
     */
    @Override
    public void onRefresh() {
        mPager = 1;
        initData();
    }

    /**
     * Asks for the next page of both lists; netError steps mPager back if the request fails.
     */
    @Override
    public void onLoadMore() {
        mPager ++;
        initData();
    }

    /**
     * Formats the current time as year.month.day hour:minute:second for the list headers.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        Date d1 = new Date();
        return format.format(d1);
    }
    /**
     * Callback from CollectionAdapter: reloads from page 1 and sets "delete_goodss" to "1". The
     * callback and netError clear that flag again once the reload ends.
     */
    @Override
    public void Delete() {
        mPager = 1;
        initData();
        Utils.savePreferenceString("delete_goodss","1",context);
        adapter.notifyDataSetChanged();
    }

    /**
     * Callback from CinfoAdapter: reloads from page 1 the same way, without setting the delete
     * flag.
     */
    @Override
    public void shopDetale() {
        mPager = 1;
        initData();
        adapter1.notifyDataSetChanged();
    }

    class MyCollectionCallBack implements DataPaseCallBack<JSONObject>{

        @Override
        public void callback(List<JSONObject> list) {

        }

        @Override
        public void callback(JSONObject object) {
            // Stops the dialog shown in initView on every response, later pages included.
            loaddingTimeoutUtil.stop();
        // info stays null if "info" is missing; both lists then stay empty and the page counts as
        // short.
        String info = null;
        try {
            info = object.getString("info");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        List<Ginfo> ginfolist = new ArrayList<>();
        List<Cinfo> cinfolist = new ArrayList<>();
            if (info != null && info.length() > 0) {
                try {
                    // Both arrays are read before either loop runs. A missing "ginfo" or "cinfo"
                    // key throws at once, so both lists stay empty.
                    JSONArray ginfo = object.getJSONObject("info").getJSONArray("ginfo");
                    JSONArray cinfo = object.getJSONObject("info").getJSONArray("cinfo");
                    if (ginfo.length() > 0) {
                        for (int i = 0; i < ginfo.length(); i++) {
                            Ginfo ginfo1 = new Gson().fromJson(ginfo.getString(i), Ginfo.class);
                            ginfolist.add(ginfo1);
                        }

                    }
                    if (cinfo.length() > 0) {
                        for (int i = 0; i < cinfo.length(); i++) {
                            Cinfo cinfo1 = new Gson().fromJson(cinfo.getString(i), Cinfo.class);
                            cinfolist.add(cinfo1);
                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The shop list takes its paging state from the cinfo count.
            loadSet();
            if(mPager==1)
              ginfolists = ginfolist;
            // Fewer than 10 items marks the last page, so load-more is turned off. On a short
            // later page, refresh is turned off too. For example, 23 shops arrive as 10, 10 and 3,
            // and load-more stops after the third page.
            if(cinfolist.size()<10&&mPager==1){
                listView1.setPullLoadEnable(cinfolist.size());
                listView1.setPullRefreshEnable(true);
                listView1.setPullLoadEnable(false);

            }else if(cinfolist.size()<10&& mPager!=1){
                listView1.setPullRefreshEnable(false);
                listView1.setPullLoadEnable(false);
            }else{
                listView1.setPullRefreshEnable(true);
                listView1.setPullLoadEnable(true);
            }

            // Goods from a later page are appended to the list kept since page 1, because
            // ginfolists is only replaced on page 1.
            if(mPager!=1)
                ginfolists.addAll(ginfolist);

            loadSets();
            if(mPager==1)
                cinfos = cinfolist;
            // Same last-page rules for the goods list, driven by the ginfo count.
            if(ginfolist.size()<10&&mPager==1){
                listView2.setPullLoadEnable(ginfolist.size());
                listView2.setPullRefreshEnable(true);
                listView2.setPullLoadEnable(false);

            }else if(ginfolist.size()<10&& mPager!=1){
                listView2.setPullRefreshEnable(false);
                listView2.setPullLoadEnable(false);
            }else{
                listView2.setPullRefreshEnable(true);
                listView2.setPullLoadEnable(true);
            }

            if(mPager!=1)
               cinfos.addAll(cinfolist);



            // New adapters over the full accumulated lists are set on every response, so each list
            // is rebuilt rather than extended. This activity is passed in as the delete listener
            // for both.
            adapter = new CollectionAdapter(SelfConllectionActivity.this,ginfolists,SelfConllectionActivity.this,  viewpager);
            adapter1 = new CinfoAdapter(SelfConllectionActivity.this,cinfos,SelfConllectionActivity.this);
            listView1.setAdapter(adapter1);
            adapter.notifyDataSetChanged();
            listView2.setAdapter(adapter);
            adapter1.notifyDataSetChanged();
            // Clears the delete flag set by Delete once the reload's response has been handled.
            Utils.savePreferenceString("delete_goodss","",context);
        }

        /**
         * Stops both lists' spinners and clears the delete flag, leaving the shown lists
         * unchanged. For example, if load-more from page 2 fails, mPager drops from 3 back to 2.
         */
        @Override
        public void netError() {
            Utils.savePreferenceString("delete_goodss","",context);
            loadSet();
            loadSets();
            // The failed page is asked for again by the next load-more.
            if(mPager!=1)
                mPager--;

        }

        /**
         * An empty response is ignored.
         */
        @Override
        public void empty() {

        }
    }

}
