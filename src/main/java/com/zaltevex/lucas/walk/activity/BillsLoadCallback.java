/*
 * Starts loading the next page of bills, clearing refreshing first so BillsFindListener appends
 * the results.
 */
package com.zaltevex.lucas.walk.activity;

import com.zaltevex.lucas.walk.view.NoArgCallback;

final class BillsLoadCallback implements NoArgCallback {
	final BillsActivity activity;

	BillsLoadCallback(BillsActivity activity) {
		this.activity = activity;
	}

	public final void perform() {
		activity.refreshing = false;
		// Skips ten rows per loaded page; for example, page 2 skips 20.
		activity.query.setSkip(10 * activity.page);
		activity.query.findObjects(activity, new BillsFindListener(this));
	}
}
