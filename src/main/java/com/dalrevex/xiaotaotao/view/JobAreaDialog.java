/*
 * Builds a bottom-themed dialog that lists the supplied strings through SchoolAdapter under the
 * string_means title and hands the tapped string to JobCallBack.getJob. The constructor only
 * stores the activity, display, callback and list. Each build() call inflates a fresh view and
 * returns a new Dialog that the caller must show.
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
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.adapter.SchoolAdapter;

import java.util.List;

/**
 * 工种要求
 * 
 */

public class JobAreaDialog {

	private Activity context;
	private WindowManager wm;
	private Display display;
	private JobCallBack queryCallBack;
	private List<String> list;
	private TextView jobtitle;

	public JobAreaDialog( Activity context,JobCallBack queryCallBack, List<String> listdata) {
		this.context = context;
		wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		this.queryCallBack = queryCallBack;
		list = listdata;
		
	}

	@SuppressLint("NewApi")
	public Dialog build() {

		final Dialog dialog = new Dialog(context, R.style.BottomViewTheme_Defalut);
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_schoolselect, null);
		jobtitle = (TextView) view.findViewById(R.id.jobtitle);
		jobtitle.setText(R.string.string_means);
		// Declared final so the click listener can read the tapped item back from this list view.
		final ListView lv_school = (ListView) view.findViewById(R.id.lv_school);
		SchoolAdapter adapter = new SchoolAdapter(context, list);
		lv_school.setAdapter(adapter);
		lv_school.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View item, int position,
					long id) {
				// The item is cast to String, so the adapter's items must be strings; the dialog
				// closes right after the callback.
				queryCallBack.getJob((String) lv_school.getItemAtPosition(position));
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		// The width is 85% of the display width, truncated: a 720-pixel display gives 612 pixels.
		view.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

		return dialog;
	}

	public  interface JobCallBack {
		public void getJob(String job);
	}
}
