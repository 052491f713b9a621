/*
 * Shows a ranking of users in a pull-to-refresh, load-more list with a banner ad, and closes when
 * the replay view is tapped. onCreate builds one shared query of ten rows per request, sorted by
 * steps from highest down. It hands the activity to separate refresh, load and item-click
 * listeners, which can reach its page, query, adapter, dialog and refreshing flag.
 */
package com.zaltevex.lucas.walk.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.bmob.v3.BmobQuery;

import com.zaltevex.lucas.walk.R;
import com.zaltevex.lucas.walk.adapter.UserRankAdapter;
import com.zaltevex.lucas.walk.bean.UserInfoBean;
import com.zaltevex.lucas.walk.util.AdManager;
import com.zaltevex.lucas.walk.view.CustomListView;

public class BillsActivity extends BaseActivity implements View.OnClickListener {

	CustomListView listView = null;

	/**
	 * 当前页码
	 */
	int page = 1;

	/**
	 * 适配器
	 */
	UserRankAdapter adapter;
	/**
	 * Reused by every request; its limit and order are set once in onCreate.
	 */
	BmobQuery<UserInfoBean> query;
	ProgressDialog progressDialog;
	boolean refreshing = false;

	/**
	 * 显示加载的进度条
	 */
	public final void showLoadingDialog() {
		// Needs the dialog built in onCreate, so only call this after creation.
		progressDialog.setMessage("加载中...");
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.replay:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bills);
		progressDialog = new ProgressDialog(this);
		query = new BmobQuery<UserInfoBean>();
		query.setLimit(10);
		// The leading minus sorts descending, so the highest step counts come first.
		query.order("-steps");
		AdManager.create(this).showBanner();
		listView = (CustomListView) findViewById(R.id.lv_bills);
		listView.setOnRefreshListener(new BillsRefreshListener(this));
		listView.setOnLoadListener(new BillsLoadCallback(this));
		listView.setOnItemClickListener(new BillsItemClickListener(this));
		adapter = new UserRankAdapter(this);
		listView.setAdapter(adapter);
		// Starts the first refresh right after the adapter is attached.
		listView.startRefresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the ad whose banner onCreate showed.
		AdManager.create(this).closeAd();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
