/*
 * Adapts walk records to plain text rows for a list view, reusing recycled TextViews and reading
 * each field through the record's getters.
 */
package com.zaltevex.lucas.walk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltevex.lucas.walk.bean.RecordBean;

import java.util.List;

/**
 * The rows of the walk records screen, over the list it is given (not a copy).
 */
public class RecordAdapter extends BaseAdapter {
	private final Context context;
	private final List<RecordBean> records;

	public RecordAdapter(Context context, List<RecordBean> records) {
		this.context = context;
		this.records = records;
	}

	public RecordBean getRecord(int position) {
		return records.get(position);
	}

	public void removeRecord(RecordBean record) {
		// Also changes the caller's list and doesn't call notifyDataSetChanged, so the caller has
		// to refresh the view.
		records.remove(record);
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the records' own ids, so an id stays with its record when others are
		// removed.
		return records.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		row.setPadding(24, 16, 24, 16);
		row.setTextColor(0xFF212121);
		RecordBean record = records.get(position);
		// Three lines: the date with start and end time, then duration and steps, then distance
		// and energy cost.
		row.setText(record.getMydate() + "  " + record.getStartTime() + " - " + record.getEndTime()
				+ "\n时长: " + record.getLastTime() + "  步数: " + record.getSteps()
				+ "\n距离: " + record.getDistance() + "  消耗: " + record.getEnergyCost());
		return row;
	}
}
