/*
 * After each edit a text watcher rewrites the field, keeping at most 11 digits with a space before
 * the fourth and the eighth. A length filter also caps the text at 13 characters.
 */
package com.vallalor.common.widget.text;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A mobile number field: the digits typed show in groups 3-4-4 ("138 1234 5678", 13 characters),
 * and getMobileNo gives the digits alone.
 */
public class MobileEditText extends EditText {

	private static final int MAX_LENGTH = 13;

	public MobileEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_PHONE);
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_LENGTH) });
		addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String formatted = format(s.toString());
				// The check ends the loop: replace fires afterTextChanged again, and on that pass
				// the text is already formatted, so nothing changes.
				if (!formatted.equals(s.toString())) {
					s.replace(0, s.length(), formatted);
				}
			}
		});
	}

	/** The digits, spaced as 3-4-4. */
	private static String format(String text) {
		// Every non-digit is dropped, including typed spaces, so a pasted "138-1234" becomes "138
		// 1234".
		String digits = text.replaceAll("\\D", "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits.length() && i < 11; i++) {
			// "13812345678" becomes "138 1234 5678".
			if (i == 3 || i == 7) {
				sb.append(' ');
			}
			sb.append(digits.charAt(i));
		}
		return sb.toString();
	}

	/** The number without its spaces. */
	public String getMobileNo() {
		return getText().toString().replaceAll("\\D", "");
	}
}
