// Stand-in for the location SDK's client (location device). start() delivers, on the main thread,
// the fix given by the system properties location.latitude, location.longitude, location.province,
// location.city, location.district, location.street and location.address to the registered
// listeners. Without location.latitude and location.longitude there is no fix and nothing is
// delivered.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		String lat = System.getProperty("location.latitude");
		String lng = System.getProperty("location.longitude");
		if (lat == null || lng == null) {
			return;
		}
		final BDLocation location = new BDLocation();
		location.latitude = Double.parseDouble(lat);
		location.longitude = Double.parseDouble(lng);
		location.province = System.getProperty("location.province");
		location.city = System.getProperty("location.city");
		location.district = System.getProperty("location.district");
		location.street = System.getProperty("location.street");
		location.addrStr = System.getProperty("location.address");
		location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; started && i < listeners.size(); i++) {
					listeners.get(i).onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
