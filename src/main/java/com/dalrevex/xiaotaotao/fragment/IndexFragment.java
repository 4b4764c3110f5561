/*
 * Builds the app's home screen: a poster carousel, shortcut buttons that open other activities, a
 * title showing the current address, and a courier entry that checks the user's status with the
 * server before opening the courier screen. Posters come from the local database when any are
 * stored, otherwise from a network request whose result is saved, shown and downloaded into
 * ALBUM_PATH by a background thread. Either way a Timer posts message 1 to the handler, which
 * advances the pager on the UI thread using the shared index i. The title is fed by shared
 * preferences and by MyLocationListener, with istiao telling the first fix from later ones. School
 * names are read from the bundled region.db3, and schools returned by the server are inserted into
 * it; onDestroy cancels the timer and stops the location client that requestLocation starts.
 */
package com.dalrevex.xiaotaotao.fragment;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.db.sqlite.Selector;
import com.androidquery.db.sqlite.WhereBuilder;
import com.androidquery.exception.DbException;
import com.androidquery.util.DbUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.umeng.update.UmengUpdateAgent;
import com.dalrevex.xiaotaotao.IApplication;
import com.dalrevex.xiaotaotao.MainActivity;
import com.dalrevex.xiaotaotao.Mode.LocationHistoryEntity;
import com.dalrevex.xiaotaotao.Mode.PosterImg;
import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.activities.AgreementActivity;
import com.dalrevex.xiaotaotao.activities.DimeStoreActivity;
import com.dalrevex.xiaotaotao.activities.DimeStoreCategoryActivity;
import com.dalrevex.xiaotaotao.activities.GoodListActivity;
import com.dalrevex.xiaotaotao.activities.JianZhiActivity;
import com.dalrevex.xiaotaotao.activities.LocationSearchActivity;
import com.dalrevex.xiaotaotao.activities.LoginActivity;
import com.dalrevex.xiaotaotao.activities.MyReceiveActivity;
import com.dalrevex.xiaotaotao.activities.SystemNoticeActivity;
import com.dalrevex.xiaotaotao.activities.TakeAwayActivity;
import com.dalrevex.xiaotaotao.activities.WalkShopsGoodsActivity;
import com.dalrevex.xiaotaotao.activities.WeekDayActivity;
import com.dalrevex.xiaotaotao.activities.WeekDayInfoActivity;
import com.dalrevex.xiaotaotao.adapter.ViewPagerAdapter;
import com.dalrevex.xiaotaotao.bean.OrderGoodsEntity;
import com.dalrevex.xiaotaotao.bean.School;
import com.dalrevex.xiaotaotao.net.AuditService;
import com.dalrevex.xiaotaotao.net.ISDataPaseCallBack;
import com.dalrevex.xiaotaotao.service.DataPaseCallBack;
import com.dalrevex.xiaotaotao.service.DayBuyNearShopService;
import com.dalrevex.xiaotaotao.service.StoreGoodsDetailService;
import com.dalrevex.xiaotaotao.tools.AssetsDatabaseManager;
import com.dalrevex.xiaotaotao.tools.AssistTool;
import com.dalrevex.xiaotaotao.tools.GosnUtil;
import com.dalrevex.xiaotaotao.tools.ImageLoaderUtil;
import com.dalrevex.xiaotaotao.tools.Utils;
import com.dalrevex.xiaotaotao.view.ChildViewPager;
import com.dalrevex.xiaotaotao.view.CirclePageIndicator;
import com.dalrevex.xiaotaotao.view.CommonDialog;
import com.dalrevex.xiaotaotao.view.SelectAreaDialog;
import com.dalrevex.xiaotaotao.tools.UrlUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexFragment extends Fragment implements View.OnClickListener,
        SelectAreaDialog.QueryCallBack, ChildViewPager.OnSingleTouchListener {
    /**
     * Directory under external storage that downloaded poster images are written to;
     * checkInsideAlbum rejects any target file that resolves outside it.
     */
    private static final String ALBUM_PATH = Environment.getExternalStorageDirectory()
            + "/download_test/";
    private ViewPager viewpager;
    private TextView takeAway;
    private TextView dimeStore;
    private TextView jianzhi;
    private TextView weekday;
    private LinearLayout location;
    private TextView more;
    private RelativeLayout myReceive;
    private TextView apptitle;
    private TextView app_menu;
    private ImageView ivLoc;
    private CirclePageIndicator indicator;
    private int[] pics = {
            R.drawable.index_pager_one, R.drawable.index_pager_one, R.drawable.index_pager_one, R.drawable.index_pager_one};
    private Timer timer;
    private TimerTask timerTask;
    private LocationClient mLocationClient;
    private MyLocationListener myLocationListener;
    private List<PosterImg> posterImgs;
    /**
     * Next page the auto-scroll will show. Only the handler reads and advances it, so it can
     * differ from a page the user swiped to by hand.
     */
    private int i = 0;
    public static final String TAG_CACHE = "XXXX0000";
    DbUtils dbUtils;
    AQuery aq;
    /**
     * heimingdan and adfit are set to "1" by Jiedan.heimingdan and Jiedan.audit respectively.
     */
    String heimingdan = "123";
    String adfit = "4";
    IApplication application1 = null;
    public static List<OrderGoodsEntity> lists = null;
    private String mFileName;
    String AddrStrr;
    String cour_id;

    /**
     * Created with no Looper argument while the fragment is built, so messages posted from the
     * Timer thread are handled here on the UI thread, where the pager may be changed. The what 0
     * message sent by connectNet matches no case and does nothing.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The page index wraps on the number of posters the adapter holds, so with
                    // four posters the pages shown cycle 0, 1, 2, 3, 0.
                    viewpager.setCurrentItem(i);
                    i++;
                    if (i == viewpager.getAdapter().getCount()) {
                        i = 0;

                    }
                    break;

            }
        }
    };

    /**
     * False until MyLocationListener receives its first fix. It decides whether the title shows
     * AddrStrr and whether ivLoc stops the running client before requesting again.
     */
    boolean istiao = false;

    public static IndexFragment newInstance(String param1) {
        IndexFragment fragment = new IndexFragment();
        Bundle args = new Bundle();
        args.putString("hello", param1);
        fragment.setArguments(args);
        return fragment;
    }

    public IndexFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // findviewById must run before the poster query because it creates dbUtils.
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        findviewById(view);
        try {
            // A DbException leaves posterImgs null, which sends control to the network branch
            // below.
            posterImgs = dbUtils.findAll(PosterImg.class);
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (posterImgs != null && posterImgs.size() > 0) {
            List<View> lists = new ArrayList<View>();// 将要分页显示的View装入数组中
            // Cached branch: one page per stored poster, each image loaded from UrlUtil.HOST plus
            // that poster's img path.
            for (int i = 0; i < posterImgs.size(); i++) {
                View childView = getActivity()
                        .getLayoutInflater().inflate(
                                R.layout.imageview_layout, null);
                ImageView image = (ImageView) childView.findViewById(R.id.imageview);
                lists.add(childView);
                PosterImg posterImg = posterImgs.get(i);
                IApplication.getInstance(getActivity()).displayImage(
                        UrlUtil.HOST + posterImg.getImg(), image, ImageLoaderUtil.mIconLoaderOptions);

            }
            viewpager.setAdapter(new ViewPagerAdapter(lists, getActivity(), posterImgs));
            timer = new Timer();

            // The task runs on the Timer's own thread, so it only posts message 1 and leaves the
            // page change to the handler.
            timerTask = new TimerTask() {

                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            };
            // First advance after 1 s, then every 3 s; the network branch in DataCallBack uses 5
            // s.
            timer.schedule(timerTask, 1000, 3000);


        } else {
            getPoster();
        }

        // These three keys are emptied each time the home view is built; clickAndJump writes
        // shop_id again before opening a shop screen.
        Utils.savePreferenceString("shop_id", "", getActivity());
        Utils.savePreferenceString("takeout", "", getActivity());
        Utils.savePreferenceString("shipping_con", "", getActivity());
        initListener();

        return view;

    }

    /**
     * 获得海报
     */
    public void getPoster() {

        // The reply arrives in DataCallBack, which fills posterImgs, saves them and sets up the
        // pager and timer.
        DayBuyNearShopService buyNearShopService = new DayBuyNearShopService(
                new DataCallBack());
        Map<String, Object> params = new HashMap<String, Object>();
        buyNearShopService.getShopList(UrlUtil.INDEXCAROUSEL, new AQuery(getActivity()), params);
    }

    private void initListener() {
        apptitle.setOnClickListener(this);
        dimeStore.setOnClickListener(this);
        takeAway.setOnClickListener(this);
        weekday.setOnClickListener(this);
        myReceive.setOnClickListener(this);
        location.setOnClickListener(this);
        jianzhi.setOnClickListener(this);
        more.setOnClickListener(this);
        app_menu.setOnClickListener(this);
        ivLoc.setOnClickListener(this);

        // isScrolled records whether the last gesture reached SETTLING.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            boolean isScrolled = false;

            @Override
            public void onPageScrollStateChanged(int status) {


                // Once the pager goes IDLE and the last state was DRAGGING rather than SETTLING,
                // an edge page wraps: with 4 pages, ending idle on page 3 jumps to page 0, and
                // ending idle on page 0 jumps to page 3. A gesture that reached SETTLING is left
                // alone.
                switch (status) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        //viewpager.getAdapter().getCount()返回Adapter中一个有多少个Item
                        //如果处于停止状态
                        if (viewpager.getCurrentItem() == viewpager.getAdapter().getCount() - 1 && !isScrolled) {
                            viewpager.setCurrentItem(0);
                        } else if (viewpager.getCurrentItem() == 0 && !isScrolled) {
                            viewpager.setCurrentItem(viewpager.getAdapter().getCount() - 1);
                        }
                        break;

                    case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中
                        isScrolled = false;
                        break;

                    case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中
                        isScrolled = true;
                        break;
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int index) {

            }
        });

    }

    private ArrayList<String> list;

    /**
     * Besides binding views, it creates dbUtils and aq, asks UmengUpdateAgent to check for an
     * update, copies address.db3 from assets, loads school names and picks the title text.
     * onCreateView relies on the fields set here.
     */
    public void findviewById(View view) {

        dbUtils = DbUtils.create(getActivity());
        aq = new AQuery(getActivity());
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        takeAway = (TextView) view.findViewById(R.id.takeAway);
        dimeStore = (TextView) view.findViewById(R.id.dimeStore);
        jianzhi = (TextView) view.findViewById(R.id.jianzhi);
        weekday = (TextView) view.findViewById(R.id.weekday);
        location = (LinearLayout) view.findViewById(R.id.location);
        app_menu = (TextView) view.findViewById(R.id.app_menu);
        more = (TextView) view.findViewById(R.id.more);
        myReceive = (RelativeLayout) view.findViewById(R.id.myReceive);
        apptitle = (TextView) view.findViewById(R.id.app_title);
        ivLoc = (ImageView) view.findViewById(R.id.ivLoc);
        application1 = (IApplication) getActivity().getApplication();
        UmengUpdateAgent.update(getActivity());
        tool = new AssistTool(getActivity());
        tool.copyAssets("address.db3");
        School_names();
        app_menu.setVisibility(View.GONE);

        // The title takes, in order: the last fix's address if one has arrived, else a non-empty
        // "address_ding" preference, else IApplication.AddrStr. "address_ding" is emptied right
        // after it is shown, so an address saved by MyLocationListener is shown by one later run
        // of this method only.
        if (istiao) {
            apptitle.setText(AddrStrr);
        } else {
            String add = Utils.getPreferenceString("address_ding", getActivity());
            if (add.equals("")) {
                apptitle.setText(IApplication.AddrStr);
            } else {
                apptitle.setText(add);
                Utils.savePreferenceString("address_ding", "", getActivity());
            }
        }


        // Only the value "1" triggers Shujuku, which sets the key to "2". One history row is
        // therefore saved each time the key is set back to "1".
        String s = Utils.getPreferenceString("location_data", getActivity());
        if (s.equals("1")) {
            Shujuku();
        }
    }

    private void School_names() {

        // Runs first so that the count of names already stored locally can go out as "size". The
        // reply is handled by Schools, which inserts the returned schools into the same xtt_school
        // table.
        list = (ArrayList<String>) initSchooldata();
        String Url = UrlUtil.GETALLSCHOOL;
        Schools schools = new Schools();
        StoreGoodsDetailService detailService = new StoreGoodsDetailService(
                schools);
        HashMap<String, Object> params = new HashMap<>();
        params.put("size", list.size());
        detailService.getStoreGoodsDetailData(Url, aq, params);
    }


    private void Shujuku() {
        // The flag is switched before the save, so a failed or skipped save is not retried.
        Utils.savePreferenceString("location_data", "2", getActivity());
        LocationHistoryEntity locationhistorys = new LocationHistoryEntity();
        locationhistorys.setLat(IApplication.lat);
        locationhistorys.setLng(IApplication.lng);
        locationhistorys.setProvince(IApplication.Province);
        locationhistorys.setCity(IApplication.City);
        locationhistorys.setDistrict(IApplication.District);
        locationhistorys.setAddrStr(IApplication.AddrStr);


        try {
            // Nothing is saved when lat is empty or is exactly the text "4.9E-324".
            if (!TextUtils.isEmpty(IApplication.lat) && !IApplication.lat.equals("4.9E-324")) {
                dbUtils.save(locationhistorys);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_title:
                Intent intent2 = new Intent(getActivity(),
                        LocationSearchActivity.class);
                startActivity(intent2);
                break;
            case R.id.ivLoc://定位
                // requestLocation always builds a new client and registers a new listener, after
                // stopping the client that is already running.
                if (istiao) {
                    mLocationClient.stop();
                    requestLocation();
                } else {
                    requestLocation();
                }

                break;

            case R.id.app_menu:

                SelectAreaDialog selectAreaDialog = new SelectAreaDialog(getActivity(), this);
                Dialog dialog = selectAreaDialog.build();
                dialog.show();

                break;
            case R.id.myReceive:
                // Without a stored user_id, the login screen opens with "other" set to true.
                // Otherwise runsing asks the server for the user's courier status.
                if (Utils.getPreferenceString("user_id", getActivity()).equals("")) {

                    Intent login = new Intent(getActivity(), LoginActivity.class);
                    Bundle mbundle1 = new Bundle();
                    mbundle1.putBoolean("other", true);
                    login.putExtras(mbundle1);
                    startActivity(login);

                } else {
                    runsing();
                }

                break;
            case R.id.takeAway:
                Intent intent = new Intent(getActivity(),
                        TakeAwayActivity.class);
                startActivity(intent);
                break;

            case R.id.dimeStore:
                Intent dimeStore = new Intent(getActivity(),
                        DimeStoreActivity.class);
                startActivity(dimeStore);
                break;

            case R.id.weekday:
                Intent weekday = new Intent(getActivity(),
                        WeekDayActivity.class);
                startActivity(weekday);
                break;

            case R.id.jianzhi:
                Intent jianzhi = new Intent(getActivity(),
                        JianZhiActivity.class);
                startActivity(jianzhi);
                break;

            case R.id.more:
                final CommonDialog commonDialog = new CommonDialog(getActivity(), R.style.BottomViewTheme_Defalut);
                commonDialog.show();
                break;
        }
    }


    private void runsing() {
        // Sends the stored user_id to GETSELFISCOURIER; AuditService reports back through one of
        // Jiedan's callbacks.
        Jiedan jiedan = new Jiedan();
        HashMap<String, Object> params = new HashMap<>();
        String url = UrlUtil.GETSELFISCOURIER;
        params.put("user_id", Utils.getPreferenceString("user_id", getActivity()));

        AuditService detailSer = new AuditService(jiedan);
        detailSer.getAudit(url, aq, params);
    }


    @Override
    public void getProvoince(String string) {

    }

    @Override
    public void getCityString(String string) {

    }

    @Override
    public void getCounturyString(String string) {

    }

    /**
     * Runs on the connectNet thread. The poster row for shopId gets ALBUM_PATH plus the last path
     * segment as its file path: ".../img/p1.jpg" becomes ALBUM_PATH + "p1.jpg". The body is then
     * written to that file. Always returns null; an exception, including from a missing row,
     * propagates to connectNet.
     */
    public byte[] getImage(String path, String shopId) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        InputStream inStream = conn.getInputStream();
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            // 截取图片的名字
            String fileName = path.substring(path.lastIndexOf("/") + 1);
            // If several posters share a shop_id, only the first row found is updated.
            PosterImg posterImg = dbUtils.findFirst(Selector.from(PosterImg.class).where(WhereBuilder.b("shop_id", "=", shopId)));
            posterImg.setFilePath(new StringBuilder(ALBUM_PATH).append(fileName).toString());
            dbUtils.update(posterImg);
            wiretToFile(inStream, fileName);
        }
        return null;
    }


    /**
     * mkdir creates only the last directory level. The stream is copied in 1 KB chunks until read
     * returns -1. Failures, including a name rejected by checkInsideAlbum, are printed and
     * swallowed, and the input stream is left open for the caller.
     */
    public void wiretToFile(InputStream ins, String fileName) {
        try {
            File dirFile = new File(ALBUM_PATH);
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
            File myCaptureFile = new File(new StringBuilder(ALBUM_PATH).append(fileName).toString());
            // Example: "p1.jpg" stays inside, while "../p1.jpg" resolves outside ALBUM_PATH and
            // throws before any file is opened.
            checkInsideAlbum(myCaptureFile);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));

            byte[] tempbyte = new byte[1024];
            while (true) {
                int c = ins.read(tempbyte);
                if (c == -1)
                    break;
                bos.write(tempbyte, 0, c);

            }
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取图片流
     *
     * @param path 请求路径
     */
    public InputStream getImageStream(String path) throws Exception {
        // Passes the whole path string, not just its last segment, as the file name to
        // wiretToFile, and always returns null.
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

            wiretToFile(conn.getInputStream(), path);

        }

        return null;
    }


    /**
     * 将输入流转成字节数组
     *
     * @param inStream 输入流
     * @return 字节数组
     * @throws Exception
     */
    public static byte[] readStream(InputStream inStream)
            throws Exception {
        // Drains the stream into memory and closes both streams; an empty stream gives an empty
        // array.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }


    public void saveFile(String fileName) throws IOException {
        // Uses the same directory creation and containment check as wiretToFile. With no catch
        // here, an IOException from the check or either stream reaches the caller.
        File dirFile = new File(ALBUM_PATH);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File myCaptureFile = new File(new StringBuilder(ALBUM_PATH).append(fileName).toString());
        checkInsideAlbum(myCaptureFile);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        BufferedInputStream ins = new BufferedInputStream(new FileInputStream(myCaptureFile));
        byte[] tempbyte = new byte[1024];
        while (true) {
            int c = ins.read(tempbyte);
            if (c == -1)
                break;
            bos.write(tempbyte, 0, c);

        }
        bos.flush();
        bos.close();
    }


    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved first. The separator
     * appended to the base stops a sibling such as ".../download_test2/x" from passing the prefix
     * test against ".../download_test".
     */
    private static void checkInsideAlbum(File file) throws IOException {
        String base = new File(ALBUM_PATH).getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("File is outside album directory: " + file.getPath());
        }
    }


    /**
     * Receives the carousel reply requested by getPoster.
     */
    class DataCallBack implements DataPaseCallBack<JSONObject> {

        @Override
        public void callback(List<JSONObject> result) {
        }

        @Override
        public void callback(JSONObject result) {
            try {
                // A missing "info" key throws JSONException, which is printed and leaves
                // posterImgs unchanged. An empty array leaves posterImgs empty, with no pages and
                // no timer.
                JSONArray array = result.getJSONArray("info");
                posterImgs = new ArrayList<PosterImg>();
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        PosterImg posterImg = new Gson().fromJson(
                                array.getString(i), PosterImg.class);
                        posterImgs.add(posterImg);


                    }
                    try {
                        // Once saved, the posters send the next onCreateView into the cached
                        // branch. A DbException is printed and display continues.
                        dbUtils.saveAll(posterImgs);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }

                    List<View> lists = new ArrayList<View>();// 将要分页显示的View装入数组中
                    for (int i = 0; i < posterImgs.size(); i++) {
                        View view = getActivity()
                                .getLayoutInflater().inflate(
                                        R.layout.imageview_layout, null);
                        ImageView image = (ImageView) view.findViewById(R.id.imageview);
                        IApplication.getInstance(getActivity()).displayImage(
                                UrlUtil.HOST + posterImgs.get(i).getImg(), image, ImageLoaderUtil.mIconLoaderOptions);
                        // The thread is started inside the loop, so it starts once per poster, and
                        // each run downloads every poster's image.
                        new Thread(connectNet).start();
                        lists.add(view);

                    }

                    Log.d("XXXX", lists.size() + "");
                    viewpager.setAdapter(new ViewPagerAdapter(lists, getActivity(), posterImgs));
                    timer = new Timer();

                    timerTask = new TimerTask() {

                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    };
                    // 5 s interval here versus 3 s for cached posters; onDestroy cancels this
                    // timer.
                    timer.schedule(timerTask, 1000, 5000);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        @Override
        public void empty() {
        }

        @Override
        public void netError() {

        }

    }

    /**
     * Walks posterImgs in order calling getImage. The first exception ends that run's walk, so
     * later posters in it are not downloaded.
     */
    private Runnable connectNet = new Runnable() {

        @Override
        public void run() {
            try {
                for (int i = 0; i < posterImgs.size(); i++) {
                    String shopId = posterImgs.get(i).getShop_id();
                    getImage(UrlUtil.HOST + posterImgs.get(i).getImg(), shopId);

                }
                handler.sendEmptyMessage(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * position indexes posterImgs, and model_type must parse as an integer or
     * NumberFormatException is thrown. Types 0 to 2 store shop_id in the "shop_id" preference
     * before starting their activity, 3 passes it as "week_id", and 4 passes the poster's content.
     * Any other value does nothing.
     */
    private void clickAndJump(int position) {
        int model_type = Integer.parseInt(posterImgs.get(position).getModel_type());
        String shop_id = posterImgs.get(position).getShop_id();
        Log.d("XXXX", model_type + "aaaaaaaaaaaa" + shop_id);
        switch (model_type) {
            case 0:
                Intent intent = new Intent(getActivity(), GoodListActivity.class);
                Utils.savePreferenceString("shop_id", shop_id, getActivity());
                getActivity().startActivity(intent);
                break;
            case 1:

                Intent intent1 = new Intent(getActivity(), DimeStoreCategoryActivity.class);
                Utils.savePreferenceString("shop_id", shop_id, getActivity());
                getActivity().startActivity(intent1);
                break;
            case 2:
                Intent intent2 = new Intent(getActivity(), WalkShopsGoodsActivity.class);
                Utils.savePreferenceString("shop_id", shop_id, getActivity());
                getActivity().startActivity(intent2);
                break;
            case 3:
                Intent intent3 = new Intent(getActivity(), WeekDayInfoActivity.class);
                intent3.putExtra("week_id", shop_id);
                getActivity().startActivity(intent3);
                break;
            case 4:
                Intent intent4 = new Intent(getActivity(), SystemNoticeActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("content", posterImgs.get(position).getContent());
                intent4.putExtras(mBundle);
                getActivity().startActivity(intent4);
                break;
        }
    }

    @Override
    public void onSingleTouch() {
    }

    /**
     * Receives the courier-status reply to runsing.
     */
    class Jiedan implements ISDataPaseCallBack<JSONObject> {

        @Override
        public void callback(List<JSONObject> result) {

        }

        @Override
        public void callback(JSONObject result) {
            try {

                // The "info" string becomes the cour_id extra for MyReceiveActivity; if the key is
                // missing, the exception is printed and no screen opens.
                cour_id = result.getString("info");
                Intent myReceive = new Intent(getActivity(), MyReceiveActivity.class);
                myReceive.putExtra("cour_id", cour_id);
                startActivity(myReceive);


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void netError() {
            // A network error opens AgreementActivity.
            Intent intent = new Intent(getActivity(), AgreementActivity.class);
            startActivity(intent);
        }


        @Override
        public void empty() {
        }

        @Override
        public void audit() {
            adfit = "1";
            Toast.makeText(getActivity(), "你申请的跑单员，还在审核中", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void heimingdan() {
            heimingdan = "1";
            Toast.makeText(getActivity(), "黑名单", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the GETALLSCHOOL reply requested by School_names.
     */
    class Schools implements DataPaseCallBack<JSONObject> {

        @Override
        public void callback(List<JSONObject> result) {

        }

        @Override
        public void callback(JSONObject result) {
            AssetsDatabaseManager.initManager(getActivity());
            AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
            // Opens region.db3 through AssetsDatabaseManager, the same database initSchooldata
            // reads.
            SQLiteDatabase db1 = mg.getDatabase("region.db3");
            String add_time;
            String school_name;
            String province;
            String city;
            String district;
            String addr;
            int id = 0;

            try {
                List<School> schools = new ArrayList<School>();
                GosnUtil<School> util = new GosnUtil<School>();
                util.gsonFromList(result, schools, School.class, "info");
                for (int i = 0; i < schools.size(); i++) {
                    id = schools.get(i).getId();
                    school_name = schools.get(i)
                            .getSchool_name();
                    province = schools.get(i).getProvince();
                    city = schools.get(i).getCity();
                    district = schools.get(i).getDistrict();
                    addr = schools.get(i).getAddr();
                    add_time = schools.get(i).getAdd_time();
                    ContentValues cv = new ContentValues();
                    cv.put("id", id);
                    cv.put("school_name", school_name);
                    cv.put("province", province);
                    cv.put("city", city);
                    cv.put("district", district);
                    cv.put("addr", addr);
                    cv.put("add_time", add_time);
                    // SQLiteDatabase.insert returns -1 rather than throwing when a row is
                    // rejected, so that school is skipped and the loop continues.
                    db1.insert("xtt_school", null, cv);
                }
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

    //定位监听
    public class MyLocationListener implements BDLocationListener {
        /**
         * Called by LocationClient with each fix, and AddrStrr is taken from every one. On the
         * first fix (istiao false) it sets istiao, saves the address to "address_ding", starts
         * MainActivity and sets "dingweilishis" to "11". Later fixes only update the title.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            StringBuffer sb = new StringBuffer(256);
            // sb gathers a text summary of the fix: speed and satellite count for GPS fixes, the
            // address for network fixes.
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");//纬度
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");//经度
            sb.append(location.getLongitude());
            sb.append("\nradius : ");//半径
            sb.append(location.getRadius());
            AddrStrr = location.getAddrStr();
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
            }
            if (istiao) {
                apptitle.setText(AddrStrr);
            } else {
                istiao = true;
                apptitle.setText(AddrStrr);
                Utils.savePreferenceString("address_ding", AddrStrr, getActivity());
                Intent intentw = new Intent(getActivity(), MainActivity.class);
                startActivity(intentw);
                Utils.savePreferenceString("dingweilishis", "11", getActivity());
            }
        }


    }

    /**
     * 读取本地数据库中的学校名称
     */
    public List<String> initSchooldata() {
        // Reads every row of xtt_school and keeps column index 1 of each row; it also replaces the
        // list field with the result.
        AssetsDatabaseManager.initManager(getActivity());
        AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
        SQLiteDatabase db1 = mg.getDatabase("region.db3");
        String sq = "xtt_school";
        Cursor cursor = db1.query(sq, null, null, null, null, null, null);
        list = new ArrayList<String>();
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop never
        // runs and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String school = cursor.getString(1);
            list.add(school);
            cursor.moveToNext();
        }
        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // timer exists only after posters were shown, and mLocationClient only after
        // requestLocation ran, hence the null checks.
        if (timer != null) {
            timer.cancel();
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    AssistTool tool;

    /**
     * Each call builds a new listener and client and stops any previous client before the new one
     * starts. The options ask for high-accuracy mode, bd09ll coordinates, address text (which
     * AddrStrr is read from) and device direction.
     */
    public void requestLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        myLocationListener = new MyLocationListener();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(getActivity());
        mLocationClient.registerLocationListener(myLocationListener);    //注册监听函数
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    //设置相关参数--实例化LocationClientOption
    public LocationClientOption getLocationOption() {
        // Applies the options to mLocationClient, so requestLocation must have created it before
        // this is called.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setNeedDeviceDirect(true);//可选，设置是否需要设备方向结果
        mLocationClient.setLocOption(option);
        return option;
    }
}
