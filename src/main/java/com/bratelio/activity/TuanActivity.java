/*
 * Lists the deals passed in the "list" parcelable extra and opens the page of a tapped deal in
 * WebActivity; with no deals the screen closes at once.
 */
package com.bratelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bratelio.R;
import com.bratelio.activity.adapter.TuanAdapter;
import com.bratelio.bean.vo.DianpingGroup;

import java.util.ArrayList;

public class TuanActivity extends BaseActivity {

	private ListView listView;
	TuanAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hisun_activity_tuan);

		initViews();
		bindListeners();
		
		ArrayList list = getIntent().getParcelableArrayListExtra("list");
		
		// An absent or empty list closes the screen, and no adapter is set then.
		if (list == null || list.size() < 1) {
			finish();
		} else {
			adapter = new TuanAdapter(this);
			adapter.setData(list);
			
			listView.setAdapter(adapter);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onMessage(int what, Object... obj) {
	}

	@Override
	public void initViews() {
		super.initViews();

		listView = (ListView) findViewByName("listViewTuan");
	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		
		// The listener is bound before any adapter exists; taps only reach it once the list has
		// items.
		listView.setOnItemClickListener(new TuanItemClickListener(this));
	}

	/** A deal opens its page. */
	static class TuanItemClickListener implements AdapterView.OnItemClickListener {
		final TuanActivity activity;

		TuanItemClickListener(TuanActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The tapped item is read from the adapter and cast to DianpingGroup, and its url goes
			// to WebActivity in the "url" extra.
			DianpingGroup group = (DianpingGroup) parent.getItemAtPosition(position);
			activity.startActivity(new Intent(activity, WebActivity.class).putExtra("url", group.getUrl()));
		}
	}
}
