/* Stand-in for the Baidu map SDK's com.baidu.mapapi.search.share.LocationShareURLOption: what a share link is for. */
package com.baidu.mapapi.search.share;

import com.baidu.mapapi.model.LatLng;

public class LocationShareURLOption {
	LatLng location;
	String snippet;
	String name;

	public LocationShareURLOption location(LatLng location) {
		this.location = location;
		return this;
	}

	public LocationShareURLOption snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public LocationShareURLOption name(String name) {
		this.name = name;
		return this;
	}
}
