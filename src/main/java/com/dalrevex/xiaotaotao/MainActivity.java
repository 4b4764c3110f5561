/*
 * Hosts a four-tab bottom bar that swaps a fresh fragment into one content container per tab. Each
 * tab's click listener restyles all four labels and indicator lines, replaces the fragment, then
 * disables the tapped tab through setButton, which re-enables the previous one. onResume reads
 * string flags that other screens store in preferences, resets each to "0" and simulates a tab
 * click so the user lands on the right tab. Back presses go through exitApp, which needs two
 * presses within two seconds before it clears stored PosterImg rows and kills the process.
 */
package com.dalrevex.xiaotaotao;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.androidquery.exception.DbException;
import com.androidquery.util.DbUtils;
import com.dalrevex.xiaotaotao.Mode.PosterImg;
import com.dalrevex.xiaotaotao.fragment.DayBuyFragment;
import com.dalrevex.xiaotaotao.fragment.IndexFragment;
import com.dalrevex.xiaotaotao.fragment.PersonCenterFragment;
import com.dalrevex.xiaotaotao.fragment.ShopCartFragment;
import com.dalrevex.xiaotaotao.tools.AppManager;
import com.dalrevex.xiaotaotao.tools.T;
import com.dalrevex.xiaotaotao.tools.Utils;

/**
 * 底部四个标签页：首页、每日购、购物车、个人中心
 */
@SuppressLint("ResourceAsColor")
public class MainActivity extends FragmentActivity {

	/**
	 * All four replace calls use this same tag, so the tag does not tell the tab fragments apart.
	 */
	protected static final String TAG = "MainActivity";
	/**
	 * Time of the last back press that showed the exit hint; starting at 0 makes the first press
	 * always show the hint.
	 */
	private long exitTime = 0;

	/**
	 * Tab labels; the selected one gets jd_red and the other three color_green_drak.
	 */
	private TextView button_index, button_dayBuy, button_shopCart,
			button_personCenter;

	/**
	 * Indicator lines under the tabs; unselected ones are INVISIBLE rather than GONE, so the
	 * layout keeps their space.
	 */
	private TextView index_bottomLine, daybuy_bottomLine,
			shopcart_bottomLine, personCenter_bottomLine;

