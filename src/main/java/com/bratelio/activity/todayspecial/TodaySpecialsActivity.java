package com.bratelio.activity.todayspecial;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.activity.BaseActivity;
import com.bratelio.activity.adapter.DateAdapter;
import com.bratelio.activity.adapter.SpecialTopicAdapter;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.GetBankSpecialTopicLstReqData;
import com.bratelio.bean.resp.GetBankSpecialTopicLstResp;
import com.bratelio.bean.vo.SpecialDayTopicList;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.RequestHandle;
import com.bratelio.utils.RequestManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/** 今日特惠活动页面 */
public class TodaySpecialsActivity extends BaseActivity {
	private GridView dayGrid;
	private TextView weekDayView;
	private TextView lunarView;
	private TextView emptyView;
	ArrayList<SpecialDayTopicList> topics;
	DateAdapter dateAdapter;
	private SpecialTopicAdapter topicAdapter;
	private ListView topicListView;
	RequestHandle requestHandle;
	String queryDate;
	private String lunarDate;

	int year;
	int month;
	int day;
	int weekDay;
	ArrayList<DayItem> dayItems = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hisun_activity_today_specials);
		initViews();
		initData();
		MobclickAgent.onEvent(this, "今日特惠");
	}

	@Override
	public void initViews() {
		super.initViews();
		dayGrid = (GridView) findViewById(R.id.gridView);
		weekDayView = (TextView) findViewById(R.id.textViewWeekDay);
		lunarView = (TextView) findViewById(R.id.textViewLunarCalendar);
		topicListView = (ListView) findViewById(R.id.myListViewBank);
		emptyView = (TextView) findViewById(R.id.textViewListNull);

	}

	@Override
	public void initData() {
		super.initData();
		topicAdapter = new SpecialTopicAdapter(this);
		initDates();
		showLoading();
		loadTopics(1);
		dateAdapter = new DateAdapter(this);
		dayGrid.setAdapter(dateAdapter);
		dateAdapter.setDays(dayItems);
		// The first week ends with today, so today's cell is at index weekDay - 1. Sunday (1)
		// gives index 0 and Saturday (7) gives index 6.
		dateAdapter.setSelectedPosition(weekDay - 1);
		dateAdapter.notifyDataSetChanged();
		dayGrid.setOnItemClickListener(new DayClickListener(this));
		weekDayView.setText("今天星期" + getWeekDayName(weekDay));
		// lunarDate is the "MMdd" key used for the festival lookup.
		if (AppGlobals.getFestivalName(lunarDate) != null) {
			lunarView.setText("阴历" + getLunarYearLabel() + "  "
					+ AppGlobals.getFestivalName(lunarDate));
		} else {
			lunarView.setText("农历" + getLunarYearLabel());
		}
		topicListView.setOnItemClickListener(new TopicClickListener(this));
	}

	@Override
	public void handleMessage(int what, Object... params) {
		if (what == MSG_TOPIC_LIST_LOADED) {
			GetBankSpecialTopicLstResp resp = (GetBankSpecialTopicLstResp) params[0];
			topicAdapter.setTopics(resp.getSpecialDayTopicList());
			topicAdapter.notifyDataSetChanged();
			if (topicAdapter.getCount() == 0 || params[0] == null) {
				topicListView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			} else {
				topicListView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}
			dismissLoading();
		} else if (what == MSG_TOPIC_LIST_FAILED) {
			topicListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			showErrorMessage("网络异常，请检查您的网络设置");
		} else if (what == MSG_RELOAD_TOPICS) {
			loadTopics(1);
			showLoading();
		}
	}

	/** 生成两周的日期格子，第一周以今天结尾 */
	private void initDates() {
		Calendar cal = Calendar.getInstance();
		// Calendar recomputes its fields in the new zone on the next get, so the dates follow
		// GMT+8 whatever the device zone is.
		cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH) + 1;
		day = cal.get(Calendar.DAY_OF_MONTH);
		// Runs from Sunday = 1 to Saturday = 7. It is also the number of cells in the first week.
		weekDay = cal.get(Calendar.DAY_OF_WEEK);
		String monthDisplay = month + "";
		String dayDisplay = day + "";
		if (month < 10) {
			monthDisplay = "0" + month;
		}
		if (day < 10) {
			dayDisplay = "0" + day;
		}
		// Month 3, day 5 gives queryDate "<year>-03-05" and lunarDate "0305".
		queryDate = year + "-" + monthDisplay + "-" + dayDisplay;
		lunarDate = monthDisplay + dayDisplay;
		dayItems = new ArrayList<DayItem>();
		// When the week starts before the 1st, the gap is filled from the previous month. For
		// example, day 3 with weekDay 5 gives needCount 2: the last two days of the previous
		// month, then 01, 02, 03. There are always weekDay cells.
		if (day < weekDay) {
			//上个月月末跟当月月初
			int needCount = weekDay - day;
			// This takes the current month and returns the length of the month before it.
			int monthFirtClnedarDay = getPrevMonthDays(month);
			for (int i = 0; i < needCount; i++) {
				DayItem dayItem = new DayItem();
				int j = monthFirtClnedarDay - needCount + 1 + i;
				if (j < 10) {
					dayItem.setDay("0" + j);
				} else {
					dayItem.setDay(j + "");
				}
				dayItems.add(dayItem);
			}
			
			for (int i = 0; i < weekDay - needCount; i++) {
				DayItem dayItem = new DayItem();
				int j = i + 1;
				if (j < 10) {
					dayItem.setDay("0" + j);
				} else {
					dayItem.setDay(j + "");
				}
				dayItems.add(dayItem);
			}
		} else if (day == weekDay) {
			//当月
			for (int i = 0; i < weekDay; i++) {
				DayItem dayItem = new DayItem();
				int j = i + 1;
				if (j < 10) {
					dayItem.setDay("0" + j);
				} else {
					dayItem.setDay(j + "");
				}
				dayItems.add(dayItem);
			}
		} else if (day > weekDay) {
			//当月
			for (int i = 0; i < weekDay; i++) {
				DayItem dayItem = new DayItem();
				// For example, day 20 with weekDay 4 gives 17, 18, 19, 20.
				int j = day - weekDay + i + 1;
				if (j < 10) {
					dayItem.setDay("0" + j);
				} else {
					dayItem.setDay(j + "");
				}
				dayItems.add(dayItem);
			}
		}

		// The second part fills the grid to 14 cells in total, adding 14 - weekDay cells. For
		// example, a 30-day month with day 28 and weekDay 3 has 2 days left, which is fewer than
		// 11. That gives 29, 30, then 01 to 09 of the next month.
		if (getDaysInMonth(month) - day < 14 - weekDay) {
			//下个月显示
			int ymonthDysplay = 14 - weekDay - (getDaysInMonth(month) - day);
			for (int i = 0; i < getDaysInMonth(month) - day; i++) {
				DayItem dayItem = new DayItem();
				int j = day + i + 1;
				if (j < 10) {
					dayItem.setDay("0" + j);
				} else {
					dayItem.setDay(j + "");
				}
				dayItems.add(dayItem);
			}
			for (int i = 0; i < ymonthDysplay; i++) {
				DayItem dayItem = new DayItem();
				int j = i + 1;
				if (j < 10) {
					dayItem.setDay("0" + j);
				} else {
					dayItem.setDay(j + "");
				}
				dayItems.add(dayItem);
			}
		} else if (getDaysInMonth(month) - day >= 14 - weekDay) {
			int ymonthDysplay = 14 - weekDay;
			for (int i = 0; i < ymonthDysplay; i++) {
				DayItem dayItem = new DayItem();
				int j = day + i + 1;
				if (j < 10) {
					dayItem.setDay("0" + j);
				} else {
					dayItem.setDay(j + "");
				}
				dayItems.add(dayItem);
			}
		}
	}

	private boolean isLeapYear(int year) {
		return (year % 400 == 0 || (year % 4 == 0 && year % 100 != 0));
	}

	/**
	 * Month 1 yields December's 31. Month 3 yields February using the current year, which is
	 * February's own year. Any value outside 1..12 yields 0.
	 */
	private int getPrevMonthDays(int month) {
		if (month == 1 || month == 2 || month == 4 || month == 6 || month == 8
				|| month == 9 || month == 11) {
			return 31;
		} else if (month == 3) {
			if (isLeapYear(year)) {
				return 29;
			} else {
				return 28;
			}
		} else if (month == 5 || month == 7 || month == 10 || month == 12) {
			return 30;
		}
		return 0;
	}

	/**
	 * Returns the length of the given month in the current year, or 0 outside 1..12.
	 */
	private int getDaysInMonth(int month) {
		if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8
				|| month == 10 || month == 12) {
			return 31;
		} else if (month == 2) {
			if (isLeapYear(year)) {
				return 29;
			} else {
				return 28;
			}
		} else if (month == 4 || month == 6 || month == 9 || month == 11) {
			return 30;
		}
		return 0;
	}

	private String getLunarYearLabel() {
		Calendar now = Calendar.getInstance();
		LunarDateFormatter f = new LunarDateFormatter(now);
		String lunarYear = f.toString();
		int i = lunarYear.length() - 2;
		// Joins the two characters before the last two with the last two, which is the final four
		// characters. Output shorter than four characters throws StringIndexOutOfBoundsException.
		String yearLabel = lunarYear.substring(i - 2, i) + lunarYear.substring(i);
		return yearLabel;
	}

	private String getWeekDayName(int weekDay) {
		if (weekDay == 1) {
			return "日";
		} else if (weekDay == 2) {
			return "一";
		} else if (weekDay == 3) {
			return "二";
		} else if (weekDay == 4) {
			return "三";
		} else if (weekDay == 5) {
			return "四";
		} else if (weekDay == 6) {
			return "五";
		} else if (weekDay == 7) {
			return "六";
		}
		// Returns null outside 1..7. String concatenation then prints "null".
		return null;
	}

	private void loadTopics(int pageNo) {
		// The list is emptied before each load, so old topics are never shown next to a new
		// response.
		topicAdapter.setTopics(null);
		topicListView.setAdapter(topicAdapter);
		GetBankSpecialTopicLstReqData getBankSpecialTopicLstReqData = new GetBankSpecialTopicLstReqData();
		getBankSpecialTopicLstReqData.setCity(AppGlobals.currentCity);
		getBankSpecialTopicLstReqData.setQryDate(queryDate);
		getBankSpecialTopicLstReqData.setPageNo(pageNo);
		getBankSpecialTopicLstReqData.setPageNum(25);
		BaseReq req = new BaseReq("getBankSpecialTopicLst", getBankSpecialTopicLstReqData);
		// The earlier request is cancelled first, so requestHandle only ever tracks the latest
		// topic request.
		cancelRequest(requestHandle);
		requestHandle = RequestManager.getInstance().sendRequest(this, req,
				new TopicLoadCallback(this));
	}

}
