/*
 * Shows two weeks of days in a grid, today's weekday with a lunar or festival label, and the bank
 * special topics for one date. initData fills the date fields and cells through initDates, then
 * asks for page 1 of topics for today's queryDate. Requests go through RequestManager;
 * TopicLoadCallback turns each reply into a message, and handleMessage shows the list, the empty
 * view or an error. Picking a day sets queryDate and loads again; picking a topic opens
 * TodaySpecialsListActivity with the date and bank.
 */
package com.bratelio.activity.todayspecial;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.activity.BaseActivity;
import com.bratelio.activity.adapter.DateAdapter;
import com.bratelio.activity.adapter.SpecialTopicAdapter;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.GetBankSpecialTopicLstReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.GetBankSpecialTopicLstResp;
import com.bratelio.bean.vo.SpecialDayTopicList;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.RequestHandle;
import com.bratelio.utils.RequestManager;
import com.bratelio.utils.ResponseCallback;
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
	/**
	 * Handle of the latest topic request, passed to cancelRequest before the next one is sent.
	 */
	RequestHandle requestHandle;
	/**
	 * The date asked for, as yyyy-MM-dd with two-digit month and day; set for today by initDates
	 * and for a picked cell by DayClickListener.
	 */
	String queryDate;
	/**
	 * Today's month and day as four digits, MMdd, handed to AppGlobals.getFestivalName.
	 */
	private String lunarDate;

	/**
	 * Today in GMT+8: month runs 1 to 12 and weekDay is Calendar's DAY_OF_WEEK, 1 for Sunday up to
	 * 7 for Saturday.
	 */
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
		// initDates has to come first: loadTopics sends queryDate, and the grid below needs
		// dayItems and weekDay.
		initDates();
		showLoading();
		loadTopics(1);
		dateAdapter = new DateAdapter(this);
		dayGrid.setAdapter(dateAdapter);
		dateAdapter.setDays(dayItems);
		// The first row ends with today, so today is cell weekDay - 1, e.g. cell 3 on a Wednesday
		// (weekDay 4).
		dateAdapter.setSelectedPosition(weekDay - 1);
		dateAdapter.notifyDataSetChanged();
		dayGrid.setOnItemClickListener(new DayClickListener(this));
		weekDayView.setText("今天星期" + getWeekDayName(weekDay));
		// When getFestivalName finds a name for lunarDate it follows the lunar label; otherwise
		// the label stands alone with a different prefix.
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
			// params[0] is the response posted by TopicLoadCallback.onSuccess.
			GetBankSpecialTopicLstResp resp = (GetBankSpecialTopicLstResp) params[0];
			topicAdapter.setTopics(resp.getSpecialDayTopicList());
			topicAdapter.notifyDataSetChanged();
			// A page with no topics shows emptyView in place of the list.
			if (topicAdapter.getCount() == 0 || params[0] == null) {
				topicListView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			} else {
				topicListView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}
			dismissLoading();
		} else if (what == MSG_TOPIC_LIST_FAILED) {
			// On failure both views are hidden and only the error message shows; the callback has
			// already dismissed the loading view.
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
		// The zone is set before any field is read, so year, month, day and weekDay are computed
		// for GMT+8.
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH) + 1;
		day = cal.get(Calendar.DAY_OF_MONTH);
		weekDay = cal.get(Calendar.DAY_OF_WEEK);
		String monthDisplay = month + "";
		String dayDisplay = day + "";
		if (month < 10) {
			monthDisplay = "0" + month;
		}
		if (day < 10) {
			dayDisplay = "0" + day;
		}
		queryDate = year + "-" + monthDisplay + "-" + dayDisplay;
		lunarDate = monthDisplay + dayDisplay;
		dayItems = new ArrayList<DayItem>();
		// The first week runs from Sunday to today, weekDay cells. When the day of the month is
		// below weekDay it starts in the previous month. Example: day 2 on a Thursday (weekDay 5)
		// after a 28-day month gives needCount 3, cells 26, 27 and 28, then 01 and 02.
		if (day < weekDay) {
			//上个月月末跟当月月初
			int needCount = weekDay - day;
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
			
			// weekDay - needCount equals day, so this adds days 1 through today.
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
				// Here today is the weekDay-th day of the month, so the week is days 1 to today.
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
				// Example: day 20 on a Wednesday (weekDay 4) gives days 17 to 20.
				int j = day - weekDay + i + 1;
				if (j < 10) {
					dayItem.setDay("0" + j);
				} else {
					dayItem.setDay(j + "");
				}
				dayItems.add(dayItem);
			}
		}

		// The rest of the grid is 14 - weekDay cells after today, so it holds 14 in all. When the
		// month ends sooner, its remaining days come first, then days from 01 of the next month.
		// Example: day 29 of a 30-day month on a Tuesday (weekDay 3) gives one cell for 30, then
		// ten cells 01 to 10.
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
			// Enough days remain in this month: day 10 on a Monday (weekDay 2) gives twelve cells,
			// days 11 to 22.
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
		// Gregorian rule: divisible by 4 but not by 100, or divisible by 400.
		return (year % 400 == 0 || (year % 4 == 0 && year % 100 != 0));
	}

	/**
	 * Length of the month before the given one, using the current year for February; month 1 gives
	 * December's 31, and a value outside 1 to 12 gives 0.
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
	 * Length of the given month, 1 to 12, in the current year; any other value gives 0.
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

	/**
	 * Formats today's lunar date in GMT+8 and keeps its last four characters, the month and day:
	 * from 甲辰年八月十五, length 7 so i is 5, it joins 八月 and 十五.
	 */
	private String getLunarYearLabel() {
		Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
		LunarDateFormatter f = new LunarDateFormatter(now);
		String lunarYear = f.toString();
		int i = lunarYear.length() - 2;
		String yearLabel = lunarYear.substring(i - 2, i) + lunarYear.substring(i);
		return yearLabel;
	}

	/**
	 * Maps Calendar's DAY_OF_WEEK, 1 for Sunday up to 7 for Saturday, to the character shown in
	 * weekDayView; anything else gives null.
	 */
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
		return null;
	}

	private void loadTopics(int pageNo) {
		// Clearing the adapter's topics and setting it again empties the list while the new page
		// loads.
		topicAdapter.setTopics(null);
		topicListView.setAdapter(topicAdapter);
		GetBankSpecialTopicLstReqData getBankSpecialTopicLstReqData = new GetBankSpecialTopicLstReqData();
		getBankSpecialTopicLstReqData.setCity(AppGlobals.currentCity);
		getBankSpecialTopicLstReqData.setQryDate(queryDate);
		getBankSpecialTopicLstReqData.setPageNo(pageNo);
		// Asks for 25 topics a page.
		getBankSpecialTopicLstReqData.setPageNum(25);
		BaseReq req = new BaseReq("getBankSpecialTopicLst", getBankSpecialTopicLstReqData);
		cancelRequest(requestHandle);
		requestHandle = RequestManager.getInstance().sendRequest(this, req,
				new TopicLoadCallback(this));
	}

	/** One cell of the two weeks: its day of the month, "01" to "31". */
	public static class DayItem {
		private String day;

		public String getDay() {
			return day;
		}

		public void setDay(String day) {
			this.day = day;
		}
	}

	/** A day picked in the grid lists that day's topics. */
	static class DayClickListener implements AdapterView.OnItemClickListener {
		final TodaySpecialsActivity activity;

		DayClickListener(TodaySpecialsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			activity.dateAdapter.setSelectedPosition(position);
			activity.dateAdapter.notifyDataSetChanged();
			// Today is the cell at weekDay - 1; the others lie that many days before or after.
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
			cal.add(Calendar.DAY_OF_MONTH, position - (activity.weekDay - 1));
			// Example: on a Wednesday (weekDay 4) cell 9 is six days after today; Calendar.add
			// carries into the next month or year, and %02d gives the same form initDates builds.
			activity.queryDate = String.format("%d-%02d-%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
					cal.get(Calendar.DAY_OF_MONTH));
			activity.showLoading();
			activity.loadTopics(1);
		}
	}

	/** A bank's topic lists its offers of the day. */
	static class TopicClickListener implements AdapterView.OnItemClickListener {
		final TodaySpecialsActivity activity;

		TopicClickListener(TodaySpecialsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// getItemAtPosition returns the adapter's item for the tapped row, here a
			// SpecialDayTopicList.
			SpecialDayTopicList topic = (SpecialDayTopicList) parent.getItemAtPosition(position);
			// The extra keys date, bankId and bank are the ones
			// TodaySpecialsListActivity.readIntentExtras reads.
			activity.startActivity(new Intent(activity, TodaySpecialsListActivity.class).putExtra("date", activity.queryDate)
					.putExtra("bankId", topic.getOrganizationId()).putExtra("bank", topic.getBankShortName()));
		}
	}

	/** The topics come back as MSG_TOPIC_LIST_LOADED, a failure as MSG_TOPIC_LIST_FAILED. */
	static class TopicLoadCallback implements ResponseCallback {
		final TodaySpecialsActivity activity;

		TopicLoadCallback(TodaySpecialsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(BaseResp resp) {
			// Posts the whole response; handleMessage takes the topics from it.
			activity.sendMessage(MSG_TOPIC_LIST_LOADED, resp);
		}

		@Override
		public void onFailed(BaseResp resp) {
			// A failure reported by the server goes down the same path as a network error.
			onNetException(resp.getRespMsg());
		}

		@Override
		public void onNetException(String errorMsg) {
			activity.dismissLoading();
			activity.sendMessage(MSG_TOPIC_LIST_FAILED);
		}
	}

	/**
	 * A day of the Chinese lunar calendar, written as its year's stem and branch, month and day,
	 * e.g. 甲辰年八月十五. It knows the years 1900 to 2049.
	 */
	static class LunarDateFormatter {
		/**
		 * One entry a lunar year from 1900: bits 0-3 its leap month (0 for none), bits 4-15 whether
		 * months 12 down to 1 have 30 days (else 29), bit 16 whether the leap month has 30.
		 */
		private static final int[] LUNAR_INFO = { 0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554,
				0x056a0, 0x09ad0, 0x055d2, 0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2,
				0x095b0, 0x14977, 0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2,
				0x04970, 0x06566, 0x0d4a0, 0x0ea50, 0x06e95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
				0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, 0x06ca0,
				0x0b550, 0x15355, 0x04da0, 0x0a5d0, 0x14573, 0x052d0, 0x0a9a8, 0x0e950, 0x06aa0, 0x0aea6, 0x0ab50,
				0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, 0x096d0, 0x04dd5, 0x04ad0,
				0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b5a0, 0x195a6, 0x095b0, 0x049b0, 0x0a974, 0x0a4b0,
				0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, 0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50,
				0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, 0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0,
				0x0abb7, 0x025d0, 0x092d0, 0x0cab5, 0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0,
				0x15176, 0x052b0, 0x0a930, 0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260,
				0x0ea65, 0x0d530, 0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520,
				0x0dd45, 0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0 };
		private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
		private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
		private static final String MONTHS = "正二三四五六七八九十冬腊";
		private static final String DIGITS = "一二三四五六七八九十";

		private int year, month, day;
		private boolean leap;

		LunarDateFormatter(Calendar date) {
			// After clear() both ends are midnight in GMT, so their difference is a whole number
			// of 86400000 ms days with no daylight-saving shift.
			Calendar start = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
			start.clear();
			start.set(1900, Calendar.JANUARY, 31);
			Calendar end = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
			end.clear();
			end.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
			// 1900-01-31 was the first day of the lunar year 1900.
			int offset = (int) ((end.getTimeInMillis() - start.getTimeInMillis()) / 86400000L);
			year = 1900;
			// Whole lunar years are taken off until the remainder falls inside year; offset is
			// then the day's index within that year.
			while (offset >= yearDays(year)) {
				offset -= yearDays(year++);
			}
			month = 1;
			int leapMonth = LUNAR_INFO[year - 1900] & 0xf;
			// The leap month follows regular month leapMonth: leap turns true for one pass, and
			// month advances only after the leap month is passed too. The month and leap held when
			// the loop stops are the date's own.
			while (offset >= (leap ? leapDays(year) : monthDays(year, month))) {
				offset -= leap ? leapDays(year) : monthDays(year, month);
				if (month == leapMonth && !leap) {
					leap = true;
				} else {
					leap = false;
					month++;
				}
			}
			// Offset 0 is the first day of the month, so day runs from 1 to 29 or 30.
			day = offset + 1;
		}

		private static int monthDays(int year, int month) {
			return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
		}

		private static int leapDays(int year) {
			if ((LUNAR_INFO[year - 1900] & 0xf) == 0) {
				return 0;
			}
			return (LUNAR_INFO[year - 1900] & 0x10000) != 0 ? 30 : 29;
		}

		private static int yearDays(int year) {
			// A year's length is its 12 months plus its leap month, which leapDays gives as 0 when
			// there is none.
			int days = leapDays(year);
			for (int month = 1; month <= 12; month++) {
				days += monthDays(year, month);
			}
			return days;
		}

		@Override
		public String toString() {
			String dayName;
			// Days 1 to 10, 11 to 19, 20, 21 to 29 and 30 each take their own prefix; the digit
			// index is the day less the start of its range, e.g. day 14 takes DIGITS index 3.
			if (day <= 10) {
				dayName = "初" + DIGITS.charAt(day - 1);
			} else if (day < 20) {
				dayName = "十" + DIGITS.charAt(day - 11);
			} else if (day == 20) {
				dayName = "二十";
			} else if (day < 30) {
				dayName = "廿" + DIGITS.charAt(day - 21);
			} else {
				dayName = "三十";
			}
			// year - 4 indexes the 10 stems and the 12 branches, so a year where (year - 4) % 60
			// is 0 takes the first of both; lunar month 1 is MONTHS index 0.
			return "" + STEMS.charAt((year - 4) % 10) + BRANCHES.charAt((year - 4) % 12) + "年" + (leap ? "闰" : "")
					+ MONTHS.charAt(month - 1) + "月" + dayName;
		}
	}
}
