/*
 * Handles a user-list query for the activity held by `BillsRefreshListener`. The loading dialog
 * opens at the start unless it is already showing. On success, a non-empty list replaces the
 * adapter contents, but only while refreshing or on page 1. Load-more stays enabled only with at
 * least 10 rows: 9 rows disable it and 10 enable it. Errors show the server message and end the
 * refresh.
 */
package com.zaltevex.lucas.walk.activity;

import cn.bmob.v3.listener.FindListener;

import com.zaltevex.lucas.walk.bean.UserInfoBean;
import com.zaltevex.lucas.walk.util.TimeUtil;

import java.util.List;

final class UserListFindListener extends FindListener<UserInfoBean> {

    final BillsRefreshListener parentListener;

    UserListFindListener(BillsRefreshListener billsrefreshlistener) {
        parentListener = billsrefreshlistener;
    }

    @Override
    public final void onError(int errorCode, String msg) {
        if (parentListener.activity.progressDialog.isShowing())
            parentListener.activity.progressDialog.dismiss();
        TimeUtil.showToast(parentListener.activity, "加载失败:" + msg);
        parentListener.activity.listView.finishRefresh();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (!parentListener.activity.progressDialog.isShowing())
            parentListener.activity.showLoadingDialog();
    }

    @Override
    public final void onSuccess(List<UserInfoBean> list) {
        if (parentListener.activity.progressDialog.isShowing())
            parentListener.activity.progressDialog.dismiss();
        // An empty or null list keeps the rows already shown. Results on a later page without
        // refreshing also leave the adapter unchanged here.
        if (list != null && !list.isEmpty() && (parentListener.activity.refreshing || parentListener.activity.page == 1)) {
            parentListener.activity.adapter.clear();
            parentListener.activity.adapter.addAll(list);
        }
        if (parentListener.activity.adapter.getCount() < 10)
            parentListener.activity.listView.setLoadMoreEnabled(false);
        else
            parentListener.activity.listView.setLoadMoreEnabled(true);
        // Ends whichever gesture is in progress. onError closes the dialog and ends the refresh.
        if (parentListener.activity.refreshing)
            parentListener.activity.listView.finishRefresh();
        else
            parentListener.activity.listView.finishLoadMore();
        return;
    }
}
