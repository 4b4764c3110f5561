/*
 * Shows two lists on a two-page ViewPager, both filled from one request to
 * UrlUtil.GET_COURIERSORT. The response's "info" array feeds the money list on page 1, and its
 * "info1" array feeds the number list on page 0. LoadData starts the request. The inner
 * Schoolstart callback parses both arrays with Gson, attaches each element's user_info, and sets
 * both list adapters. The money and number tab buttons switch pages and swap which indicator image
 * is visible. The money tab also reloads, while the number tab reuses the last parsed list.
 */
package com.dalrevex.xiaotaotao.activities;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dalrevex.xiaotaotao.Mode.MoneyStartEntity;
import com.dalrevex.xiaotaotao.Mode.NumberStartEntity;
import com.dalrevex.xiaotaotao.Mode.User_info;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.SchoolStartAdapter;
import com.dalrevex.xiaotaotao.adapter.SchoolStartnumberAdapter;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.base.CommonPagerAdapter;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.StoreGoodsDetailService;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolStartActivity extends BaseActivity {

    private ListView listView;
    private ListView money_listview;
    private ListView number_listview;
    private ViewPager viewpager;
    private List<View> mListViews;
    private TextView title;
    private ImageView search;
    private TextView category;
    private TextView money_select;
    private TextView number_select;
    private TextView reback;
    private ImageView money_lin;
    private ImageView number_lin;
    /**
     * Both pages are inflated without a parent and only appear once initChargeViewPager hands them
     * to the pager adapter.
     */
    private  View moneyPage;
    private View numberPage;



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback:
                finish();
                break;
            // Fetches both lists again before switching, so the money page shows new data once the
            // callback runs and keeps its previous adapter until then.
            case R.id.money_select:
                LoadData();
                viewpager.setCurrentItem(1);
                number_lin.setVisibility(View.GONE);
                money_lin.setVisibility(View.VISIBLE);
                break;
            case R.id.number_select:
                viewpager.setCurrentItem(0);
                number_lin.setVisibility(View.VISIBLE);
                money_lin.setVisibility(View.GONE);
                // nstarts stays null until the first response is parsed. After that, the number
                // list gets a fresh adapter over the same parsed list, with no new request.
                if(nstarts!=null){
                    number_listview.setAdapter(new SchoolStartnumberAdapter(nstarts,this));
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
        setContentView(R.layout.activity_schoolstart);
        // The page layouts are inflated separately, so their list views are found on the page
        // views rather than on the activity's content view.
        moneyPage = LayoutInflater.from(this).inflate(R.layout.item_money_start,null);
        money_listview = (ListView) moneyPage.findViewById(R.id.money_start_listview);
        numberPage = LayoutInflater.from(this).inflate(R.layout.item_number_start,null);
        number_listview = (ListView) numberPage.findViewById(R.id.number_start_listview);
        viewpager = (ViewPager) findViewById(R.id.vp_school_start_viewpager);
        title = (TextView) findViewById(R.id.title);
        search = (ImageView) findViewById(R.id.search_take_away);
        category = (TextView) findViewById(R.id.tv_category);
        number_select = (TextView) findViewById(R.id.number_select);
        money_select= (TextView) findViewById(R.id.money_select);
        money_lin = (ImageView) findViewById(R.id.money_lin);
        number_lin = (ImageView) findViewById(R.id.number_lin);
        title.setText(R.string.string_school_start);
        category.setText(R.string.string_received);
        category.setVisibility(View.GONE);
        search.setVisibility(View.GONE);
        reback = (TextView) findViewById(R.id.tv_take_reback);
        listView = (ListView) findViewById(R.id.listView);
        // Must run after moneyPage and numberPage are inflated, since it adds them as pages.
        initChargeViewPager();
        // Starts the first load; both lists stay empty until Schoolstart.callback parses the
        // response.
        LoadData();

    }

    /**
     * 初始化ViewPager
     */
    private void initChargeViewPager() {
        // Page index follows list order: numberPage is page 0 and moneyPage is page 1, and
        // the setCurrentItem calls in onClick depend on this order.
        List<View> pagerViews = new ArrayList<View>();

        pagerViews.add(numberPage);
        pagerViews.add(moneyPage);

        CommonPagerAdapter commonPagerAdapter = new CommonPagerAdapter(pagerViews);//传入上面准备好的两个页面视图

        viewpager.setAdapter(commonPagerAdapter);//为viewpager设适配器
        viewpager.setCurrentItem(0);//默认显示第一页
    }

    /**
     * 加载数据
     */
    private   void  LoadData(){
        // No request parameters are sent. A new callback and service are built on each call, and
        // each response replaces mstarts, nstarts and both adapters.
        HashMap<String, Object> params = new HashMap<String, Object>();
        Schoolstart schoolstart = new Schoolstart();
        StoreGoodsDetailService start = new StoreGoodsDetailService(schoolstart);
        start.getStoreGoodsDetailData(UrlUtil.GET_COURIERSORT,aQuery,params);
    }
    @Override
    public void setListener() {
         number_select.setOnClickListener(this);
         money_select.setOnClickListener(this);
         reback.setOnClickListener(this);
         initListener();
    }

    private  void initListener(){
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {//pos为当前页面
                // Selecting the page that is already showing has no further effect. Swiping does
                // not change the indicator images; only the tab buttons in onClick do.
                viewpager.setCurrentItem(pos);//左右滑动ViewPager，ViewPager中的内容也随着改变


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 给按钮设置监听
     */
    public class MyOnClickListener implements View.OnClickListener {
        /**
         * Page index to show on click, in the order initChargeViewPager adds pages: 0 for the
         * number page, 1 for the money page.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            viewpager.setCurrentItem(index);
        }
    }

    /**
     * Set by Schoolstart.callback; nstarts is read again by the number tab in onClick.
     */
    List<MoneyStartEntity> mstarts;
    List<NumberStartEntity> nstarts;
    class Schoolstart implements DataPaseCallBack<JSONObject>{

        @Override
        public void callback(List<JSONObject> list) {

        }

        @Override
        public void callback(JSONObject object) {


            try {
                    // Gson parses the whole "info" array into entities, then the loop walks the
                    // same array by index, so entity i gets the user_info of element i. An element
                    // without "user_info" throws JSONException and ends the parse.
                    JSONArray infoArray  = object.getJSONArray("info");
                    Gson gson = new Gson();
                    mstarts = gson.fromJson(object.getString("info"), new TypeToken<List<MoneyStartEntity>>() {}.getType());
                    for(int i=0;i<infoArray.length();i++){
                        JSONObject  element = infoArray.getJSONObject(i);
                        JSONObject userInfoJson =element.getJSONObject("user_info");
                        User_info users = new Gson().fromJson(userInfoJson.toString(),User_info.class);
                        mstarts.get(i).setUserinfos(users);
                    }
                // Same steps for "info1". If "info1" is missing, mstarts has already been
                // replaced, but neither adapter is set in this call.
                JSONArray info1Array  = object.getJSONArray("info1");
                Gson gson1 = new Gson();
                nstarts = gson1.fromJson(object.getString("info1"), new TypeToken<List<NumberStartEntity>>() {}.getType());
                for(int i=0;i<info1Array.length();i++){
                    JSONObject  element = info1Array.getJSONObject(i);
                    JSONObject userInfoJson =element.getJSONObject("user_info");
                    User_info users = new Gson().fromJson(userInfoJson.toString(),User_info.class);
                    nstarts.get(i).setUserinfos(users);
                }


                    // Adapters are set only after both arrays parse, so a failure in either leaves
                    // both lists showing their previous contents.
                    money_listview.setAdapter(new SchoolStartAdapter(mstarts,SchoolStartActivity.this));
                    number_listview.setAdapter(new SchoolStartnumberAdapter(nstarts,SchoolStartActivity.this));

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * Network errors and empty responses are ignored, so the lists keep whatever they showed
         * before.
         */
        @Override
        public void netError() {

        }

        @Override
        public void empty() {

        }
    }
}
