/*
 * Lists every stored walk record, highest id first, in a list whose rows can be swiped away.
 * onCreate loads the records from the shared database, binds them through RecordAdapter and shows
 * a marquee greeting built from the configured username and step count. A swipe reports a row
 * position to onValueChanged, which removes that record from the adapter and from the database,
 * then shows the empty view once the records list has no entries. onResume repeats that empty
 * check.
 */
package com.zaltevex.lucas.walk.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevex.lucas.walk.MyApplication;
import com.zaltevex.lucas.walk.R;
import com.zaltevex.lucas.walk.adapter.RecordAdapter;
import com.zaltevex.lucas.walk.bean.RecordBean;
import com.zaltevex.lucas.walk.util.AdManager;
import com.zaltevex.lucas.walk.util.TimeUtil;
import com.zaltevex.lucas.walk.view.AlwaysMarqueeView;
import com.zaltevex.lucas.walk.view.SlideCutListView;
import com.zaltevex.lucas.walk.view.ValueListener;

import java.util.ArrayList;

import net.tsz.afinal.FinalDb;

public class RecordActivity extends BaseActivity implements View.OnClickListener,ValueListener{

	//显示所有走路记录
	private FinalDb db;
	private ArrayList<RecordBean> records;
	private RecordAdapter adapter;
	private ImageView backButton;
	private TextView emptyView;
	private AlwaysMarqueeView marqueeView;
	private SlideCutListView listView;
	
	@Override
	public void onValueChanged(int position) {
		// The record is fetched before removal because the position indexes the adapter's contents
		// as they were when the row was swiped.
		RecordBean record = adapter.getRecord(position);
		adapter.removeRecord(record);
		adapter.notifyDataSetChanged();
		// Deletion goes through MainActivity.db, the same database onCreate read the records from.
		MainActivity.db.delete(record);
		if (records.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				this.finish();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_record);
		
		// 获取所有记录
		db = MainActivity.db;
		// "id desc" orders by id from highest to lowest, so a record with id 7 is listed above one
		// with id 3.
		records = (ArrayList<RecordBean>) db.findAll(RecordBean.class, "id desc");
		
		backButton = (ImageView)findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);

		marqueeView = (AlwaysMarqueeView)findViewById(R.id.walk_record_marquee);
		marqueeView.setText("亲爱的 " + MyApplication.config.getUsername()+", 你已行走 "
					+ MyApplication.config.getStepCount()+" 步,加油.");
		
		emptyView = (TextView)findViewById(R.id.emptyView);
		
		listView = (SlideCutListView)findViewById(R.id.record_list);
		listView.setRemoveListener(this);
		adapter = new RecordAdapter(this,records);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RecordItemClickListener(this)); 
		
		// The swipe-to-delete hint is shown only when there is at least one record.
		if(records.size() != 0){
			TimeUtil.showToast(this, "左右滑动可删除记录");
		}
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdManager.create(this).closeAd();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (records.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}
}
