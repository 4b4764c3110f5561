/*
 * Shows dialog_commondialog as a dialog that tvConfirm dismisses and that ignores touches outside
 * it, sized to 65% of the default display width.
 */
package com.dalrevex.xiaotaotao.view;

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
 * 提示
 * 
 */

public class CommonDialog extends Dialog {

	private WindowManager wm;
	private Display display;
	public CommonDialog(Context context,int theme) {
		super(context,theme);
		wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		LinearLayout view = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.dialog_commondialog, null);
		
		TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
		tvConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		setContentView(view);
		setCanceledOnTouchOutside(false);
		// The width is truncated to int: a 1080-pixel display gives (int)(1080 * 0.65) = 702
		// pixels, while the height wraps the content.
		view.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.65), FrameLayout.LayoutParams.WRAP_CONTENT));
	
	}

}
