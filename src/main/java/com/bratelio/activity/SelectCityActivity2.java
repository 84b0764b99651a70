/*
 * Shows a searchable, letter-grouped city list and lets the user make a listed city, or the
 * located one, the current city. loadCityList builds the groups from the list already held, from
 * stored data, or from the bundled city_list.json asset. The search watcher reruns it on every
 * text change, and each run also rebuilds the letter bar, whose touches map to group indexes
 * through scrollToGroup. On resume the location service is started when no city has been located,
 * and MSG_LOCATION_UPDATED refreshes the location line. A picked city is saved through
 * AccountInfoUtils and AppGlobals.currentCity.
 */
package com.bratelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bratelio.R;
import com.bratelio.adapter.CityAdapter;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.GetCityListResp;
import com.bratelio.bean.vo.City2;
import com.bratelio.utils.AccountInfoUtils;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class SelectCityActivity2 extends BaseActivity {
	private TextView cityNameView;
	private View locationView;
	private EditText searchEdit;
	private ExpandableListView cityListView;
	private Button clearButton;
	LinearLayout fastScrollBar;

	CityAdapter cityAdapter;
	/**
	 * Loaded once and reused; each search only refilters it.
	 */
	GetCityListResp cityList = null;

	/**
	 * Message id taken from the shared counter when the class loads; successful responses are
	 * forwarded under it.
	 */
	private static final int requestCode = nextMessageId++;

	/**
	 * Group titles in display order; the letter bar and scrollToGroup index into this list.
	 */
	ArrayList<String> groupTitles;

	@Override
	public void onClick(View v) {
		if (clearButton == v) {
			setInputText(searchEdit, "");
		} else if (v == locationView) {
			// A supported located city is taken only when it differs from the current one;
			// otherwise the caller gets RESULT_CANCELED.
			if (AppGlobals.supportedLocatedCity != null && !AppGlobals.supportedLocatedCity.equals(AppGlobals.currentCity)) {
				AppGlobals.currentCity = AppGlobals.supportedLocatedCity;
				AccountInfoUtils.saveCity(this, AppGlobals.currentCity);

				setResult(RESULT_OK);
			} else {
				setResult(RESULT_CANCELED);
			}

			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hisun_activity_city_list);

		initViews();
		bindListeners();

		// 加载城市列表
		loadCityList();

		MobclickAgent.onEvent(this, "城市列表");
	}

	public void loadCityList() {
		// Sources are tried in order: the copy already held, the stored list, then the asset.
		if (cityList == null) {
			cityList = AccountInfoUtils.getCityList(this);

			if (cityList == null) {
				try {
					InputStream in = getAssets().open("city_list.json");
					cityList = JSON.parseObject(StringUtils.readString(in), GetCityListResp.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		String mCityName = getInputText(searchEdit);

		ArrayList<City2> lagacyCities = cityList.getHotCities();
		ArrayList<String> characters = new ArrayList<String>();
		HashMap<String, ArrayList<City2>> citiesMap = new HashMap<String, ArrayList<City2>>();

		// With no search text the hot cities head the list under "热"; a search shows only matching
		// dictionary cities.
		if (StringUtils.isEmpty(mCityName)) {
			characters.add("热");
			citiesMap.put("热", lagacyCities);
		}

		ArrayList<City2> newCities = cityList.getDicCities();

		for (int i = 0; i < newCities.size(); i++) {
			City2 city = newCities.get(i);
			String mPinYin = city.getCityDir();

			// Cities without a cityDir are left out, since their group comes from its first
			// character.
			if (mPinYin == null || mPinYin.length() < 1)
				continue;

			if (!StringUtils.isEmpty(mCityName)) {
				boolean isFit = false;
				// The query is upper-cased and compared with cityDir as it is, and with the
				// upper-cased name and cityPin. For example "bei" becomes "BEI" and matches a city
				// whose cityDir is "BEIJING", which then goes under "B".
				mCityName = mCityName.toUpperCase();

				if (mPinYin.contains(mCityName)) {
					isFit = true;
				} else if (city.getCityName() != null && city.getCityName().toUpperCase().contains(mCityName)) {
					isFit = true;
				} else if (city.getCityPin() != null && city.getCityPin().toUpperCase().contains(mCityName)) {
					isFit = true;
				}

				if (!isFit)
					continue;
			}

			// Groups appear in the order their first city appears in the dictionary list, not
			// sorted.
			String character = mPinYin.substring(0, 1);
			ArrayList<City2> cityss = citiesMap.get(character);
			if (cityss == null) {
				characters.add(character);
				cityss = new ArrayList<City2>();
				citiesMap.put(character, cityss);
			}

			cityss.add(city);
		}

		groupTitles = characters;
		// Each rebuild gets a new adapter; every group is then expanded, and GroupClickListener
		// keeps them open.
		cityAdapter = new CityAdapter(this);
		cityAdapter.setTags(characters);
		cityAdapter.setCitysMap(citiesMap);
		cityListView.setAdapter(cityAdapter);

		// 填充
		fillFastScroll();

		for (int i = 0; i < groupTitles.size(); i++) {
			cityListView.expandGroup(i);
		}
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		if (resp.isSuccess()) {
			GetCityListResp cityResp = (GetCityListResp) resp;

			sendMessage(requestCode, cityResp);
		}

		return false;
	}

	@Override
	public void onResume() {
		super.onResume();

		refreshLocationText();

		if (AppGlobals.locatedCity == null) {
			startService(new Intent(this, LocationServiceAMap.class));
		}
	}

	@Override
	public void onMessage(int what, Object... obj) {
		if (MSG_LOCATION_UPDATED == what) {
			refreshLocationText();
		}
	}

	@Override
	public void initViews() {
		super.initViews();

		fastScrollBar = (LinearLayout) findViewById(R.id.LinearLayoutFastScroll);
		cityNameView = (TextView) findViewById(R.id.textViewCityName);
		locationView = findViewById(R.id.layoutLocCity);
		cityListView = (ExpandableListView) findViewByName("expandableListView");
		// The null indicator hides the group arrows.
		cityListView.setGroupIndicator(null);

		// An empty adapter gives the list one before loadCityList replaces it.
		cityAdapter = new CityAdapter(this);
		cityListView.setAdapter(cityAdapter);

		clearButton = (Button) findViewById(R.id.buttonSearchClear);
		searchEdit = (EditText) findViewById(R.id.editTextKeyWords);
	}

	protected void scrollToGroup(int index) {
		// Indexes outside the titles, such as those from a touch dragged past the bar, are
		// ignored.
		if (groupTitles == null || index < 0 || index >= groupTitles.size())
			return;

		cityListView.setSelectedGroup(index);
	}

	public void fillFastScroll() {
		fastScrollBar.removeAllViews();

		if (groupTitles == null || groupTitles.size() <= 0)
			return;

		// Height 0 with weight 1 gives each letter an equal share of the bar, which is what the
		// touch mapping in FastScrollTouchListener relies on.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		params.weight = 1;

		for (int i = 0; i < groupTitles.size(); i++) {
			TextView view = new TextView(this);
			view.setTextColor(0xFF333333);
			view.setText(groupTitles.get(i));
			view.setTextSize(12);
			view.setGravity(Gravity.CENTER);

			fastScrollBar.addView(view, params);
		}
	}

	public void refreshLocationText() {
		// Three cases: a supported located city, a located but unsupported city, or none yet.
		if (AppGlobals.supportedLocatedCity != null) {
			cityNameView.setText("当前定位城市:" + AppGlobals.supportedLocatedCity);
		} else if (AppGlobals.locatedCity != null) {
			cityNameView.setText("当前定位城市:" + AppGlobals.locatedCity + "(暂不支持)");
		} else {
			cityNameView.setText("暂未定位到城市");
		}
	}

	@Override
	public void bindListeners() {
		super.bindListeners();

		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		clearButton.setOnClickListener(this);
		locationView.setOnClickListener(this);

		// 快速滚动条
		fastScrollBar.setLongClickable(true);
		fastScrollBar.setOnTouchListener(new FastScrollTouchListener(this));

		// 城市列表
		cityListView.setOnGroupClickListener(new GroupClickListener(this));
		cityListView.setOnChildClickListener(new ChildClickListener(this));
	}

	@Override
	public void onDestroy() {
		AppGlobals.log((Object) AppGlobals.currentCity);

		super.onDestroy();
	}

	/** A city picked from the list becomes the current city. */
	static class ChildClickListener implements ExpandableListView.OnChildClickListener {
		final SelectCityActivity2 activity;

		ChildClickListener(SelectCityActivity2 activity) {
			this.activity = activity;
		}

		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			// Children come from the current adapter, so the positions refer to the filtered list
			// on screen.
			City2 city = (City2) activity.cityAdapter.getChild(groupPosition, childPosition);
			AppGlobals.currentCity = city.getCityName();
			AccountInfoUtils.saveCity(activity, AppGlobals.currentCity);
			activity.setResult(RESULT_OK);
			activity.finish();
			return true;
		}
	}

	/** The groups stay open: a tap on a letter does not fold it. */
	static class GroupClickListener implements ExpandableListView.OnGroupClickListener {
		final SelectCityActivity2 activity;

		GroupClickListener(SelectCityActivity2 activity) {
			this.activity = activity;
		}

		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			return true;
		}
	}

	/** Touching the letter bar scrolls to the letter under the finger. */
	static class FastScrollTouchListener implements View.OnTouchListener {
		final SelectCityActivity2 activity;

		FastScrollTouchListener(SelectCityActivity2 activity) {
			this.activity = activity;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (activity.groupTitles != null && v.getHeight() > 0) {
				// The finger's share of the bar height picks the group. On a 600-pixel bar with 20
				// groups, a touch at y 450 gives 450 / 600 * 20 = 15. The cast truncates toward
				// zero, so y -10 still gives 0. A touch at y -40 gives -1 and one at y 600 gives
				// 20, and scrollToGroup drops both.
				activity.scrollToGroup((int) (event.getY() / v.getHeight() * activity.groupTitles.size()));
			}
			// Returning true keeps the later events of the same gesture coming to this listener.
			return true;
		}
	}

	/** Each change of the search text lists the cities that match it. */
	static class SearchTextWatcher implements TextWatcher {
		final SelectCityActivity2 activity;

		SearchTextWatcher(SelectCityActivity2 activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The whole list is rebuilt from cityList on each change, so clearing the text brings
			// the hot group back.
			activity.loadCityList();
		}
	}
}
