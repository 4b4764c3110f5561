/*
 * Shows a three-wheel province, city and county picker whose wheels are ScrollerNumberPicker views
 * filled from MyDBHelper. The constructors load the province list, and onFinishInflate inflates
 * the layout, fills all three wheels and attaches one OnSelectListener per wheel. When the
 * province or city wheel settles on a new index while the other wheels show text, the wheels below
 * it are refilled with the children of the chosen region and reset to their first entry. A settle
 * that passes its checks posts REFRESH_VIEW to handler, which calls
 * OnSelectingListener.selected(true), and the three text getters read each wheel's current text.
 */
package com.dalrevex.xiaotaotao.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.bean.City;
import com.dalrevex.xiaotaotao.tools.CitycodeUtil;
import com.dalrevex.xiaotaotao.tools.MyDBHelper;

import java.util.ArrayList;
import java.util.List;

public class CityPicker extends LinearLayout {
	private static final int REFRESH_VIEW = 0x001;

	private ScrollerNumberPicker provincePicker;
	private ScrollerNumberPicker cityPicker;
	private ScrollerNumberPicker counyPicker;

	private static ArrayList<String> province_list_code = new ArrayList<String>();
	private static ArrayList<String> city_list_code = new ArrayList<String>();
	private static ArrayList<String> couny_list_code = new ArrayList<String>();

	
	private String city_string;
	private String city_code_string;
	private Context context;

	private CitycodeUtil citycodeUtil;
	private MyDBHelper myDBHelper;

	// 记录上次选中的数目
	private int tempProvinceIndex = -1;
	private int temCityIndex = -1;
	private int tempCounyIndex = -1;
	private OnSelectingListener onSelectingListener;
	/**
	 * Filled by getaddressinfo in both constructors; onFinishInflate queries getProvice again
	 * rather than reading this list.
	 */
	private List<City> province_list = new ArrayList<City>();
	private List<City> city_list = new ArrayList<City>();
	private List<City> couny_list = new ArrayList<City>();

	public CityPicker(Context context) {
		super(context);
		myDBHelper = new MyDBHelper(context);
		this.context = context;
		getaddressinfo();
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		myDBHelper = new MyDBHelper(context);
		this.context = context;
		getaddressinfo();
	}

	private void getaddressinfo() {
		province_list = myDBHelper.findProvice();
	}

	/**
	 * Runs only when the picker is inflated from XML, and the wheels are looked up here, so a
	 * picker built with a constructor alone keeps null wheel fields.
	 */
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(R.layout.city_picker, this);
		citycodeUtil = CitycodeUtil.getSingleton();

		provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
		cityPicker = (ScrollerNumberPicker) findViewById(R.id.city);
		counyPicker = (ScrollerNumberPicker) findViewById(R.id.couny);

		// 初始化都选中第二项
		provincePicker.setData(myDBHelper.getProvice());
		provincePicker.setDefault(1);
		// getProvice() must return at least two provinces, and the second province must have at
		// least two cities, because get(1) is called on both lists; otherwise
		// IndexOutOfBoundsException is thrown.
		cityPicker.setData(myDBHelper.getCityByParentId(myDBHelper.getProvice().get(1).getRegion_id()));
		cityPicker.setDefault(1);
		counyPicker.setData(myDBHelper.getCityByParentId(myDBHelper.getCityByParentId(myDBHelper.getProvice().get(1).getRegion_id()).get(1).getRegion_id()));
		counyPicker.setDefault(1);

		provincePicker
				.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

