/*
 * Handles a fix from the Baidu location client for `MyLocationActivity`. It stores the fix and its
 * address on the activity, shows the address, and adds a marker. It then requests a share link,
 * updates the my-location layer and recentres the map once if asked. Finally it stops the client.
 * `LocationOrientationListener` later reuses the stored radius and coordinates.
 */
package com.zaltevex.lucas.walk.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.share.LocationShareURLOption;
import com.zaltevex.lucas.walk.MyApplication;
import com.zaltevex.lucas.walk.R;

public final class LocationListener
    implements BDLocationListener {

    final MyLocationActivity activity;

    public LocationListener(MyLocationActivity mylocationactivity) {
        activity = mylocationactivity;
    }

    @Override
    public final void onReceiveLocation(BDLocation bdlocation) {
        // A null fix, or a map view that is already gone, shows the failure text and returns
        // before anything is stored. The client is not stopped on this path.
        if (bdlocation == null || activity.mapView == null) {

        activity.addressView.setText("无法获取位置");
            return;
        }
        activity.lastLocation = bdlocation;
        // The static `MyLocationActivity.address` is assigned inside the test. A missing address
        // stops the client, but the coordinates, marker and map are still updated below.
        if((MyLocationActivity.address = bdlocation.getAddrStr())!=null){
        activity.addressView.setText(bdlocation.getAddrStr());}
        else{
        activity.locationClient.stop();
        activity.addressView.setText("无法获取位置");
        }
        activity.latitude = bdlocation.getLatitude();
        activity.longitude = bdlocation.getLongitude();
        activity.radius = bdlocation.getRadius();

        // The heading comes from `activity.direction`, which `LocationOrientationListener` keeps
        // up to date. The accuracy is the fix radius.
        MyLocationData data = new MyLocationData.Builder().accuracy(bdlocation.getRadius()).direction(activity.direction).latitude(activity.latitude).longitude(activity.longitude).build();
        LatLng latlng = new LatLng(bdlocation.getLatitude(), bdlocation.getLongitude());
        MarkerOptions markeroptions = (new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker))).title(activity.lastLocation.getAddrStr()).position(latlng);
        // Each handled fix adds a new marker overlay. The reference is kept so the share request
        // can read its position and title.
        activity.marker = (Marker)activity.baiduMap.addOverlay(markeroptions);
 
        if (activity.shareUrlSearch != null && MyApplication.isNetworkAvailable())
            try {
                activity.shareUrlSearch.requestLocationShareUrl((new LocationShareURLOption()).location(activity.marker.getPosition()).snippet("天天计步器分享地址").name(activity.marker.getTitle()));
            }
            catch (IllegalArgumentException illegalargumentexception) {
                illegalargumentexception.printStackTrace();
            }
        activity.baiduMap.setMyLocationData(data);
        // Both flags are cleared before the animation, so one request recentres the map once and
        // later fixes move only the location layer.
        if (activity.autoCenter || activity.locating) {
            MyLocationActivity.disableAutoCenter(activity);
            MyLocationActivity.clearLocatingFlag(activity);
            MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory.newLatLng(latlng);
            activity.baiduMap.animateMapStatus(mapstatusupdate);
        }

        activity.locationClient.stop();
        return;
    }


}
