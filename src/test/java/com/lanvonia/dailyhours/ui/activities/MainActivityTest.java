/*
 * Each test builds a fresh MainActivity with start(), which keeps the ActivityController. reopen()
 * uses it to destroy and rebuild the screen, while preferences and the Period table carry data
 * across. The helpers append input one character at a time, so the fields' filters and watchers
 * react as they would to keys. click() drains the main looper, so work posted by a listener
 * finishes before anything is checked. played records each media source that is prepared, which is
 * how the click sound is counted.
 */
package com.lanvonia.dailyhours.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.lanvonia.dailyhours.R;
import com.lanvonia.dailyhours.model.PeriodBean;
import com.lanvonia.dailyhours.model.PeriodBll;
import com.lanvonia.dailyhours.utils.Config;
import com.lanvonia.dailyhours.utils.Pref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives MainActivity the way a user does: typing into the fields, tapping the buttons and
 * toggles, and reading what the screen, the preferences and the Period rows then hold.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * start() sets this field. reopen() and the recreate() calls depend on it, so start() must run
	 * first in each test.
	 */
	private ActivityController<MainActivity> controller;
	/**
	 * Gets one entry for each media source the player asks about; calculatePlaysTheClickAndSaves
	 * counts the entries to tell whether the click sound played.
	 */
	private final List<Object> played = new ArrayList<Object>();

	@Before
	public void clickSoundIsKnown() {
		// Robolectric's media player needs media info for a source before it can prepare it. This
		// provider answers for every source with an 80 ms duration and no preparation delay, and
		// records the source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(80, 0);
		});
	}

	private MainActivity start() {
		// setup() runs create, start, postCreate, resume and visible, so the layout is built and
		// the resume work is done.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return controller.get();
	}

	private MainActivity reopen() {
		// The old activity is fully destroyed before a new one is built, so the new screen can
		// only show what was written to preferences or the database, never saved instance state.
		controller.pause().stop().destroy();
		return start();
	}

	private static View period(MainActivity a, int i) {
		// Period panels are the children of timeContainer in order; index 0 is the 1st period.
		return ((ViewGroup) a.findViewById(R.id.timeContainer)).getChildAt(i);
	}

	private static EditText field(View v, int id) {
		return (EditText) v.findViewById(id);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(MainActivity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static void type(EditText f, String keys) {
		// Focus is taken first, so the field that had focus before loses it, and the screen reacts
		// to that loss. This is how the hour 9 becomes 09 in enterAPeriodsTimes.
		f.requestFocus();
		for (char c : keys.toCharArray()) {
			// Appends to the live Editable instead of calling setText, so filters and watchers see
			// each key separately.
			f.getText().append(String.valueOf(c));
		}
	}

	/**
	 * Types the start hour and minute, then the end hour and minute. The AM/PM toggles are left
	 * alone, so by default the 1st period reads 09:00 AM to 05:00 PM.
	 */
	private static void times(View p, String h1, String m1, String h2, String m2) {
		type(field(p, R.id.first_number_from), h1);
		type(field(p, R.id.second_number_from), m1);
		type(field(p, R.id.first_number_to), h2);
		type(field(p, R.id.second_number_to), m2);
	}

	private static void click(MainActivity a, int id) {
		// performClick runs the listener at once, but dialogs, toasts and callbacks it posts only
		// run when the main looper is idled.
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** 09:00 AM to 05:00 PM in the 1st period at $10 an hour. */
	private MainActivity workedDay() {
		return workedDay(start());
	}

	/**
	 * Works on an activity that has already started, so sharedHourlyRate can pause and resume it
	 * before any data is entered.
	 */
	private static MainActivity workedDay(MainActivity a) {
		times(period(a, 0), "09", "00", "05", "00");
		type((EditText) a.findViewById(R.id.hourlyRateEdit), "10");
		return a;
	}

	private static String periodTimes(View p) {
		// Joins the four fields as hh:mm-hh:mm, so an empty panel reads ":-:" and a panel with
		// only hours reads "09:-05:".
		return text(p, R.id.first_number_from) + ":" + text(p, R.id.second_number_from) + "-"
				+ text(p, R.id.first_number_to) + ":" + text(p, R.id.second_number_to);
	}

	/**
	 * Checks the state on first launch. Only the first panel is open, the totals are zero, and
	 * both mode toggles start selected. The database holds seven rows, the version preference is
	 * 1, the app and log directories exist, and a Home Screen view hit has been logged.
	 */
	@Test
	public void openTheApp() {
		MainActivity a = start();

		assertTrue(a.findViewById(R.id.info) instanceof ImageView);
		LinearLayout ll = (LinearLayout) a.findViewById(R.id.timeContainer);
		assertEquals(7, ll.getChildCount());
		assertEquals("1st PERIOD", text(period(a, 0), R.id.title));
		assertEquals(View.VISIBLE, period(a, 0).findViewById(R.id.toolbar).getVisibility());
		for (int i = 1; i < 7; i++) {
			assertEquals(View.GONE, period(a, i).findViewById(R.id.toolbar).getVisibility());
		}
		assertEquals("00:00", text(a, R.id.grandTotalResult));
		assertEquals("$0", text(a, R.id.hourlyRateEdit));
		assertEquals("$ Dollar", ((Spinner) a.findViewById(R.id.sp_currency)).getSelectedItem());
		// Selected rateMode means one shared rate; perPeriodRates shows that a click deselects it.
		assertTrue(a.findViewById(R.id.rateMode).isSelected());
		assertTrue(a.findViewById(R.id.commentsMode).isSelected());
		assertEquals(View.VISIBLE, a.findViewById(R.id.disclaimer).getVisibility());
		assertTrue(a.findViewById(R.id.adView) instanceof AdView);

		List<PeriodBean> rows = new PeriodBll(a).selectHours();
		assertEquals(7, rows.size());
		assertEquals(7, rows.get(6).PeriodID);
		// After first launch the version preference holds 1; the default of 0 would show it was
		// never written.
		assertEquals("1", Pref.getValue(a, Config.PREF_VERSION, "0"));
		assertTrue(new File(Config.APP_HOME).isDirectory());
		assertTrue(new File(Config.DIR_LOG).isDirectory());
		boolean screenView = false;
		// Analytics hits go to the device log under the GAv3 tag as a printed field map, so the
		// screen name and the hit type are found by substring.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv3")) {
			screenView |= item.msg.contains("&cd=Home Screen") && item.msg.contains("&t=appview");
		}
		assertTrue(screenView);
	}

	@Test
	public void enterAPeriodsTimes() {
		MainActivity a = start();
		View p = period(a, 0);
		EditText hourIn = field(p, R.id.first_number_from);
		EditText minuteIn = field(p, R.id.second_number_from);

		type(hourIn, "9");
		// Moving focus away pads the single hour digit to two digits.
		minuteIn.requestFocus();
		assertEquals("09", hourIn.getText().toString());
		type(minuteIn, "30");
		// Typing a full two-digit minute moves focus to the end hour without any tap.
		assertTrue(field(p, R.id.first_number_to).hasFocus());
		type(field(p, R.id.first_number_to), "05");
		type(field(p, R.id.second_number_to), "00");

		// 09:30 AM to 05:00 PM is 17:00 − 09:30 = 7 h 30 min. The grand total is the same because
		// the other six panels are empty.
		assertEquals("07:30", text(p, R.id.indTotHours));
		assertEquals("07:30", text(a, R.id.grandTotalResult));
	}

	@Test
	public void sharedHourlyRate() {
		MainActivity a = start();
		controller.pause().resume();
		workedDay(a);
		// The typed 10 is shown with the currency symbol in front.
		assertEquals("$10", text(a, R.id.hourlyRateEdit));
		// 8 h × $10 = $80.00; the pay updates while the rate is typed, before Calculate is tapped.
		assertEquals("$80.00", text(a, R.id.totalPayResult));

		click(a, R.id.calculate);
		EditText rate = (EditText) a.findViewById(R.id.hourlyRateEdit);
		// The field is cleared first because type() appends to the existing text.
		rate.setText("");
		type(rate, "20");
		// 8 h × $20 = $160.00.
		assertEquals("$160.00", text(a, R.id.totalPayResult));
		// Unlike reopen(), recreate() goes through saved instance state, so this checks that the
		// new pay survives a configuration change.
		controller.recreate();
		assertEquals("$160.00", text(controller.get(), R.id.totalPayResult));
	}

	@Test
	public void calculatePlaysTheClickAndSaves() {
		MainActivity a = workedDay();
		click(a, R.id.calculate);

		// Calculate prepared one media source, the click sound.
		assertEquals(1, played.size());
		((AudioManager) a.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		// With the ringer silent the click is skipped and the count stays at one, but Calculate
		// still saves.
		click(a, R.id.calculate);
		assertEquals(1, played.size());
		// Calculate stores the grand total, the pay and the rate in preferences as the strings the
		// screen shows.
		assertEquals("08:00", Pref.getValue(a, Config.GRAND_TOTAL, ""));
		assertEquals("$80.00", Pref.getValue(a, Config.TOTAL_PAY, ""));
		assertEquals("$10", Pref.getValue(a, Config.HOURLY_RATE, ""));
		PeriodBean first = new PeriodBll(a).selectHours().get(0);
		// A row stores the hour, the minute and the AM/PM text separately for start and end.
		assertEquals("09 00 AM 05 00 PM", first.In1 + " " + first.In2 + " " + first.InAmPm + " " + first.Out1 + " "
				+ first.Out2 + " " + first.OutAmPm);
	}

	@Test
	public void reopenWithSavedData() {
		MainActivity a = workedDay();
		click(a, R.id.disclaimer);
		ShadowDialog.getLatestDialog().dismiss();
		// Tapping the 2nd panel's title opens it so its fields can take input.
		period(a, 1).findViewById(R.id.title).performClick();
		times(period(a, 1), "10", "15", "06", "15");
		// Toggling both sides turns the start to PM and the end to AM. 10:15 PM to 06:15 AM the
		// next day is 8 h, so the grand total is 8 + 8 = 16:00 and the pay is 16 × $10 = $160.00.
		period(a, 1).findViewById(R.id.toogle_from).performClick();
		period(a, 1).findViewById(R.id.toogle_to).performClick();
		field(a.getWindow().getDecorView(), R.id.comments).setText("site visit");
		click(a, R.id.calculate);

		a = reopen();
		// Minutes saved as 00 come back as empty fields, so period 1 reads 09:-05:, while period 2
		// keeps its 15.
		assertEquals("09:-05:", periodTimes(period(a, 0)));
		assertEquals("10:15-06:15", periodTimes(period(a, 1)));
		assertFalse(period(a, 1).findViewById(R.id.toogle_from).isSelected());
		assertTrue(period(a, 1).findViewById(R.id.toogle_to).isSelected());
		assertEquals("$10", text(a, R.id.hourlyRateEdit));
		assertEquals("16:00", text(a, R.id.grandTotalResult));
		assertEquals("$160.00", text(a, R.id.totalPayResult));
		assertEquals("site visit", text(a, R.id.comments));

		// After the reopen, a recreate brings back the same panels through saved state, and an
		// untouched panel stays blank.
		controller.recreate();
		a = controller.get();
		assertEquals("09:-05:", periodTimes(period(a, 0)));
		assertEquals("10:15-06:15", periodTimes(period(a, 1)));
		assertEquals(":-:", periodTimes(period(a, 2)));
	}

	@Test
	public void perPeriodRates() {
		MainActivity a = workedDay();
		// Switching to per-period rates stores RATE_MODE as 1, shows each panel's rate box and
		// hides the shared rate.
		click(a, R.id.rateMode);
		assertEquals("1", Pref.getValue(a, "RATE_MODE", ""));
		assertEquals(View.VISIBLE, period(a, 0).findViewById(R.id.llIndRateContainer).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.defHourlyRate).getVisibility());

		EditText rate = field(period(a, 0), R.id.indRate);
		rate.setText("");
		type(rate, "12");
		assertEquals("$12", rate.getText().toString());
		assertEquals("08:00", text(period(a, 0), R.id.indTotHours));
		// 8 h × $12 = $96.00. With one worked period, the overall pay equals it.
		assertEquals("$96.00", text(period(a, 0), R.id.indTotalPay));
		assertEquals("$96.00", text(a, R.id.totalPayResult));

		// Switching back stores 0 and uses the shared $10 again: 8 × $10 = $80.00.
		click(a, R.id.rateMode);
		assertEquals("0", Pref.getValue(a, "RATE_MODE", ""));
		assertEquals(View.VISIBLE, a.findViewById(R.id.defHourlyRate).getVisibility());
		assertEquals("$80.00", text(a, R.id.totalPayResult));

		// Per-period mode is turned back on before saving, so reopen must restore the mode, the
		// $12 rate and the panel's rate box.
		click(a, R.id.rateMode);
		click(a, R.id.calculate);
		a = reopen();
		assertFalse(a.findViewById(R.id.rateMode).isSelected());
		assertEquals("$12", text(period(a, 0), R.id.indRate));
		assertEquals("$96.00", text(period(a, 0), R.id.indTotalPay));
		assertEquals(View.VISIBLE, period(a, 0).findViewById(R.id.llIndRateContainer).getVisibility());
	}

	@Test
	public void comments() {
		MainActivity a = start();
		assertEquals(View.VISIBLE, a.findViewById(R.id.commentContainer).getVisibility());
		// commentsMode starts selected with one shared comment box. Clicking it hides that box and
		// shows a comment field in each panel.
		click(a, R.id.commentsMode);
		assertEquals(View.GONE, a.findViewById(R.id.commentContainer).getVisibility());
		assertEquals(View.VISIBLE, period(a, 0).findViewById(R.id.llindCommentContainer).getVisibility());
		field(period(a, 0), R.id.indComments).setText("morning shift");
		click(a, R.id.calculate);

		a = reopen();
		// After reopen, the comment mode and the per-period comment both come back from storage.
		assertFalse(a.findViewById(R.id.commentsMode).isSelected());
		assertEquals("morning shift", text(period(a, 0), R.id.indComments));
		click(a, R.id.commentsMode);
		// Turning the mode back on shows the shared box again.
		assertEquals(View.VISIBLE, a.findViewById(R.id.commentContainer).getVisibility());
	}

	@Test
	public void currency() {
		MainActivity a = workedDay();
		Spinner spinner = (Spinner) a.findViewById(R.id.sp_currency);
		// setSelection posts the item-selected callback, so the looper must be idled before the
		// screen updates.
		spinner.setSelection(1);
		ShadowLooper.idleMainLooper();
		assertEquals("£80.00", text(a, R.id.totalPayResult));
		assertEquals("£10", text(a, R.id.hourlyRateEdit));
		assertEquals("£ Pound", Pref.getValue(a, Config.CURRENT_CURRENCY, ""));
		// Even an empty panel's rate field shows the new symbol on its own.
		assertEquals("£", text(period(a, 3), R.id.indRate));

		a = reopen();
		// The saved currency name is mapped back to its spinner position on reopen.
		assertEquals(1, ((Spinner) a.findViewById(R.id.sp_currency)).getSelectedItemPosition());
	}

	@Test
	public void clearAll() {
		MainActivity a = workedDay();
		click(a, R.id.calculate);
		// Clear All empties the panels and writes 00:00 and $0.00 as the saved totals; it does not
		// remove those keys.
		click(a, R.id.clearAll);

		assertEquals(":-:", periodTimes(period(a, 0)));
		assertEquals("00:00", text(a, R.id.grandTotalResult));
		assertEquals("00:00", Pref.getValue(a, Config.GRAND_TOTAL, ""));
		assertEquals("$0.00", Pref.getValue(a, Config.TOTAL_PAY, ""));
		List<PeriodBean> rows = new PeriodBll(a).selectHours();
		assertEquals(7, rows.size());
		// The seven rows remain, with their hours stored as 00 rather than emptied.
		assertEquals("00", rows.get(0).In1);
	}

	@Test
	public void saveAsPdf() throws Exception {
		MainActivity a = workedDay();
		click(a, R.id.download);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Tapping OK with no name shows a toast and leaves the dialog open.
		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals("Please enter file name.", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		// The name EditText is the first child of edt_dialog.
		EditText name = (EditText) ((ViewGroup) dialog.findViewById(R.id.edt_dialog)).getChildAt(0);
		name.setText("monday");
		dialog.findViewById(R.id.btn_ok).performClick();
		ShadowLooper.idleMainLooper();

		// The file is written to the public Downloads directory as the typed name plus .pdf.
		File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "monday.pdf");
		assertTrue(pdf.isFile());
		// Non-breaking spaces in the extracted text are turned into plain spaces so contains() can
		// match.
		String report = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1).replace('\u00A0', ' ');
		assertTrue(report, report.contains("09 : 00 AM"));
		assertTrue(report, report.contains("05 : 00 PM"));
		assertTrue(report, report.contains("$80.00"));
		// After saving, a second dialog shows the file's path.
		Dialog location = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) ((ViewGroup) location.findViewById(R.id.edt_dialog)).getChildAt(0)).getText()
				.toString().endsWith("/monday.pdf"));
	}

	@Test
	public void emailTheReport() {
		MainActivity a = workedDay();
		click(a, R.id.email);
		// The mail intent is wrapped in a chooser and is taken out through EXTRA_INTENT.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().replace('\u00A0', ' ');
		assertTrue(body, body.contains("09 : 00 AM"));
		assertTrue(body, body.contains("$80.00"));
		// Splitting on "Out" gives two pieces, so the word appears once: only the one worked
		// period is listed.
		assertEquals(body, 2, body.split("Out").length);

		// In per-period mode the body uses another layout. It has period titles such as "1 st
		// PERIOD", no spaces around the time colon, and the period's own pay of 8 × $12 = $96.00.
		click(a, R.id.rateMode);
		field(period(a, 0), R.id.indRate).setText("$12");
		click(a, R.id.email);
		body = ((Intent) shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT))
				.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().replace('\u00A0', ' ');
		assertTrue(body, body.contains("1 st PERIOD"));
		assertTrue(body, body.contains("09:00 AM"));
		assertTrue(body, body.contains("$96.00"));
	}

	@Test
	public void disclaimer() {
		MainActivity a = start();
		click(a, R.id.disclaimer);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView body = (TextView) ((ViewGroup) dialog.findViewById(R.id.edt_dialog)).getChildAt(0);
		// The dialog body shows the disclaimer string resource unchanged.
		assertEquals(a.getString(R.string.declimerText), body.getText().toString());
		Button close = (Button) dialog.findViewById(R.id.btn_cancel);
		assertEquals("Close", close.getText().toString());
		close.performClick();
		// Close dismisses the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void panelsAndKeyboardNext() {
		// Touch mode is set before the activity starts, so the focus checks run as they would on a
		// touch screen.
		new Instrumentation().setInTouchMode(true);
		MainActivity a = start();
		// Opening the 3rd panel closes the 1st, so only one panel is open at a time, and its start
		// hour takes focus.
		period(a, 2).findViewById(R.id.title).performClick();
		assertEquals(View.VISIBLE, period(a, 2).findViewById(R.id.toolbar).getVisibility());
		assertEquals(View.GONE, period(a, 0).findViewById(R.id.toolbar).getVisibility());

		EditText hourIn = field(period(a, 2), R.id.first_number_from);
		assertTrue(hourIn.hasFocus());
		// The keyboard's Next action moves focus from the hour to the minute.
		hourIn.onEditorAction(EditorInfo.IME_ACTION_NEXT);
		assertTrue(field(period(a, 2), R.id.second_number_from).hasFocus());

		// Tapping the title of an open panel closes it.
		period(a, 2).findViewById(R.id.title).performClick();
		assertEquals(View.GONE, period(a, 2).findViewById(R.id.toolbar).getVisibility());
		// Pausing and resuming with every panel closed must not fail.
		controller.pause().resume();
	}

	@Test
	public void twelveHourClockWrapsPastMidnightAndEmptyPeriodsCountZero() {
		MainActivity a = start();
		View noonShift = period(a, 0);
		// With the default AM start and PM end, 12:00 to 12:00 runs from midnight to noon, which
		// is 12 h and not 0.
		times(noonShift, "12", "00", "12", "00");
		assertEquals("12:00", text(noonShift, R.id.indTotHours));

		period(a, 1).findViewById(R.id.title).performClick();
		View nightShift = period(a, 1);
		times(nightShift, "10", "00", "06", "00");
		// After both toggles the shift runs 10 PM to 6 AM. The end is earlier than the start, so a
		// day is added: 24 − 22 + 6 = 8 h.
		nightShift.findViewById(R.id.toogle_from).performClick();
		nightShift.findViewById(R.id.toogle_to).performClick();
		assertFalse(nightShift.findViewById(R.id.toogle_from).isSelected());
		assertEquals("08:00", text(nightShift, R.id.indTotHours));

		// An untouched panel counts 00:00, so the grand total is 12 + 8 = 20:00.
		assertEquals("00:00", text(period(a, 2), R.id.indTotHours));
		assertEquals("20:00", text(a, R.id.grandTotalResult));
	}
}
