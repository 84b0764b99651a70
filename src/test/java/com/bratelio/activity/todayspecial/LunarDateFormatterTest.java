package com.bratelio.activity.todayspecial;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

/** The lunar date that today's specials show: year, leap and ordinary months, and their days. */
public class LunarDateFormatterTest {

	private static String lunar(int year, int month, int day) {
		Calendar date = Calendar.getInstance();
		date.clear();
		date.set(year, month - 1, day);
		return new TodaySpecialsActivity.LunarDateFormatter(date).toString();
	}

	@Test
	public void formatsTheLunarDate() {
		assertEquals("甲辰年正月初一", lunar(2024, 2, 10));
		assertEquals("甲辰年八月十五", lunar(2024, 9, 17));
		assertEquals("癸卯年腊月三十", lunar(2024, 2, 9));
		assertEquals("庚子年闰四月初一", lunar(2020, 5, 23));
		assertEquals("庚子年五月廿一", lunar(2020, 7, 11));
	}
}
