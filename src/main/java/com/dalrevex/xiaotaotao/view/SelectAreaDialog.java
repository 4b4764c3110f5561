/*
 * Builds a bottom-themed dialog around a CityPicker from view_areaselect; when the query view is
 * tapped, it reports the picker's three selections through QueryCallBack and dismisses. The
 * CityPicker is created by inflation, so onFinishInflate has already filled its wheels before
 * build() returns. Each build() call produces a new Dialog, and showing it is left to the caller.
 */
package com.dalrevex.xiaotaotao.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.R;

/**
 * 工作地点对话框
 * 
 */

public class SelectAreaDialog {

	private Activity context;
	private WindowManager wm;
	private Display display;
	private QueryCallBack queryCallBack;

	public SelectAreaDialog( Activity context,QueryCallBack queryCallBack) {
		this.context = context;
		wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		this.queryCallBack = queryCallBack;
	}

	@SuppressLint("NewApi")
	public Dialog build() {

		final Dialog dialog = new Dialog(context, R.style.BottomViewTheme_Defalut);
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_areaselect, null);
		TextView query = (TextView) view.findViewById(R.id.query);
		final CityPicker citypicker = (CityPicker) view.findViewById(R.id.citypicker);
		query.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The texts are read from the wheels at tap time and sent in the order province,
				// city, county, before the dialog closes.
				queryCallBack.getProvoince(citypicker.getProvinceString());
				queryCallBack.getCityString(citypicker.getCityString());
				queryCallBack.getCounturyString(citypicker.getConutrytring());
				dialog.dismiss();
			}
		});
		
		
		
		dialog.setContentView(view);
		view.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

		return dialog;
	}

	public  interface QueryCallBack {

		public void getProvoince(String Provoince);

		public void getCityString(String city);
		
		public void getCounturyString(String Countrury);
		
	}
}
