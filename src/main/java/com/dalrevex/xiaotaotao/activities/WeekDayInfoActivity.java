/*
 * Shows one weekend activity fetched by its id, and lets the logged-in user apply to join it or
 * cancel. initView reads the user id and the activity id, and initData asks the server for the
 * details. DataWeekInfoCallback fills the text views, renders the HTML detail in the WebView, sets
 * the join button label from is_add and builds an image carousel. A Timer posts a message every
 * two seconds to the Handler, which moves the ViewPager forward through the shared index i. The
 * join button calls the apply or cancel endpoint according to its label, and each success reloads
 * the page through initData, which replaces the list and restarts the timer.
 */
package com.dalrevex.xiaotaotao.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.Mode.WeekendDetail;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.ViewpageroAdapter;
import com.dalrevex.xiaotaotao.base.BaseActivity;
import com.dalrevex.xiaotaotao.bean.LoginEntity;
import com.dalrevex.xiaotaotao.service.ApplyForWeekendService;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.DayBuyNearShopService;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.LoaddingTimeoutUtil;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.view.ChildViewPager;
import com.dalrevex.xiaotaotao.view.CirclePageIndicator;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class WeekDayInfoActivity extends BaseActivity {
    private WebView wb_detail;
    private TextView tv_topic, tv_publisher_week, tv_phone, tv_activity_time, tv_activity_addr, img_address_weeks, tv_week_reback;
    ChildViewPager viewpager;
    private CirclePageIndicator indicator;
    /**
     * Next carousel page the Handler will show; it wraps back to 0 once it reaches the size of
     * list.
     */
    private int i = 0;
    private TimerTask timerTask;
    private Timer timer;
    /**
     * Image paths from the latest detail response; its size bounds the carousel index i.
     */
    private List<String> list;
    private LoginEntity loginEntity;
    /**
     * Activity id from the "week_id" extra, sent as id when loading and applying and as
     * activity_id when cancelling.
     */
    private String id;
    private TextView tv_apply_join;
    private String userId;
    /**
     * Loading dialog that is shown before each request and stopped by the response callbacks.
     */
    private LoaddingTimeoutUtil loaddingTimeoutUtil;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears the stored "week_id" preference before closing, as onKeyDown does for key
            // presses.
            case R.id.tv_week_reback:
                Utils.savePreferenceString("week_id", "", WeekDayInfoActivity.this);
                finish();
                break;
            case R.id.tv_apply_join:
                // zhuanye returns null when the stored login has no major, so the user is sent to
                // fill in personal info instead of applying.
                if (zhuanye() != null) {
                    // The label carries the join state: DataWeekInfoCallback writes "申请加入" when
                    // is_add is 0 and "取消加入" when it is 1, so any other text takes the cancel
                    // branch.
                    if (tv_apply_join.getText().equals("申请加入")) {
                        getApplyForWeek(userId);
                    } else {
                        downApplyForWeek(userId);
                    }

                } else {
                    com.dalrevex.xiaotaotao.tools.T.show(WeekDayInfoActivity.this, "请完善个人信息!", Toast.LENGTH_LONG);
                    gotoActivity(OneslefManagerActivity.class, false);

                }
                break;
            case R.id.img_address_weeks:
                Bundle bundle1 = new Bundle();
                // The map screen receives the displayed address under the key "job".
                bundle1.putString("job", tv_activity_addr.getText().toString());
                gotoActivity(JianZhiMapActivity.class, false, bundle1);
                break;
            default:
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 comes from the TimerTask every 2000 ms, and setCurrentItem runs here on
            // the thread that created the activity rather than on the Timer thread. With three
            // images, i shows 0, 1 and 2, then resets to 0.
            switch (msg.what) {
                case 1:
                    viewpager.setCurrentItem(i);
                    i++;
                    if (i == list.size()) {
                        i = 0;
                    }
                    break;
            }
        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for every key, clearing "week_id" and then letting the base class handle the key as
        // usual.
        Utils.savePreferenceString("week_id", "", WeekDayInfoActivity.this);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the TimerTask, so no more carousel messages reach the Handler once the
        // screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 申请加入
     *
     * @param user_id
     */
    private void getApplyForWeek(String user_id) {
        // DataApplyCallBack stops this dialog on success, on an empty result or on a network
        // error.
        loaddingTimeoutUtil.dialogShow();
        ApplyForWeekendService applyForWeekendService = new ApplyForWeekendService(new DataApplyCallBack());
        Map<String, Object> params1 = new HashMap<String, Object>();
        params1.put("id", id);
        params1.put("user_id", user_id);
        // APPLYFORWEEKEND takes the activity under the key id, unlike the cancel request.
        applyForWeekendService.getApplyListData(UrlUtil.APPLYFORWEEKEND, aQuery, params1);

    }

    /**
     * 取消加入
     *
     * @param user_id
     */
    private void downApplyForWeek(String user_id) {
        loaddingTimeoutUtil.dialogShow();
        ApplyForWeekendService applyForWeekendService = new ApplyForWeekendService(new DownCallBack());
        Map<String, Object> params1 = new HashMap<String, Object>();
        params1.put("user_id", user_id);
        params1.put("activity_id", id);
        // CANCELDATA uses the same service class as applying but sends the activity under
        // activity_id.
        applyForWeekendService.getApplyListData(UrlUtil.CANCELDATA, aQuery, params1);
    }


    @Override
    public void initView() {
        setContentView(R.layout.activity_weekdayinfo);
        loaddingTimeoutUtil = new LoaddingTimeoutUtil(WeekDayInfoActivity.this);
        // The dialog is stopped when DataWeekInfoCallback receives the details.
        loaddingTimeoutUtil.dialogShow();
        userId = Utils.getPreferenceString("user_id", WeekDayInfoActivity.this);
        // Requires the starting intent to carry a "week_id" extra.
        id = getIntent().getExtras().getString("week_id");
        // Views must be found before initData, because the response callback writes into them.
        findView();
        initData();

    }

    /**
     * 请求周末活动数据
     */
    private void initData() {
        // A fresh list on every load keeps a reload after apply or cancel from appending the new
        // images to the old ones.
        list = new ArrayList<String>();
        Log.d("XXX", id + "000000" + userId);
        DayBuyNearShopService weekendInfoService = new DayBuyNearShopService(new DataWeekInfoCallback());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        params.put("user_id", userId);
        // Sends id and user_id; the reply is handled by DataWeekInfoCallback.callback(JSONObject).
        weekendInfoService.getShopList(UrlUtil.WEEKENDDETAILBYID, aQuery, params);
    }

    /**
     * 通过id查找控件
     */
    private void findView() {
        tv_topic = (TextView) findViewById(R.id.tv_topic);
        tv_publisher_week = (TextView) findViewById(R.id.tv_publisher_week);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_activity_time = (TextView) findViewById(R.id.tv_activity_time);
        tv_activity_addr = (TextView) findViewById(R.id.tv_activity_addr);
        img_address_weeks = (TextView) findViewById(R.id.img_address_weeks);
        wb_detail = (WebView) findViewById(R.id.wb_detail);

        viewpager = (ChildViewPager) findViewById(R.id.vp_week);
        indicator = (CirclePageIndicator) findViewById(R.id.week_indicator);

        tv_week_reback = (TextView) findViewById(R.id.tv_week_reback);

        tv_apply_join = (TextView) findViewById(R.id.tv_apply_join);

    }

    /**
     * 判断专业
     *
     * @return
     */
    private String zhuanye() {
        // Reads the cached login JSON; a value comes back only when status is "1" and info holds a
        // non-empty zhuanye.
        String ob = Utils.getPreferenceString("loginresult", context);
        try {
            JSONObject jsonObject = new JSONObject(ob);
            if (jsonObject.getString("status").equals("1")) {
                String info = jsonObject.getString("info");
                loginEntity = new Gson().fromJson(info, LoginEntity.class);
                String zhuanye = loginEntity.getZhuanye();
                if (!zhuanye.isEmpty()) {
                    return zhuanye;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    @Override
    public void setListener() {
        // setListener uses the views found by findView in initView, so it needs them to exist
        // first.
        tv_week_reback.setOnClickListener(this);
        img_address_weeks.setOnClickListener(this);
        tv_apply_join.setOnClickListener(this);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            // True once the pager settles onto a page and false while a finger drags, which tells
            // a real page change apart from a drag that went nowhere.
            boolean isScrolled = false;

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中
                        isScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中
                        isScrolled = true;
                        break;
                    // A drag that ends idle without settling means the user pulled past an edge.
                    // With three images, pulling past index 2 jumps to 0 and pulling before index
                    // 0 jumps to 2.
                    case ViewPager.SCROLL_STATE_IDLE:// 滑动结束，即切换完毕或者加载完毕
                        // 当前为最后一张，此时从右向左滑，则切换到第一张
                        if (viewpager.getCurrentItem() == viewpager
                                .getAdapter().getCount() - 1 && !isScrolled) {
                            viewpager.setCurrentItem(0);
                        }// 当前为第一张，此时从左向右滑，则切换到最后一张
                        else if (viewpager.getCurrentItem() == 0 && !isScrolled) {
                            viewpager.setCurrentItem(viewpager.getAdapter()
                                    .getCount() - 1);
                        }
                        break;

                }

            }
        });

    }

    class DataWeekInfoCallback implements DataPaseCallBack<JSONObject> {
        @Override
        public void netError() {
        }

        @Override
        public void empty() {
        }

        @Override
        public void callback(JSONObject jsonObject) {
            // Stops the loading dialog shown in initView.
            loaddingTimeoutUtil.stop();
            try {
                // is_add decides the join button label below; a non-numeric value throws
                // NumberFormatException and skips the rest of the update.
                int type = Integer.parseInt(jsonObject.getString("is_add"));
                WeekendDetail weekendDetail = new Gson().fromJson(jsonObject.getString("info"), WeekendDetail.class);
                wb_detail.getSettings().setDefaultTextEncodingName("UTF-8");
                wb_detail.getSettings().setSupportZoom(false);//默认 true
                wb_detail.getSettings().setBuiltInZoomControls(false);//默认false
                // The detail field is HTML text from the response, rendered with no base URL.
                wb_detail.loadDataWithBaseURL(null, weekendDetail.getDetail(), "text/html", "UTF-8", null);
                wb_detail.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Links open in this same WebView.
                        view.loadUrl(url);
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                });
                tv_publisher_week.setText(weekendDetail.getPublisher());
                tv_phone.setText(weekendDetail.getPhone());
                tv_topic.setText(weekendDetail.getTopic());
                tv_activity_time.setText(weekendDetail.getActivity_time());
                tv_activity_addr.setText(weekendDetail.getActivity_addr());
                /**
                 * 判断是否加入活动
                 * 0未曾加入
                 * 1已经加入
                 * */
                switch (type) {
                    case 0://未曾加入
                        tv_apply_join.setText("申请加入");
                        break;
                    case 1://已经加入
                        tv_apply_join.setText("取消加入");
                        break;
                }
                //添加轮播所需图片
                int len = weekendDetail.getImg().size();
                // Collects the relative image paths into list, whose size the Handler uses to wrap
                // i.
                for (int i = 0; i < len; i++) {
                    list.add(weekendDetail.getImg().get(i).getSavepath());
                }
                //实例化数据
                List<View> lists = new ArrayList<View>();
                // Inflates one page per image, and each page loads UrlUtil.HOST followed by the
                // saved path.
                for (int i = 0; i < len; i++) {
                    // 实例化布局
                    View view = LayoutInflater.from(WeekDayInfoActivity.this).inflate(
                            R.layout.imageview_layout, null);
                    ImageView imageview = (ImageView) view
                            .findViewById(R.id.imageview);
                    // 填充数据
                    IApplication.getInstance(context).displayImage(
                            UrlUtil.HOST + weekendDetail.getImg().get(i).getSavepath(),
                            imageview, ImageLoaderUtil.mIconLoaderOptions);
                    lists.add(view);
                }

                //给viewpager指定view
                viewpager.setAdapter(new ViewpageroAdapter(lists));
                //让指示器和viewpager绑定数据
                indicator.setViewPager(viewpager);
                // 重新加载时停止上一次的轮播，避免多个定时器同时运行
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                };
                // The first advance comes after 1000 ms and the next ones every 2000 ms, each sent
                // as a message to handler.
                timer.schedule(timerTask, 1000, 2000);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void callback(List<JSONObject> o) {

        }
    }

    /**
     * 获取申请返回的数据
     */
    class DataApplyCallBack implements DataPaseCallBack<String> {
        @Override
        public void netError() {
            loaddingTimeoutUtil.stop();
        }

        @Override
        public void empty() {
            loaddingTimeoutUtil.stop();
        }

        @Override
        public void callback(String info) {
            loaddingTimeoutUtil.stop();
            com.dalrevex.xiaotaotao.tools.T.show(WeekDayInfoActivity.this, info, Toast.LENGTH_LONG);
            // The reload fetches is_add again, so the button label follows the server's new join
            // state.
            initData();
        }

        @Override
        public void callback(List<String> o) {

        }
    }

    /**
     * Declares one callback that receives the apply result as an Object.
     */
    interface OnApplySucceseListener {
        void onApplySuccese(Object object);
    }

    class DownCallBack implements DataPaseCallBack<String> {

        @Override
        public void callback(List<String> arg0) {

        }

        @Override
        public void callback(String info) {
            loaddingTimeoutUtil.stop();
            com.dalrevex.xiaotaotao.tools.T.show(WeekDayInfoActivity.this, info, Toast.LENGTH_LONG);
            // Same reload as after applying, so the label and carousel are rebuilt from the
            // server's current data.
            initData();
        }

        @Override
        public void netError() {
            loaddingTimeoutUtil.stop();

        }

        @Override
        public void empty() {
            loaddingTimeoutUtil.stop();
        }

    }
}
