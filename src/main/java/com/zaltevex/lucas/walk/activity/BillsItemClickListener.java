/*
 * Receives taps on rows of the bills list; the handler body is empty, so a tap changes nothing.
 */
package com.zaltevex.lucas.walk.activity;

import android.view.View;
import android.widget.AdapterView;

final class BillsItemClickListener implements AdapterView.OnItemClickListener {
	final BillsActivity activity;

	BillsItemClickListener(BillsActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

	}
}
