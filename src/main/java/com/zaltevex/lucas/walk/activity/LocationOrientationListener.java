/*
 * Keeps the map's my-location heading in step with the direction sensor. Each reading rebuilds the
 * location data.
 */
package com.zaltevex.lucas.walk.activity;

import com.baidu.mapapi.map.MyLocationData;

final class LocationOrientationListener implements com.zaltevex.lucas.walk.sensor.StepListener {
    final MyLocationActivity activity;

     LocationOrientationListener(MyLocationActivity mylocationactivity) {
        activity = mylocationactivity;
    }

     @Override
     public final void onDirectionChanged(float direction) {
        // Truncates the reading, so 123.7f becomes 123.
        activity.direction = (int)direction;
        // The radius and coordinates are whatever `LocationListener` last stored, so only the
        // heading changes on each reading.
        MyLocationData data = new MyLocationData.Builder().accuracy(activity.radius).direction(activity.direction).latitude(activity.latitude).longitude(activity.longitude).build();
        activity.baiduMap.setMyLocationData(data);
    }
}
