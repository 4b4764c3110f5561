package com.dalrevex.xiaotaotao.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * A small TextView badge (such as a count) meant for the given target view.
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, View target) {
		super(context);
	}
}
