package com.zaltevex.lucas.walk.activity;

import com.zaltevex.lucas.walk.view.NoArgListener;

final class BillsRefreshListener implements NoArgListener{

	final BillsActivity activity;

	BillsRefreshListener(BillsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void execute() {
		// A refresh restarts from page 1 with skip 0. Load-more stays off while refreshing is set.
		activity.page = 1;
		activity.refreshing = true;
		activity.listView.setLoadMoreEnabled(false);
		activity.query.setSkip(0);
		activity.query.findObjects(activity, new UserListFindListener(this));
	}
	
}