	/**
	 * Tab currently selected and held disabled by setButton; null until the first tab click.
	 */
	private View currentButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// Views must be looked up before init attaches listeners, or those fields would still be
		// null.
		findView();
		init();
	}

	/**
	 * 找到控件
	 */
	private void findView() {
		/** 底部按钮 */
		button_index = (TextView) this.findViewById(R.id.button_index);
		button_dayBuy = (TextView) this.findViewById(R.id.button_dayBuy);
		button_shopCart = (TextView) this.findViewById(R.id.button_shopCart);
		button_personCenter = (TextView) this
				.findViewById(R.id.button_personCenter);
		/** 线条 */
		index_bottomLine = (TextView) this.findViewById(R.id.index_bottomLine);
		daybuy_bottomLine = (TextView) this
				.findViewById(R.id.daybuy_bottomLine);
		shopcart_bottomLine = (TextView) this
				.findViewById(R.id.shopcart_bottomLine);
		personCenter_bottomLine = (TextView) this
				.findViewById(R.id.personCenter_bottomLine);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each flag is reset to "0" before its click, so returning to this screen again does not
		// repeat the jump; later checks win, e.g. with go "1" and loginss "11" the cart opens
		// first and the personal centre ends up shown.
		String goFlag = Utils.getPreferenceString("go", MainActivity.this.getApplication());
	 	if(goFlag.equals("1")){
	 		Utils.savePreferenceString("go", "0", MainActivity.this.getApplication());
			button_shopCart.performClick();
	 	}
		// 登录成功后跳转个人中心
		String loginFlag = Utils.getPreferenceString("loginss",
				MainActivity.this.getApplicationContext());
		// Login uses the value "11" rather than "1"; any other value, including the reset "0",
		// leaves the current tab alone.
		if (loginFlag.equals("11")) {
			Utils.savePreferenceString("loginss", "0",
					MainActivity.this.getApplicationContext());
			button_personCenter.performClick();
		}
		// 购物车刷新
		String refush = Utils.getPreferenceString("shopping_crat",
				MainActivity.this.getApplicationContext());
		if (refush.equals("1")) {
			Utils.savePreferenceString("shopping_crat", "0",
					MainActivity.this.getApplicationContext());
			button_shopCart.performClick();
		}
		String guoshenhe = Utils.getPreferenceString("shenhe",
				MainActivity.this.getApplicationContext());
		// Both this flag and the next one lead back to the index tab, each reset independently.
		if (guoshenhe.equals("11")) {
			Utils.savePreferenceString("shenhe", "0",
					MainActivity.this.getApplicationContext());
			button_index.performClick();
		}
		String addresslishi = Utils.getPreferenceString("dingweilishis",
				MainActivity.this.getApplicationContext());
		if (addresslishi.equals("11")) {
			Utils.savePreferenceString("dingweilishis", "0",
					MainActivity.this.getApplicationContext());
			button_index.performClick();
		}
		// 订单完成以后 的事件
		String orderback = Utils.getPreferenceString("orderbacks",
				MainActivity.this.getApplicationContext());
		// Checked last, so when set it overrides any earlier jump and the personal-centre tab is
		// what stays shown.
		if (orderback.equals("1")) {
			Utils.savePreferenceString("orderbacks", "0",
					MainActivity.this.getApplicationContext());
			button_personCenter.performClick();
		}

	}

	/**
	 * 初始化数据
	 */
	private void init() {

		// Listeners must be attached before the initial performClick, or that click would do
		// nothing.
		button_index.setOnClickListener(buttonIndexListener);
		button_dayBuy.setOnClickListener(buttonDayBuyListener);
		button_shopCart.setOnClickListener(buttonShopCartListener);
		button_personCenter.setOnClickListener(buttonPsersonListener);
		// Empties the static shared list whenever this activity is created, dropping entries left
		// from an earlier run.
		if (!IApplication.lists.isEmpty()) {
			IApplication.lists.clear();
		}
		// 初始化首页、
		button_index.performClick();

	}

	/**
	 * 首页
	 */
	@SuppressLint("ResourceAsColor")
	private OnClickListener buttonIndexListener = new OnClickListener() {

		// Every tab listener follows the same steps: show only its own line, colour only its own
		// label red, replace the container with a new fragment, then update the disabled tab.
		@Override
		public void onClick(View v) {

			/** 线条显示与隐藏 */
			index_bottomLine.setVisibility(View.VISIBLE);
			daybuy_bottomLine.setVisibility(View.INVISIBLE);
			shopcart_bottomLine.setVisibility(View.INVISIBLE);
			personCenter_bottomLine.setVisibility(View.INVISIBLE);

			/** 按钮选中与非选中 */
			button_index.setTextColor(getResources().getColor(R.color.jd_red));
			button_dayBuy.setTextColor(getResources().getColor(
					R.color.color_green_drak));
			button_shopCart.setTextColor(getResources().getColor(
					R.color.color_green_drak));
			button_personCenter.setTextColor(getResources().getColor(
					R.color.color_green_drak));

			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			IndexFragment indexFragment = new IndexFragment();
			// replace removes whatever fragment sits in fl_content, and a new instance is built on
			// every click, so a tab's state is not kept between visits.
			ft.replace(R.id.fl_content, indexFragment, TAG);
			ft.commit();
			
			/**  内存回收  */
			setButton(v);
			// Only a hint to the runtime; the collector may ignore it.
			System.gc();
		}
	};

	/**
	 * 外卖
	 */
	private OnClickListener buttonDayBuyListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			/** 线条显示与隐藏 */
			index_bottomLine.setVisibility(View.INVISIBLE);
			daybuy_bottomLine.setVisibility(View.VISIBLE);
			shopcart_bottomLine.setVisibility(View.INVISIBLE);
			personCenter_bottomLine.setVisibility(View.INVISIBLE);

			/** 按钮选中与非选中 */
			button_index.setTextColor(getResources().getColor(
					R.color.color_green_drak));
			button_dayBuy.setTextColor(getResources().getColor(R.color.jd_red));
			button_shopCart.setTextColor(getResources().getColor(
					R.color.color_green_drak));
			button_personCenter.setTextColor(getResources().getColor(
					R.color.color_green_drak));

			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			DayBuyFragment dayBuyFragment = new DayBuyFragment();
			ft.replace(R.id.fl_content, dayBuyFragment, TAG);
			ft.commit();

			/**  内存回收  */
			setButton(v);
			System.gc();
		}
	};

	/**
	 * 购物车
	 */
	private OnClickListener buttonShopCartListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			/** 线条显示与隐藏 */
			index_bottomLine.setVisibility(View.INVISIBLE);
			daybuy_bottomLine.setVisibility(View.INVISIBLE);
			shopcart_bottomLine.setVisibility(View.VISIBLE);
			personCenter_bottomLine.setVisibility(View.INVISIBLE);

			/** 按钮选中与非选中 */
			button_index.setTextColor(getResources().getColor(
					R.color.color_green_drak));
			button_dayBuy.setTextColor(getResources().getColor(
					R.color.color_green_drak));
			button_shopCart
					.setTextColor(getResources().getColor(R.color.jd_red));
			button_personCenter.setTextColor(getResources().getColor(
					R.color.color_green_drak));

			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ShopCartFragment shopCartFragment = new ShopCartFragment();
			ft.replace(R.id.fl_content, shopCartFragment, TAG);
			ft.commit();

			/**  内存回收  */
			setButton(v);
			System.gc();
		}
	};

	/**
	 * 个人中心
	 */
	private OnClickListener buttonPsersonListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			/** 线条显示与隐藏 */
			index_bottomLine.setVisibility(View.INVISIBLE);
			daybuy_bottomLine.setVisibility(View.INVISIBLE);
			shopcart_bottomLine.setVisibility(View.INVISIBLE);
			personCenter_bottomLine.setVisibility(View.VISIBLE);

			/** 按钮选中与非选中 */
			button_index.setTextColor(getResources().getColor(
					R.color.color_green_drak));
			button_dayBuy.setTextColor(getResources().getColor(
					R.color.color_green_drak));
			button_shopCart.setTextColor(getResources().getColor(
					R.color.color_green_drak));
			button_personCenter.setTextColor(getResources().getColor(
					R.color.jd_red));

			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			PersonCenterFragment personCenterFragment = new PersonCenterFragment();
			ft.replace(R.id.fl_content, personCenterFragment, TAG);
			ft.commit();

			/**  内存回收  */
			setButton(v);
			System.gc();
		}
	};

	private void setButton(View v) {
		// Tabs are compared by id; when the same tab is clicked again, as the performClick calls
		// in onResume can do, it simply stays disabled.
		if (currentButton != null && currentButton.getId() != v.getId()) {
			currentButton.setEnabled(true);
		}
		// A disabled tab ignores touch taps until another tab is selected, but performClick still
		// runs its listener.
		v.setEnabled(false);
		currentButton = v;
	}

	private void exitApp() {
		// 判断2次点击事件时间
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			T.showLong(getApplication(), "再按一次退出程序");
			exitTime = System.currentTimeMillis();
		} else {
			// Clears the cart jump flag so the next launch does not open straight onto the cart.
			Utils.savePreferenceString("go", "0", MainActivity.this.getApplication());
			AppManager.getAppManager().AppExit(MainActivity.this.getApplication());
			// Stored PosterImg rows are counted, logged, all deleted and counted again; a
			// DbException only prints its stack trace and does not stop the exit.
			DbUtils dbUtils = DbUtils.create(this);
			try {
				Log.d("TAG_XXX", dbUtils.findAll(PosterImg.class)
						.size() + "");
				Log.d("TAG_XXX", dbUtils.findAll(PosterImg.class)+ "");
				dbUtils.deleteAll(PosterImg.class);
				Log.d("TAG_XXX", dbUtils.findAll(PosterImg.class)
						.size() + "");
			} catch (DbException e) {
				e.printStackTrace();
			}
			// The process is killed right after finish, so static state such as the shared list
			// does not survive.
			finish();

			android.os.Process.killProcess(android.os.Process.myPid());// 结束进程
		}
	}

	@Override
	public void onBackPressed() {
		// super is never called, so back never closes the activity directly; only exitApp's second
		// press does.
		exitApp();
	}
}
