/*
 * Handles the result of one paged bills query started by BillsLoadCallback. It shows the loading
 * dialog when the query starts, appends each returned batch to the activity's adapter and advances
 * the page, then decides whether more pages may be loaded. Everything it touches (the dialog,
 * adapter, page, refreshing flag and list view) lives on the activity it reaches through the
 * callback.
 */
package com.zaltevex.lucas.walk.activity;

import cn.bmob.v3.listener.FindListener;

import com.zaltevex.lucas.walk.bean.UserInfoBean;
import com.zaltevex.lucas.walk.util.TimeUtil;

import java.util.List;

final class BillsFindListener extends FindListener<UserInfoBean> {
	final BillsLoadCallback loadCallback;

	BillsFindListener(BillsLoadCallback loadCallback) {
		super();
		this.loadCallback = loadCallback;
	}

	public final void onError(int errorCode, String msg) {
		if (loadCallback.activity.progressDialog.isShowing())
			loadCallback.activity.progressDialog.dismiss();
		TimeUtil.showToast(loadCallback.activity, "加载失败:" + msg);
		loadCallback.activity.listView.finishLoadMore();
	}

	public final void onStart() {
		super.onStart();
		if (!loadCallback.activity.progressDialog.isShowing())
			loadCallback.activity.showLoadingDialog();
	}

	public final void onSuccess(List<UserInfoBean> beans) {
		if (loadCallback.activity.progressDialog.isShowing())
			loadCallback.activity.progressDialog.dismiss();
		// Only a non-empty batch outside a refresh is appended and moves page forward, so the next
		// skip advances by ten.
		if ((beans != null) && (!beans.isEmpty())
				&& (!loadCallback.activity.refreshing)) {
			loadCallback.activity.adapter.addAll(beans);
			loadCallback.activity.page = (1 + loadCallback.activity.page);
		}
		// Ten is the page size. For example, a batch of 7 turns load-more off and shows the
		// no-more-data toast.
		if ((loadCallback.activity.adapter.getCount() >= 10)
				&& (beans.size() >= 10)) {
			loadCallback.activity.listView.setLoadMoreEnabled(true);
		} else {
			loadCallback.activity.listView.setLoadMoreEnabled(false);
			TimeUtil.showToast(loadCallback.activity, "亲,木有更多数据了哦");
		}
		// Ends whichever list gesture started this query.
		if (loadCallback.activity.refreshing) {
			loadCallback.activity.listView.finishRefresh();
		} else {
			loadCallback.activity.listView.finishLoadMore();
		}
	}
}
