/*
 * Adds a transparent layer over the whole window and places views on it by margins, so they can
 * move freely above the layout.
 */
package com.dalrevex.xiaotaotao.tools;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** 加入购物车时“飞入”动画所用的覆盖层 */
public class AnimUtils {
	/** 在窗口最上层加一个透明的全屏层 */
	public static ViewGroup createAnimLayout(Activity activity) {
		ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
		LinearLayout layer = new LinearLayout(activity);
		layer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		root.addView(layer);
		return layer;
	}

	/** 把 view 放在覆盖层上 location 的位置 */
	public static View addViewToAnimLayout(ViewGroup layer, View view, int[] location) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// location[0] is x and location[1] is y, both from the layer's top-left. For example,
		// {120, 300} sits 120 px right and 300 px down. The view is only given params here; the
		// caller adds it.
		lp.leftMargin = location[0];
		lp.topMargin = location[1];
		view.setLayoutParams(lp);
		return view;
	}
}
