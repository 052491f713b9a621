/* Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BaiduMap: keeps the location data, overlays and camera it is given. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private final List<Marker> overlays = new ArrayList<Marker>();
	private MyLocationConfiguration configuration;
	private MyLocationData locationData;
	private boolean locationEnabled;
	private float zoom;
	private LatLng target;

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		this.configuration = configuration;
	}

	public void setMyLocationEnabled(boolean enabled) {
		locationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		if (locationEnabled) {
			locationData = data;
		}
	}

	public MyLocationData getLocationData() {
		return locationData;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.zoom != null) {
			zoom = update.zoom;
		}
		if (update.target != null) {
			target = update.target;
		}
	}

	public void animateMapStatus(MapStatusUpdate update) {
		// This stub applies the change at once with no animation, unlike the Baidu SDK, which
		// animates the camera to the new status.
		setMapStatus(update);
	}

	public LatLng getTarget() {
		return target;
	}

	public Marker addOverlay(MarkerOptions options) {
		// This stub drops the icon from the options, so the marker keeps only its position and
		// title.
		Marker marker = new Marker(options.position, options.title);
		overlays.add(marker);
		return marker;
	}

	public List<Marker> getOverlays() {
		return overlays;
	}
}
