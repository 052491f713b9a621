package com.zaltevex.lucas.walk.activity;

import com.baidu.mapapi.map.MyLocationData;

final class LocationOrientationListener implements com.zaltevex.lucas.walk.sensor.StepListener {
    final MyLocationActivity activity;

     LocationOrientationListener(MyLocationActivity mylocationactivity) {
        activity = mylocationactivity;
    }

     @Override
     public final void onStepChanged(float f) {
        // Truncates the reading, so 123.7f becomes 123. accuracy feeds direction, and bearing,
        // which holds the fix radius, feeds accuracy.
        activity.accuracy = (int)f;
        MyLocationData data = new MyLocationData.Builder().accuracy(activity.bearing).direction(activity.accuracy).latitude(activity.latitude).longitude(activity.longitude).build();
        activity.baiduMap.setMyLocationData(data);
    }
}
