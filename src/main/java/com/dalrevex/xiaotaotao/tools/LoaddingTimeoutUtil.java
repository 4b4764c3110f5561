/*
 * Shows a LoadingDialog and starts a worker thread that calls the registered Loadding once, then
 * polls every 10 ms until stop clears running. If time milliseconds (30000 by default) pass first,
 * the worker messages mHandler, which stops it, hides the dialog and shows a timeout toast.
 * loadData fires on the first poll with a Loadding set, so setLoadding may come after dialogShow.
 */
package com.dalrevex.xiaotaotao.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class LoaddingTimeoutUtil implements Runnable {
	
	private boolean flag = false;
	public boolean running = false;
	private long startTime = 0;
	private Thread thread = null;
	private long time = 30 * 1000;
	private final static int LOGIN_OUT_TIME = 300;
	private Loadding loadding;
	private LoadingDialog loadingDialog;
	private Context context;

	public LoaddingTimeoutUtil(Context context) {
		this.context = context;
	}
	public void setTime(long time) {
		this.time = time;
	}

	public long getTime() {
		return time;
	}
	
	public void dialogShow() {
		loadingDialog = new LoadingDialog(context);
		// A second call while running skips start but still builds a new dialog, replacing the one
		// the timeout path hides.
		if (this != null && !running) {
			start();
		}
		if (loadingDialog != null && !loadingDialog.isShow()) {
			loadingDialog.show();
		}
	}
	/**
	 * Built with no Looper argument, so it binds to the Looper of the thread constructing this
	 * object; construct it on the main thread so the dialog and toast are handled there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOGIN_OUT_TIME:
				if (LoaddingTimeoutUtil.this != null && running) {
					LoaddingTimeoutUtil.this.stop();
				}
				if (loadingDialog != null && loadingDialog.isShow()) {
					loadingDialog.hide();
				}
				T.showShort(context, "加载超时请重试");
				break;
			}
		}
	};

	@Override
	public void run() {

		// Polls every 10 ms. loadData() runs on this worker thread, not on the UI thread, and once
		// per start(), which sets flag.
		while (running) {
			if (loadding != null && flag == true) {

					this.loadding.loadData();;
				
				flag = false;
			}
			if (System.currentTimeMillis() - startTime > time) {
				mHandler.sendEmptyMessage(LOGIN_OUT_TIME);
			}
			try {
				Thread.sleep(10);
			} catch (Exception e) {
			}
		}
	}

	public void start() {
		thread = new Thread(this);
		running = true;
		flag = true;
		startTime = System.currentTimeMillis();
		thread.start();
	}

	/**
	 * Only clears running; the worker is not interrupted and exits after its current 10 ms sleep.
	 */
	public void stop() {
		if (loadingDialog != null) {
			loadingDialog.hide();
		}
		running = false;
		thread = null;
		startTime = 0L;
	}
	
	public interface Loadding{
		public void loadData();
	}
	
	public void setLoadding(Loadding loadding){
		this.loadding = loadding;
	}
	
	public Loadding getLoadding(){
		return this.loadding;
	}
}
