// Stand-in for the Baidu location SDK (com.baidu.location, not served): a location device that reports the fix given by the system property heli.location.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The fix comes from {@code heli.location}: "latitude,longitude,province,city,street,streetNumber"
 * (the names may be left off from the right). Without the property every fix is a failed one:
 * coordinates 0 and an empty address, as a device without a position reports it. Fixes are
 * delivered on the main looper after start(), again every scan span (when it is 1000 ms or more)
 * until stop().
 */
public class LocationClient {
	public static final String PROPERTY = "heli.location";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = currentFix();
			for (BDLocationListener listener : new ArrayList<>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(deliver);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(deliver);
	}

	static BDLocation currentFix() {
		String setting = System.getProperty(PROPERTY);
		String[] parts = setting == null ? new String[0] : setting.split(",", -1);
		double latitude = 0;
		double longitude = 0;
		try {
			if (parts.length >= 2) {
				latitude = Double.parseDouble(parts[0].trim());
				longitude = Double.parseDouble(parts[1].trim());
			}
		} catch (NumberFormatException e) {
			parts = new String[0];
		}
		Address address = new Address(part(parts, 2), part(parts, 3), part(parts, 4), part(parts, 5));
		String addrStr = address.province + address.city + address.street + address.streetNumber;
		return new BDLocation(latitude, longitude, address, addrStr);
	}

	private static String part(String[] parts, int i) {
		return i < parts.length ? parts[i].trim() : "";
	}
}
