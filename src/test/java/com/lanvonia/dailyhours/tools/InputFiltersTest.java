/*
 * Runs the hour and minute InputFilters through a SpannableStringBuilder, which applies its
 * filters on every replace. Each case shows what the field holds after one key is typed or text is
 * deleted.
 */
package com.lanvonia.dailyhours.tools;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputFiltersTest {

	/** Replaces text[start, end) with key, as a keyboard does, and returns what the field then holds. */
	private static String edit(InputFilter filter, String text, int start, int end, String key) {
		SpannableStringBuilder field = new SpannableStringBuilder(text);
		field.setFilters(new InputFilter[] { filter });
		field.replace(start, end, key);
		return field.toString();
	}

	/**
	 * Inserts key at the end of the text, like typing with the cursor at the end.
	 */
	private static String type(InputFilter filter, String text, String key) {
		return edit(filter, text, text.length(), text.length(), key);
	}

	@Test
	public void hoursTakeOneToTwelve() {
		assertEquals("9", type(InputFilters.hoursFilter, "", "9"));
		// A leading 0 is kept, so 0 then 9 gives 09.
		assertEquals("09", type(InputFilters.hoursFilter, "0", "9"));
		assertEquals("12", type(InputFilters.hoursFilter, "1", "2"));
		// 13 is over twelve, so the 3 is refused and 1 stays.
		assertEquals("1", type(InputFilters.hoursFilter, "1", "3"));
		// 00 is not an hour, so the second 0 is refused.
		assertEquals("0", type(InputFilters.hoursFilter, "0", "0"));
		// Two characters pasted at once that make 25 are refused as a whole.
		assertEquals("", type(InputFilters.hoursFilter, "", "25"));
		// Deleting the 2 of 12 is allowed and leaves 1.
		assertEquals("1", edit(InputFilters.hoursFilter, "12", 1, 2, ""));
	}

	@Test
	public void minutesTakeZeroToFiftyNine() {
		// Unlike hours, minutes accept 00.
		assertEquals("00", type(InputFilters.minutsFilter, "0", "0"));
		assertEquals("59", type(InputFilters.minutsFilter, "5", "9"));
		assertEquals("50", type(InputFilters.minutsFilter, "5", "0"));
		assertEquals("", type(InputFilters.minutsFilter, "", "60"));
		// 70 is over 59, so the 0 is refused.
		assertEquals("7", type(InputFilters.minutsFilter, "7", "0"));
		// Deleting the 9 of 59 leaves 5.
		assertEquals("5", edit(InputFilters.minutsFilter, "59", 1, 2, ""));
	}
}
