/*
 * Shows a searchable, letter-grouped city picker and stores the chosen city name in Global. A
 * cached "getCity" request is answered in onDone; if it fails, the bundled city_list.json asset is
 * parsed instead. onDone then posts WHAT_CALL_REFRESHDONE, so call runs prossData on the handler
 * to rebuild the groups, the adapter and the side index. Each edit of the search box sends the
 * request again, so every keystroke passes through onDone and prossData. prossData uses the views
 * that findViews looks up, so findViews must have run before a response arrives.
 */
package com.bratelio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.utils.Global;
import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.adapter.CityAdapter;
import com.bratelio.bean.resp.GetCityListResp;
import com.bratelio.bean.vo.City2;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectCityActivity extends BaseActivity {
	/**
	 * Replaced with a new instance on every rebuild; the child-click listener reads cities from
	 * whichever instance is current.
	 */
	private CityAdapter adapter;
	private LinearLayout linearLayout;
	private ExpandableListView expandableListView;
	/**
	 * Stays null until the first response is handled, and prossData dereferences it without a
	 * check.
	 */
	private GetCityListResp getCityListResp = null;
	/**
	 * Group tags in display order; an index here is also the group position in the list and the
	 * label position in the fast-scroll column.
	 */
	private ArrayList<String> tagsList;
	private EditText edKeyWords;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sxp_activity_select_city);
		processGetCityListResp();
	}

	/**
	 * Also called from the search box's text watcher, so each edit repeats the request and the
	 * rebuild.
	 */
	public void processGetCityListResp() {
		BaseReq baseReq = new BaseReq("getCity");
		baseReq.setEnableCache(true);
		baseReq.setGetCahe(true);
		ProcessManager.getInstance().addProcess(this, baseReq, this);
	}

	/**
	 * Builds the group order and the map from tag to cities. The tag 当 comes first when Global has
	 * a city, and 热 comes next only when the search box is empty. Letter groups follow in the
	 * order they first appear in the dictionary list. Example with no Global city, an empty search
	 * and cityDir values "B…", "S…", "B…": the tags become [热, B, S], and B holds two cities.
	 */
	private void prossData() {
		String keyWords = getTextFromEditText(edKeyWords);
		ArrayList<City2> hotCities = getCityListResp.getHotCityList();
		ArrayList<String> tagList = new ArrayList<String>();
		HashMap<String, ArrayList<City2>> hashMap = new HashMap<String, ArrayList<City2>>();
		if (Global.getInstance().getCity() != null) {
			ArrayList<City2> local = new ArrayList<City2>();
			City2 city = new City2();
			city.setCityName(Global.getInstance().getCity());
			city.setCityLatitude(String.valueOf(Global.getInstance().getLatitude()));
			city.setCityLongitude(String.valueOf(Global.getInstance().getLongitud()));
			local.add(city);
			tagList.add("当");
			hashMap.put("当", local);
		}
		if (TextUtils.isEmpty(keyWords)) {
			tagList.add("热");
			hashMap.put("热", hotCities);
		}

		ArrayList<City2> list = this.getCityListResp.getDicCityList();
		City2 c;
		ArrayList<City2> list1;
		String cityDir;
		String firstWords;
		for (int i = 0; i < list.size(); i++) {
			c = list.get(i);
			cityDir = c.getCityDir();
			// A city without a cityDir has no first letter to group by, so it is left out of every
			// group.
			if (cityDir == null || cityDir.length() < 1) {
				continue;
			}
			// The keyword is uppercased. A city is kept if the raw cityDir, the uppercased name or
			// the uppercased cityDir contains it; otherwise it is skipped.
			if (!Utils.isEmpty(keyWords)) {
				keyWords = keyWords.toUpperCase();
				boolean b = false;
				if (cityDir.contains(keyWords)) {
					b = true;
				} else if (c.getCityName() != null
						&& c.getCityName().toUpperCase().contains(keyWords)) {
					b = true;
				} else if (c.getCityDir() != null
						&& c.getCityDir().toUpperCase().contains(keyWords)) {
					b = true;
				}
				if (b == false) {
					continue;
				}
			}

			// The group key is the first character of cityDir as stored, not uppercased, so "b"
			// and "B" would form separate groups.
			firstWords = cityDir.substring(0, 1);
			list1 = hashMap.get(firstWords);
			// The first sighting of a letter appends its tag, which keeps tag order in line with
			// list order.
			if (list1 == null) {
				tagList.add(firstWords);
				list1 = new ArrayList<City2>();
				hashMap.put(firstWords, list1);
			}
			list1.add(c);
		}

		// Must be set before updateFastScroll below, which builds its labels from this field.
		tagsList = tagList;

		adapter = new CityAdapter(this);
		adapter.setTags(tagList);
		adapter.setCitysMap(hashMap);
		expandableListView.setAdapter(adapter);
		updateFastScroll();
		// Expands every group; since group clicks are consumed, the groups stay open.
		for (int i = 0; i < tagsList.size(); i++) {
			expandableListView.expandGroup(i);
		}
	}

	@Override
	public boolean onDone(BaseResp responseBean) {
		// Responses for other keys are ignored here but still return true.
		if ("getCity".equals(responseBean.getKey())) {
			if (responseBean.isSuccess()) {
				getCityListResp = (GetCityListResp) responseBean;

			} else {
				// Fallback to the bundled asset. A parse or read exception is swallowed, which
				// leaves getCityListResp unchanged (still null if this is the first response).
				try {
					getCityListResp = JSON.parseObject(Utils
							.readByteArrayFromStream(getAssets().open(
									"city_list.json")), GetCityListResp.class);
				} catch (Exception e) {
				}
			}
			// Hands the rebuild to the handler through call rather than running it in this
			// callback.
			runCallFunctionInHandler(Constants.WHAT_CALL_REFRESHDONE);
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void call(int id, Object... args) {
		if (id == Constants.WHAT_CALL_REFRESHDONE) {
			prossData();
		}
	}

	@Override
	public void findViews() {
		linearLayout = (LinearLayout) findViewById(R.id.LinearLayoutFastScroll);
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);

		expandableListView.setGroupIndicator(null);
		// An empty adapter is attached up front, so the list has an adapter before any data
		// arrives.
		adapter = new CityAdapter(this);
		expandableListView.setAdapter(adapter);
		edKeyWords = (EditText) findViewById(R.id.edKeyWords);
	}

	protected void gotoByIndex(int index) {
		// Indexes outside the current tags are ignored.
		if (tagsList != null && index >= 0 && index < tagsList.size()) {
			expandableListView.setSelectedGroup(index);
		}
	}

	/**
	 * Rebuilds the index column with one label per tag. Each label has height 0 and weight 1, so
	 * the labels split the column height equally, which the touch mapping in addAction relies on.
	 */
	public void updateFastScroll() {
		linearLayout.removeAllViews();
		if (tagsList != null && tagsList.size() > 0) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0);

			layoutParams.weight = 1;

			for (int i = 0; i < tagsList.size(); i++) {
				TextView textView = new TextView(SelectCityActivity.this);
				textView.setTextColor(0xFF206EFB);
				textView.setText(tagsList.get(i));
				textView.setTextSize(10);
				textView.setGravity(Gravity.CENTER);

				linearLayout.addView(textView, layoutParams);
			}
		}
	}

	@Override
	public void addAction() {
		edKeyWords.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any change in the text re-requests the list; the filter itself is applied in
				// prossData.
				processGetCityListResp();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Touches map to a group by height: itemHeight = column height / tag count, and index = y
		// / itemHeight, clamped to the valid range. Example: a 600 px column with 20 tags gives 30
		// px per tag, so y = 95 selects index 3 and y = 700 is clamped to 19.
		linearLayout.setLongClickable(true);
		linearLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (tagsList != null && tagsList.size() > 0) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE: {
						float itemHeight = (float) (linearLayout.getHeight())
								/ (float) tagsList.size();
						int index = (int) (event.getY() / itemHeight);
						if (index < 0) {
							index = 0;
						}
						if (index > tagsList.size() - 1) {
							index = tagsList.size() - 1;
						}

						gotoByIndex(index);
					}
						break;

					default:
						break;
					}
				}
				// Returning false leaves the event unconsumed.
				return false;
			}
		});

		expandableListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// Returning true consumes group clicks, so groups cannot be collapsed.
						return true;
					}
				});
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Reads the City2 from the adapter built by the latest prossData, saves its name
				// to Global, persists it with syncCache and returns RESULT_OK to the caller.
				City2 city = (City2) adapter.getChild(groupPosition,
						childPosition);
				Global.getInstance().setCity(city.getCityName());
				Global.getInstance().syncCache(SelectCityActivity.this);
				setResult(Activity.RESULT_OK);
				finish();
				return true;
			}
		});
	}

	@Override
	public BaseFragment getFragment() {
		return null;
	}

}
