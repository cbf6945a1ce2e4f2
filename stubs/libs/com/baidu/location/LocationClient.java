// Stand-in for Baidu location's com.baidu.location.LocationClient, on Android's own location
// service: start() takes the newest last known location of the device's providers, or else waits
// for one location update, and hands the registered listeners one BDLocation on the main thread
// (with the address from android.location.Geocoder when the option asks for it). No location
// permission, no provider or no fix: the listeners hear nothing.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private LocationManager locationManager;
    private LocationListener updateListener;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location best = null;
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
            if (best != null) {
                final Location fix = best;
                mainHandler.post(() -> deliver(fix));
                return;
            }
            List<String> providers = locationManager.getProviders(true);
            if (providers.isEmpty()) {
                return;
            }
            String provider = providers.contains(LocationManager.NETWORK_PROVIDER)
                    ? LocationManager.NETWORK_PROVIDER : providers.get(0);
            updateListener = location -> {
                stopUpdates();
                deliver(location);
            };
            locationManager.requestLocationUpdates(provider, 0, 0, updateListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            // No location permission: no fix.
        }
    }

    private void stopUpdates() {
        if (locationManager != null && updateListener != null) {
            locationManager.removeUpdates(updateListener);
            updateListener = null;
        }
    }

    private void deliver(Location location) {
        Address address = null;
        if (option.isNeedAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    address = found.get(0);
                }
            } catch (Exception e) {
                // The geocoder could not answer: the fix goes without its address.
            }
        }
        BDLocation bdLocation = new BDLocation(location, address);
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(bdLocation);
        }
    }
}