					public void endSelect(int id, String text) {
						if (text == null || text.equals(""))
							return;
						// tempProvinceIndex starts at -1, so the first settle always refills the
						// lower wheels; a settle on the same index only posts the refresh again.
						if (tempProvinceIndex != id) {
							// While the city or county wheel shows null or empty text, nothing is
							// refilled, the index is not recorded and no refresh is posted.
							String cityText = cityPicker.getSelectedText();
							if (cityText == null || cityText.equals("")) {
								return;
							}
							String counyText = counyPicker.getSelectedText();
							if (counyText == null || counyText.equals("")) {
								return;
							}
							City city1 = myDBHelper.getCity(text, "1");
							ArrayList<City> cityByParentId = myDBHelper.getCityByParentId(city1.getRegion_id());
							// city2 is the first city of the new list, the entry the city wheel is
							// reset to, and its children fill the county wheel.
							City city2;
							if (cityByParentId.size()==1) {
								cityPicker.setData(cityByParentId);
								cityPicker.setDefault(0);
								city2 = myDBHelper.getCity(cityByParentId.get(0).getRegion_name(), "2");
							} else {
								cityPicker.setData(cityByParentId);
								cityPicker.setDefault(0);
								city2 = myDBHelper.getCity(cityByParentId.get(0).getRegion_name(), "2");
							}
							// If the first city has no children, the county picker gets a single "无"
							// entry, as a city change gives it.
							ArrayList<City> couny_list = myDBHelper.getCityByParentId(city2.getRegion_id());
							if(couny_list == null || couny_list.size() ==0){
								couny_list = new ArrayList<City>();
								couny_list.add(new City("", "", "无", "", ""));
							}
							counyPicker.setData(couny_list);
							counyPicker.setDefault(0);
							// If the settled index exceeds the list size, the wheel moves to its
							// last entry: with 34 entries and id 35, setDefault(33) is called.
							int d = Integer.valueOf(provincePicker.getListSize());
							if (id > d) {
								provincePicker.setDefault(d - 1);
							}
						}
						tempProvinceIndex = id;
						Message msg = new Message();
						msg.what = REFRESH_VIEW;
						handler.sendMessage(msg);
					}

					public void selecting(int id, String text) {
					}
				});

		cityPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			// Refills only the county wheel, using getAreaAccountCity with the region id of the
			// settled city, and leaves the province wheel as it is.
			public void endSelect(int id, String text) {
				if (text == null || text.equals(""))
					return;
				if (temCityIndex != id) {
					String provinceText = provincePicker.getSelectedText();
					if (provinceText == null || provinceText.equals(""))
						return;
					String counyText = counyPicker.getSelectedText();
					if (counyText == null || counyText.equals("")) {
						return;
					}
					City city2 = myDBHelper.getCity(text, "2");
					ArrayList<City> couny_list = myDBHelper.getAreaAccountCity(city2.getRegion_id());
					// A null or empty result becomes a one-entry list holding a City named "无", so
					// the county wheel never receives an empty list.
					if(couny_list ==null || couny_list.size() == 0){
						if (couny_list == null) {
							couny_list = new ArrayList<City>();
						}
						City city = new City("", "", "无", "", "");
						couny_list.add(city);
					}
					counyPicker.setData(couny_list);
					counyPicker.setDefault(0);
					int d = Integer.valueOf(cityPicker.getListSize());
					if (id > d) {
						cityPicker.setDefault(d - 1);
					}
				}
				temCityIndex = id;
				Message msg = new Message();
				msg.what = REFRESH_VIEW;
				handler.sendMessage(msg);
			}

			public void selecting(int id, String text) {
			}
		});

		counyPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			// The county wheel has nothing below it, so a new index only gets the same bounds
			// check before the refresh post.
			public void endSelect(int id, String text) {
				if (text == null || text.equals(""))
					return;
				if (tempCounyIndex != id) {
					String provinceText = provincePicker.getSelectedText();
					if (provinceText == null || provinceText.equals(""))
						return;
					String cityText = cityPicker.getSelectedText();
					if (cityText == null || cityText.equals("")) {
						return;
					}
					int d = Integer.valueOf(counyPicker.getListSize());
					if (id > d) {
						counyPicker.setDefault(d - 1);
					}
				}
				tempCounyIndex = id;
				Message msg = new Message();
				msg.what = REFRESH_VIEW;
				handler.sendMessage(msg);
			}

			public void selecting(int id, String text) {
			}
		});
	}

	/**
	 * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that creates the picker, and selected(true) runs later on that thread's message loop.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REFRESH_VIEW:
				// With no listener set, the message is consumed and dropped.
				if (onSelectingListener != null) {
					onSelectingListener.selected(true);
				}
				break;
			default:
				break;
			}
		};
	};

	public void setOnSelectingListener(
			OnSelectingListener onSelectingListener) {
		this.onSelectingListener = onSelectingListener;
	}

	public String getCity_code_string() {
		return city_code_string;
	}

	/**
	 * The text getters read the wheels at call time, so they need onFinishInflate to have assigned
	 * the wheels first.
	 */
	public String getProvinceString(){
		return provincePicker.getSelectedText();
	}
	
	public String getCityString(){
		return cityPicker.getSelectedText();
	}
	
	public String getConutrytring(){
		return counyPicker.getSelectedText();
	}
	
	
	
	/**
	 * This class only ever passes true to selected.
	 */
	public interface OnSelectingListener {

		public void selected(boolean selected);
	}

}
