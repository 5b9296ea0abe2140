/*
 * Checks two Utils paths. A failed date format returns null and leaves a row in the day's HTML
 * log, which Storage then zips. Each font code must load a bundled typeface.
 */
package com.lanvonia.dailyhours.utils;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void caughtFailureLeavesARowInTheDaysLog() throws Exception {
		// An invalid pattern makes SimpleDateFormat throw IllegalArgumentException.
		// convertDateToString catches it, records it with Log.error and returns null.
		assertNull(Utils.convertDateToString(new Date(), "not a pattern"));

		String log = new String(Files.readAllBytes(Storage.verifyLogFile().toPath()));
		// The header row is written when Storage.verifyLogFile creates the day's file.
		assertTrue(log, log.contains("<B>Date n Time</B>"));
		// The row holds the title and the exception's string form in adjacent cells.
		assertTrue(log, log.contains("<TD>Utils :: convertDateToString()</TD><TD>java.lang.IllegalArgumentException"));

		Storage.createLogZip();
		assertTrue(new File(Config.LOG_ZIP).isFile());
	}

	@Test
	public void fontCodesLoadTheBundledFonts() {
		Context context = RuntimeEnvironment.getApplication();
		// Each code from 100 to 400 selects a font; comparing with Typeface.DEFAULT shows that
		// none fell back to the system font.
		for (int code : new int[] { 100, 200, 300, 400 }) {
			Typeface font = Utils.getFont(context, code);
			assertNotNull(font);
			assertNotSame(Typeface.DEFAULT, font);
		}
	}
}
