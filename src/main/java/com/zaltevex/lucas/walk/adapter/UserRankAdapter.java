/*
 * Holds its own list of ranked users, in the order they arrive, and renders each one as a single
 * text row.
 */
package com.zaltevex.lucas.walk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltevex.lucas.walk.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the ranking: place, name and steps.
 */
public class UserRankAdapter extends BaseAdapter {
	private final Context context;
	private final List<UserInfoBean> users = new ArrayList<UserInfoBean>();

	public UserRankAdapter(Context context) {
		this.context = context;
	}

	public void clear() {
		users.clear();
		// Both clear and addAll notify the list, so a refresh is clear followed by addAll.
		notifyDataSetChanged();
	}

	public void addAll(List<UserInfoBean> list) {
		users.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable across a clear.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		row.setPadding(24, 24, 24, 24);
		row.setTextColor(0xFF212121);
		row.setTextSize(16);
		UserInfoBean user = users.get(position);
		// The place is just position + 1, so users must be added best first. The third row reads
		// "3.  name    steps 步".
		row.setText((position + 1) + ".  " + user.getUsername() + "    " + user.getSteps() + " 步");
		return row;
	}
}
