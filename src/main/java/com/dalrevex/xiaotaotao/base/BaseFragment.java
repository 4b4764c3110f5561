/*
 * createView stores root first, so findView works inside the three hooks it then calls in order.
 */
package com.dalrevex.xiaotaotao.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment 基类：createView(root) 依次调用 findWidgets、initComponent、initListener。
 */
public abstract class BaseFragment extends Fragment {
	private View root;

	protected View createView(View root) {
		this.root = root;
		findWidgets();
		initComponent();
		initListener();
		return root;
	}

	/**
	 * A mismatched T throws ClassCastException at the caller's assignment.
	 */
	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(int id) {
		return (T) root.findViewById(id);
	}

	protected abstract void findWidgets();

	protected abstract void initComponent();

	protected abstract void initListener();
}
