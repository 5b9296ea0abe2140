/*
 * Follows the info flow end to end. Tapping the info icon on MainActivity starts Info with an
 * explicit intent, and that same intent builds Info. The page in Info's WebView is checked, and
 * tapping the header image finishes the activity.
 */
package com.lanvonia.dailyhours.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lanvonia.dailyhours.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	@Test
	public void infoButtonShowsInfoPageAndHeaderCloses() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.info).performClick();
		// getNextStartedActivity takes the intent MainActivity asked to start; Info does not run
		// until it is built on the next lines.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Info.class.getName(), intent.getComponent().getClassName());

		Info info = Robolectric.buildActivity(Info.class, intent).setup().get();
		// The page is read from the last loadDataWithBaseURL call, so the page must be loaded that
		// way and not from a URL.
		String page = shadowOf((WebView) info.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("<h3>Daily Hours</h3>"));
		info.findViewById(R.id.headerImage).performClick();
		// isFinishing is true once finish() has been called, before the activity is destroyed.
		assertTrue(info.isFinishing());
	}
}
