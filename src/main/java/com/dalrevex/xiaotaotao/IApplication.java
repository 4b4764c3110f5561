package com.dalrevex.xiaotaotao;

import android.app.Application;
import android.content.Context;

import com.dalrevex.xiaotaotao.tools.AssetsDatabaseManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class IApplication extends Application {
	// 当前定位
	public static String lat, lng, Province, City, District, Street, AddrStr;
	@SuppressWarnings("rawtypes")
	public static List lists = new ArrayList();

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		AssetsDatabaseManager.initManager(this);
	}

	/** 图片加载器 */
	public static ImageLoader getInstance(Context context) {
		return ImageLoader.getInstance();
	}
}
