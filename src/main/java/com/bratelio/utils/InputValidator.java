package com.bratelio.utils;

public class InputValidator {

	/** Text that holds more than spaces. */
	public static boolean isValid(String input) {
		return !StringUtils.isBlank(input);
	}
}
