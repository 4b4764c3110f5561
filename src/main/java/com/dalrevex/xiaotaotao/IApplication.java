/*
 * Runs once per process before any activity: it initializes the shared image loader with default
 * settings, calls AssetsDatabaseManager.initManager, and starts a location client whose listener
 * copies each fix into the static fields below.
 */
package com.dalrevex.xiaotaotao;

import android.app.Application;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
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
		LocationClient client = new LocationClient(this);
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				lat = String.valueOf(location.getLatitude());
				lng = String.valueOf(location.getLongitude());
				Province = location.getProvince();
				City = location.getCity();
				District = location.getDistrict();
				Street = location.getStreet();
				AddrStr = location.getAddrStr();
			}
		});
		client.start();
	}

	/** 图片加载器 */
	public static ImageLoader getInstance(Context context) {
		// The context is not used; the returned singleton can display images only after onCreate
		// has called init.
		return ImageLoader.getInstance();
	}
}
