package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the Baidu location SDK's LocationClient (a positioning device). Each start()
 * delivers one fix, read from the classpath file baidu-location.properties (latitude,
 * longitude, address, city, district), to the registered listeners on the main looper.
 * Without that file the fix has no city, which callers take as a failed fix.
 */
public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		final BDLocation location = readFix(option.needAddress);
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	/** Drops a fix not yet delivered. */
	public void stop() {
		handler.removeCallbacksAndMessages(null);
	}

	private static BDLocation readFix(boolean needAddress) {
		Properties p = new Properties();
		InputStream in = LocationClient.class.getClassLoader().getResourceAsStream("baidu-location.properties");
		if (in != null) {
			try {
				p.load(new InputStreamReader(in, "UTF-8"));
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		double latitude = Double.parseDouble(p.getProperty("latitude", "0"));
		double longitude = Double.parseDouble(p.getProperty("longitude", "0"));
		if (!needAddress) {
			return new BDLocation(latitude, longitude, null, null, null);
		}
		return new BDLocation(latitude, longitude, p.getProperty("address"), p.getProperty("city"),
				p.getProperty("district"));
	}
}
