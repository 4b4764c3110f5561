/*
 * Also keeps a static context pointing at the latest created or resumed screen and registers each
 * screen with AppManager. gotoActivity builds an explicit Intent, CountJump delays it, and the
 * preference helpers pass this activity to Utils.
 */
package com.dalrevex.xiaotaotao.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.androidquery.AQuery;
import com.androidquery.util.DbUtils;
import com.dalrevex.xiaotaotao.tools.AppManager;
import com.dalrevex.xiaotaotao.tools.Utils;

/**
 * 所有页面的基类：去掉标题栏，准备 AQuery，然后依次调用 initView() 与 setListener()。
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
	/**
	 * Static, so it holds whichever activity most recently ran onCreate or onResume; onResume
	 * resets it on returning to a screen.
	 */
	public static Context context;
	public AQuery aq;
	/**
	 * Refers to the same AQuery instance as aq.
	 */
	public AQuery aQuery;
	public DbUtils dbUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before any content is set, so this precedes initView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		aq = new AQuery(this);
		aQuery = aq;
		dbUtils = DbUtils.create(this);
		AppManager.getAppManager().addActivity(this);
		// aq, aQuery and dbUtils are already set here, so initView and setListener can use them.
		initView();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		context = this;
	}

	public abstract void initView();

	public abstract void setListener();

	@Override
	public abstract void onClick(View v);

	public void gotoActivity(Class<?> cls, boolean finishSelf) {
		gotoActivity(cls, finishSelf, null);
	}

	/**
	 * A null extras bundle starts the screen with no extras. With finishSelf true, this screen
	 * finishes after the start call and leaves the back stack.
	 */
	public void gotoActivity(Class<?> cls, boolean finishSelf, Bundle extras) {
		Intent intent = new Intent(this, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
		if (finishSelf) {
			finish();
		}
	}

	/** delayMs 毫秒后跳到 cls */
	public void CountJump(int delayMs, final Class<?> cls, final boolean finishSelf) {
		// A Handler made this way binds to the calling thread's Looper, so call this on a thread
		// that has one, such as the main thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				gotoActivity(cls, finishSelf);
			}
		}, delayMs);
	}

	/**
	 * These helpers pass this activity as the Context that Utils takes.
	 */
	public void savePreferenceString(String key, String value) {
		Utils.savePreferenceString(key, value, this);
	}

	public String getPreferenceString(String key) {
		return Utils.getPreferenceString(key, this);
	}

	public void savePreferenceBoolean(String key, boolean value) {
		Utils.savePreferenceBoolean(key, value, this);
	}
}
