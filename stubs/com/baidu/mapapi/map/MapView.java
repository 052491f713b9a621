/*
 * Stand-in for the Baidu map SDK's view (com.baidu.mapapi.map.MapView), a renderer that is not
 * rebuilt: a plain grey view whose BaiduMap keeps what it is given.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap();
	private boolean paused;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFE0E0E0);
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Only sets a flag; the real view pauses rendering.
	 */
	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
	}

	public void onDestroy() {
		map.getOverlays().clear();
	}
}
