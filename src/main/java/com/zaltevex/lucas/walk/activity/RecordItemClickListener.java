/*
 * Bound to `RecordActivity`'s list. Item clicks are accepted and change nothing, whatever the
 * position or id.
 */
package com.zaltevex.lucas.walk.activity;

import android.view.View;
import android.widget.AdapterView;

final class RecordItemClickListener implements AdapterView.OnItemClickListener {
final RecordActivity activity;

    RecordItemClickListener(RecordActivity recordactivity) {
        activity = recordactivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id){
    	
    }
}
