/*
 * Checks the Period table in a fresh app. The table starts empty, and Utils.upgrade seeds seven
 * rows; a second call adds none. update writes one row back by PeriodID with its apostrophes
 * intact. clear resets the rows' fields but keeps all seven rows.
 */
package com.lanvonia.dailyhours.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.lanvonia.dailyhours.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeriodBllTest {

	@Test
	public void rowsAreMadeOnceThenUpdatedAndClearedWithQuotesKept() {
		Context context = RuntimeEnvironment.getApplication();
		PeriodBll bll = new PeriodBll(context);
		// Before any upgrade, selectHours returns an empty list rather than failing.
		assertEquals(0, bll.selectHours().size());

		Utils.upgrade(context);
		// Calling upgrade twice still gives seven rows, not fourteen, so the seeding only happens
		// once.
		Utils.upgrade(context);
		assertEquals(7, bll.selectHours().size());

		PeriodBean bean = bll.selectHours().get(2);
		// The single quotes check that text holding quotes is saved and read back unchanged.
		bean.Comment = "it's the 'night' shift";
		bean.In1 = "11";
		bll.update(bean);
		PeriodBean saved = bll.selectHours().get(2);
		// The row at index 2 has PeriodID 3, so rows come back in id order starting at 1.
		assertEquals(3, saved.PeriodID);
		assertEquals("11", saved.In1);
		assertEquals("it's the 'night' shift", saved.Comment);

		bll.clear();
		assertEquals(7, bll.selectHours().size());
		// A cleared comment reads as an empty string, not null.
		assertEquals("", bll.selectHours().get(2).Comment);
	}
}
