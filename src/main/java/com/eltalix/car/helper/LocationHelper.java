package com.eltalix.car.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.util.List;

import com.eltalix.car.common.rxevent.OnGetLocationEvent;
import com.hanyousoft.hylibrary.util.RxBus;

/**
 * 定位：用系统定位服务取一次位置，存入location并发出OnGetLocationEvent
 */
public class LocationHelper implements LocationListener {

    public static Location location;

    private final LocationManager locationManager;
    private final Context context;

    public LocationHelper(Activity activity) {
        context = activity.getApplicationContext();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 有上次的位置时直接使用，否则请求一次定位；没有定位权限或定位服务时不做任何事
     */
    @SuppressLint("MissingPermission")
    public void start() {
        if (locationManager == null || ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        List<String> providers = locationManager.getProviders(true);
        if (providers.isEmpty()) {
            return;
        }
        String provider = providers.contains(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : providers.get(0);
        Location lastKnown = locationManager.getLastKnownLocation(provider);
        if (lastKnown != null) {
            onLocationChanged(lastKnown);
        } else {
            locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
        }
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        location = newLocation;
        RxBus.getDefault().post(new OnGetLocationEvent("" + newLocation.getLongitude(), "" + newLocation.getLatitude()));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
