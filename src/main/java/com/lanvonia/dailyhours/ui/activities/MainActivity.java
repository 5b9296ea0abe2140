/*
 * Runs a daily time sheet with seven periods. Each period has an in and an out time in 12-hour
 * form. The code works out hours per period and pay from either one shared hourly rate or a rate
 * for each period, and shows a grand total of hours and pay. onCreate builds one collapsible row
 * per period into ll, then SetData restores saved values from Pref and PeriodBll. Edits, toggles
 * and buttons all funnel into Calculation: it runs calculate on every row to fill the shared
 * accumulators grandTotal and totalPay, displays them and resets them to zero. SaveData writes the
 * screen back to Pref and PeriodBll. Email and PDF export both render the screen as HTML through
 * emailDefaultRate or emailIndividualRate, chosen by the stored RATE_MODE. Several views carry
 * state in their tags: a row's rate field holds its own watcher, each time field holds the next
 * field to focus, and each header holds its period index.
 */
package com.lanvonia.dailyhours.ui.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.lanvonia.dailyhours.R;
import com.lanvonia.dailyhours.model.PeriodBean;
import com.lanvonia.dailyhours.model.PeriodBll;
import com.lanvonia.dailyhours.tools.ExpandAnimation;
import com.lanvonia.dailyhours.tools.InputFilters;
import com.lanvonia.dailyhours.utils.Config;
import com.lanvonia.dailyhours.utils.CustTextWatcher;
import com.lanvonia.dailyhours.utils.Pref;
import com.lanvonia.dailyhours.utils.Storage;
import com.lanvonia.dailyhours.utils.Utils;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.itextpdf.text.Document;
import com.itextpdf.text.html.simpleparser.HTMLWorker;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

/**
 * Registers itself as click listener for the period wrappers, editor-action listener for the time
 * fields and CustTextWatcher callback for them. The overloads onFocusChange(View, boolean) and
 * onFocusChange(CharSequence, EditText) belong to two different listener interfaces.
 */
public class MainActivity extends BaseActivity implements OnClickListener, OnFocusChangeListener,
		CustTextWatcher.onFocusChangeListener, OnEditorActionListener {
	/**
	 * onCreate inflates one row per label, in this order. The array length therefore fixes how
	 * many children ll holds, and SaveData derives each PeriodID as index + 1 from it.
	 */
	private String[] periodCalls = { "1st PERIOD", "2nd PERIOD", "3rd PERIOD", "4th PERIOD", "5th PERIOD", "6th PERIOD",
			"7th PERIOD" };

	private String currant = "";
	/**
	 * Running sums that calculate adds to for every row: hours as a decimal and pay in currency
	 * units. Calculation and the currency spinner read them and then set them back to 0. A caller
	 * that runs calculate on the rows without that reset would double-count on the next pass.
	 */
	private double grandTotal = 0, totalPay = 0;

	/**
	 * The inflated time_item rows, in the order they were added. ll holds the expand_item wrappers
	 * around them, but findViewById on a wrapper still reaches the row's fields because the row is
	 * nested inside it.
	 */
	private ArrayList<View> lines;

	private EditText hourlyRateEdit;
	private TextView comments;

	/**
	 * calculate, clearAll and setStyleLine declare locals with these same names, so those methods
	 * work on the row passed in, not on these static fields.
	 */
	public static EditText first_number_from, first_number_to, second_number_from, second_number_to;

	/**
	 * toggle_rate and toggle_comment store the two display modes in their selected state. A
	 * selected toggle means one shared hourly rate, or one shared comment box. The four action
	 * buttons are assigned in setSizesButtons, which onCreate calls before it attaches their
	 * listeners.
	 */
	private ImageView toggle_rate, toggle_comment, clearAll, calculate, download, email;

	private View hourlyRate;

	private AdView adView;
	private InterstitialAd interstitial;

	private LinearLayout ll;

	/**
	 * startEdit becomes true when onFocusChange(View, boolean) stashes a field's text in
	 * tempString. formateText and CustomTextWatcher reset it once text changes, so the stash is
	 * restored only when nothing was typed. onCreate stays true until the first onResume, which
	 * then skips SetData because onCreate has already run it.
	 */
	private boolean startEdit, onCreate = false;
	private String tempString;

	private InputMethodManager objInputMethodManager = null;
	private Tracker mGaTracker;
	Currency currency;

	/**
	 * objList is the list of period records loaded by SetData. periodBean is scratch space reused
	 * for each row in SaveData and SetData.
	 */
	private ArrayList<PeriodBean> objList;

	private PeriodBean periodBean;

	/**
	 * Index in ll of the panel the user last expanded, or -1 before any. The header click handler
	 * uses it to hide the previously open panel when a different header is tapped.
	 */
	private int lastOpenIndex = -1;

	/**
	 * Descriptor for the click sound asset. It is closed straight after it is handed to
	 * MediaPlayer in the calculate button handler.
	 */
	private AssetFileDescriptor afd;
	private Spinner sp_currency;
	private ScrollView scrollView;
	private TextView disclaimer;

	/**
	 * Shows the interstitial only after it has finished loading. Called from onAdLoaded, so the ad
	 * appears as soon as it is ready.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	/**
	 * Loads the banner from the layout and a full-screen interstitial with the same AdRequest. The
	 * listener shows the interstitial automatically once it loads.
	 */
	private void setupAdView() {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		adView = (AdView) findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		interstitial.loadAd(adRequest);

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				displayInterstitial();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.upgrade(this);
		// A failed storage path check is only logged, so the screen still starts.
		try {
			Storage.verifyAppPath();
			Storage.verifyLogPath();
		} catch (Exception e) {
			e.printStackTrace();
		}

		setContent(R.layout.activity_main);
		setHeader(R.layout.header);

		// Tells the first onResume after creation that SetData has already run; onResume clears
		// the flag.
		onCreate = true;

		// The default locale's currency symbol goes into every strip character class in this
		// class, so text from NumberFormat.getCurrencyInstance loses its locale symbol before the
		// user's chosen symbol is prefixed.
		currency = Currency.getInstance(Locale.getDefault());

		objInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		setupAdView();
		Utils.upgrade(this);
		mGaTracker = EasyTracker.getInstance(this);

		lines = new ArrayList<View>();
		sp_currency = (Spinner) findViewById(R.id.sp_currency);
		comments = ((EditText) findViewById(R.id.comments));
		disclaimer = ((TextView) findViewById(R.id.disclaimer));
		scrollView = (ScrollView) findViewById(R.id.scrollView);

		String[] options = getResources().getStringArray(R.array.currency);

		// The override lets the closed spinner show the selected label on several lines at 12 sp.
		// Drop-down rows keep the platform layout set just below.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				android.R.id.text1, options) {
			@Override
			public View getView(int position, View convertView, android.view.ViewGroup parent) {
				View v = super.getView(position, convertView, parent);

				((TextView) v.findViewById(android.R.id.text1)).setSingleLine(false);
				((TextView) v.findViewById(android.R.id.text1)).setTextSize(12);

				return v;
			}
		};
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		sp_currency.setAdapter(adapter);
		// Restores the last choice by matching the stored full label against the array.
		// indexOfStringArray returns 0 when there is no match, so an unknown or missing value
		// selects the first option.
		sp_currency.setSelection(indexOfStringArray(getResources().getStringArray(R.array.currency), Pref.getValue(
				this, Config.CURRENT_CURRENCY, getResources().getString(R.string.dollar) + " Dollar")));

		((RelativeLayout) findViewById(R.id.superContainer)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Tapping the background or any of the totals containers only dismisses the
				// keyboard.
				objInputMethodManager.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
			}
		});
		((ImageView) findViewById(R.id.info)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				objInputMethodManager.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
				startActivity(new Intent(MainActivity.this, Info.class));
			}
		});

		((RelativeLayout) findViewById(R.id.totalsContainer)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				objInputMethodManager.hideSoftInputFromWindow(arg0.getWindowToken(), 0);

			}
		});
		((RelativeLayout) findViewById(R.id.toogleRateMode)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				objInputMethodManager.hideSoftInputFromWindow(arg0.getWindowToken(), 0);

			}
		});
		((RelativeLayout) findViewById(R.id.toogleCommentMode)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				objInputMethodManager.hideSoftInputFromWindow(arg0.getWindowToken(), 0);

			}
		});

		disclaimer.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				// Builds the disclaimer from the shared dailog_popup layout. It sets the title,
				// adds a plain TextView to the edt_dialog container, hides OK and relabels Cancel
				// as Close.
				try {
					final Dialog dialog = new Dialog(MainActivity.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dailog_popup);
					dialog.setCancelable(true);
					dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					TextView txt_Title = (TextView) dialog.findViewById(R.id.txt_title);

					txt_Title.setText(" Disclaimer ");
					TextView txt_Data = new TextView(MainActivity.this);

					txt_Data.setText(MainActivity.this.getResources().getString(R.string.declimerText));

					ViewGroup.LayoutParams _textBox_params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);

					txt_Data.setTextSize(15);

					txt_Data.setLayoutParams(_textBox_params);
					((LinearLayout) dialog.findViewById(R.id.edt_dialog)).addView(txt_Data);

					((Button) dialog.findViewById(R.id.btn_cancel)).setText("Close");

					((Button) dialog.findViewById(R.id.btn_cancel)).setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
							dialog.dismiss();
						}
					});

					((Button) dialog.findViewById(R.id.btn_ok)).setVisibility(View.GONE);
					dialog.show();

				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		});

		sp_currency.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
				// A selection stores two values. The first space-separated word of the label
				// becomes SELECTED_CURRENCY, the prefix shown on every amount. The whole label
				// becomes CURRENT_CURRENCY for restoring the spinner. A label "<symbol> Dollar"
				// splits into the symbol and "Dollar".
				objInputMethodManager.hideSoftInputFromWindow(parent.getWindowToken(), 0);
				String[] tmp = parent.getItemAtPosition(position).toString().split(" ");
				Pref.setValue(MainActivity.this, Config.SELECTED_CURRENCY, tmp[0]);
				Pref.setValue(MainActivity.this, Config.CURRENT_CURRENCY, parent.getItemAtPosition(position).toString());

				// Repeats the body of Calculation inline, so every row's rate and pay text is
				// rebuilt with the new prefix and the totals are recomputed.
				for (View view2 : lines) {
					calculate(view2);
				}

				// NumberFormat formats with the default locale. The bracket class then deletes
				// every character listed in it, and the selected prefix is added in front. With a
				// US locale, 12.5 formats as "$12.50", becomes "12.50", and shows as "€12.50" if
				// the selected prefix is "€". Grouping commas are not in this class, so they stay.
				String formated = NumberFormat.getCurrencyInstance().format(totalPay);
				((TextView) findViewById(R.id.totalPayResult)).setText(Pref.getValue(MainActivity.this,
						Config.SELECTED_CURRENCY, "")
						+ formated.replaceAll("["
								+ currency.getSymbol()
								+ getResources().getString(R.string.dollar)
								+ getResources().getString(R.string.pound)
								+ getResources().getString(R.string.euro)
								+ getResources().getString(R.string.Yuan)
								+ getResources().getString(R.string.norwegian_kroner)
								+ getResources().getString(R.string.swiss_franc)
								+ getResources().getString(R.string.south_korean_won)
								+ getResources().getString(R.string.space) + "]", ""));

				// Reset after display so the next pass over the rows starts from zero.
				totalPay = 0;
				((TextView) findViewById(R.id.grandTotalResult)).setText(getTimeFromDecimal(grandTotal));
				grandTotal = 0;

				// Re-prefixes the shared rate with the new symbol. This setText fires
				// hourlyRateValue, so formateText and Calculation run once more.
				hourlyRateEdit.setText(Pref.getValue(MainActivity.this, Config.SELECTED_CURRENCY, "")
						+ hourlyRateEdit.getText().toString().trim()
								.replaceAll("["
										+ currency.getSymbol()
										+ getResources().getString(R.string.dollar)
										+ getResources().getString(R.string.pound)
										+ getResources().getString(R.string.euro)
										+ getResources().getString(R.string.Yuan)
										+ getResources().getString(R.string.norwegian_kroner)
										+ getResources().getString(R.string.swiss_franc)
										+ getResources().getString(R.string.south_korean_won)
										+ getResources().getString(R.string.space) + "]", ""));

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		RelativeLayout activityRootView = (RelativeLayout) findViewById(R.id.superContainer);
		activityRootView.requestFocus();
		ll = (LinearLayout) findViewById(R.id.timeContainer);
		// The position becomes the header's tag and the wrapper's index in ll. lastOpenIndex and
		// the focus jumps in onFocusChange and onEditorAction both rely on that match.
		int position = 0;
		for (String period : periodCalls) {
			addTimeLine(ll, period, position);
			position++;
		}

		// These calls assign hourlyRateEdit, hourlyRate, the two mode toggles and the four
		// buttons. They must come before the listeners below and before SetData.
		setSizesTotals();
		setStyleTotals();
		setSizesButtons();

		clearAll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

				// Every row is blanked first, then the stored period records are dropped through
				// PeriodBll, and then the totals are reset in Pref. The reset values are prefixed
				// with the currently selected symbol.
				grandTotal = 0;

				for (View view : lines)
					clearAll(view);

				new PeriodBll(MainActivity.this).clear();

				Pref.setValue(MainActivity.this, Config.HOURLY_RATE, Pref.getValue(MainActivity.this,
						Config.SELECTED_CURRENCY, "") + "0");
				Pref.setValue(MainActivity.this, Config.GRAND_TOTAL, "00:00");
				Pref.setValue(MainActivity.this, Config.TOTAL_PAY, Pref.getValue(MainActivity.this,
						Config.SELECTED_CURRENCY, "") + "0.00");

				// This setText fires hourlyRateValue, which runs Calculation over the now empty
				// rows. The totals fields are written again straight after with the stored zero
				// values.
				hourlyRateEdit.setText(Pref.getValue(MainActivity.this, Config.HOURLY_RATE, Pref.getValue(
						MainActivity.this, Config.SELECTED_CURRENCY, "") + "0"));
				((TextView) findViewById(R.id.grandTotalResult)).setText(Pref.getValue(MainActivity.this,
						Config.GRAND_TOTAL, "00:00"));
				((TextView) findViewById(R.id.totalPayResult)).setText(Pref.getValue(MainActivity.this,
						Config.TOTAL_PAY, "0.00"));

			}
		});

		download.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Asks for a file name in the shared popup layout before writing the PDF.
				objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

				try {

					final Dialog dialog = new Dialog(MainActivity.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dailog_popup);
					dialog.setCancelable(true);
					dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					TextView txt_Title = (TextView) dialog.findViewById(R.id.txt_title);

					txt_Title.setText(" Enter File Name ");
					final EditText txt_FileName = new EditText(MainActivity.this);
					txt_FileName.setSingleLine(true);
					txt_FileName.setEllipsize(TextUtils.TruncateAt.END);
					txt_FileName.setInputType(InputType.TYPE_CLASS_TEXT);
					txt_FileName.setImeOptions(EditorInfo.IME_ACTION_DONE);

					ViewGroup.LayoutParams _textBox_params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					txt_FileName.setLayoutParams(_textBox_params);
					((LinearLayout) dialog.findViewById(R.id.edt_dialog)).addView(txt_FileName);

					((Button) dialog.findViewById(R.id.btn_cancel)).setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
							dialog.dismiss();
						}
					});

					((Button) dialog.findViewById(R.id.btn_ok)).setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

							// Text is trimmed, so an all-space name counts as empty. An empty name
							// shows a toast and leaves the dialog open for another try.
							if (txt_FileName.getText().toString().trim() != null
									&& !txt_FileName.getText().toString().trim().equalsIgnoreCase("")) {
								createPDF(txt_FileName.getText().toString().trim());
								dialog.dismiss();
							} else
								Toast.makeText(MainActivity.this, "Please enter file name.", Toast.LENGTH_LONG).show();

						}
					});
					dialog.show();

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		email.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The body comes from the generator that matches the stored RATE_MODE, with the
				// e-mail variant selected. "0" is the default, shared-rate layout.
				objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				String body = null;
				if (Pref.getValue(MainActivity.this, "RATE_MODE", "0").equals("0")) {

					body = emailDefaultRate(true);
				} else {
					body = emailIndividualRate(true);
				}

				// ACTION_SENDTO with a bare mailto: URI limits the chooser to e-mail apps.
				// Html.fromHtml turns the HTML body into styled text for EXTRA_TEXT.
				Intent shareIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
				shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
				startActivity(Intent.createChooser(shareIntent, "Email:"));

				Log.i("body", body);

			}

		});

		calculate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tap sound plays only in normal ringer mode. Silent mode and vibrate mode,
				// which has no case here, play nothing, and the recalculation below still runs.
				AudioManager am = (AudioManager) MainActivity.this.getSystemService(Context.AUDIO_SERVICE);
				switch (am.getRingerMode()) {
				case AudioManager.RINGER_MODE_SILENT:

					break;
				case AudioManager.RINGER_MODE_NORMAL:
					try {

						afd = getAssets().openFd("tink.wav");
						MediaPlayer player = new MediaPlayer();
						// Offset and length are passed because the asset sits inside the APK file.
						// The descriptor is closed right after setDataSource returns, which
						// MediaPlayer permits.
						player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
						afd.close();
						// The player releases itself when playback completes, so each tap creates
						// and frees its own MediaPlayer.
						player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.release();
							}
						});
						player.prepare();
						player.start();

					} catch (IOException e) {
						e.printStackTrace();
					}

					break;
				}
				objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

				// Recalculates before saving so the stored totals match what is on screen.
				Calculation();

				SaveData();

			}
		});
		// Restores the saved state only after all rows, toggles and total fields exist, because
		// SetData writes into every one of them.
		SetData();
		hourlyRateEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				// Leaving the shared rate with a single character, such as a bare currency prefix,
				// clears it to empty.
				if (!hasFocus) {
					if (((EditText) v).getText().toString().trim().length() == 1) {
						((EditText) v).setText("");
					}
				}
			}
		});

	}

	/**
	 * Turns decimal hours into "HH:MM" by converting to minutes and truncating both parts, not
	 * rounding. For example, 7.75 gives 465 minutes, 7 hours and 45 minutes, shown as "07:45".
	 * Hours of 100 or more keep all their digits because trimTime only pads.
	 */
	protected String getTimeFromDecimal(double t) {
		Log.i("time", t + "");
		t = t * 60;
		Log.i("time", "hm " + t);

		int h = (int) (t / 60);
		Log.i("time", "h " + t);

		int m = (int) (t % 60);
		Log.i("time", "m " + t);

		String hours = trimTime(String.valueOf(h), 2);
		String minutes = trimTime(String.valueOf(m), 2);
		return hours + ":" + minutes;
	}

	/**
	 * Left-pads with zeros up to num characters and never shortens the string, so "5" becomes "05"
	 * and "123" stays "123".
	 */
	private String trimTime(String string, int num) {
		while (string.length() < num) {
			string = "0" + string;
		}
		return string;
	}

	/**
	 * Computes one row: duration, hours text, pay text, and this row's share of grandTotal and
	 * totalPay. It reads the shared or per-row rate depending on RATE_MODE. It only adds to the
	 * accumulators, so the caller must reset them after a full pass, as Calculation does.
	 */
	protected void calculate(View view) {
		final EditText first_number_from = (EditText) view.findViewById(R.id.first_number_from);
		final EditText first_number_to = (EditText) view.findViewById(R.id.first_number_to);
		final EditText second_number_from = (EditText) view.findViewById(R.id.second_number_from);
		final EditText second_number_to = (EditText) view.findViewById(R.id.second_number_to);
		TextView indTotHours = (TextView) view.findViewById(R.id.indTotHours);
		TextView indTotalPay = (TextView) view.findViewById(R.id.indTotalPay);
		EditText indRate = (EditText) view.findViewById(R.id.indRate);
		final TextView total_result = (TextView) view.findViewById(R.id.result_text);
		final ImageView toggle_from = (ImageView) view.findViewById(R.id.toogle_from);
		final ImageView toggle_to = (ImageView) view.findViewById(R.id.toogle_to);

		// An empty field counts as 0.
		int h_in = getInteger(first_number_from);
		int m_in = getInteger(second_number_from);

		int h_out = getInteger(first_number_to);
		int m_out = getInteger(second_number_to);

		// A selected toggle means AM, as getTime expects. New rows start with "from" unselected
		// (PM) and "to" selected (AM).
		double time_from = getTime(h_in, m_in, toggle_from.isSelected());
		double time_to = getTime(h_out, m_out, toggle_to.isSelected());

		double result = 0d;
		// An out time earlier than the in time is read as crossing midnight. In at 10 PM (22.0)
		// and out at 6 AM (6.0) gives 24 − (22 − 6) = 8 hours. Equal times give 0 through the
		// first branch.
		if (time_to >= time_from) {
			result = (time_to - time_from);
		} else {
			result = 24 - (time_from - time_to);
		}

		// An untouched row uses the default toggles. "From" 0:00 PM is 12.0 and "to" 0:00 AM is
		// 0.0, which the wrap rule would turn into 12 hours. This guard forces such all-zero rows
		// to 0.
		if (m_in == m_out && h_in == h_out && m_in == 0 && h_in == 0) {
			result = 0;
		}
		// Rounds to two decimals before display and pay. In at 9:00 AM and out at 5:30 PM gives
		// 17.5 − 9.0 = 8.5, shown as "08:30".
		result = Math.round(result * 100.0) / 100.0;
		indTotHours.setText("" + getTimeFromDecimal(result));

		// Any RATE_MODE other than "0" uses this row's own rate; otherwise the shared hourly rate
		// is used. clearDataEdit strips symbols first, so 8.5 hours at a rate of "$12" gives
		// 102.0.
		double ans = 0;
		if (!Pref.getValue(MainActivity.this, "RATE_MODE", "0").equals("0"))
			ans = result * clearDataEdit(indRate);
		else
			ans = result * clearDataEdit(hourlyRateEdit);
		String formated = NumberFormat.getCurrencyInstance().format(ans);
		// The row's watcher is kept in the rate field's tag. It is detached around this setText
		// because it calls Calculation, which would come back into calculate and recurse without
		// end.
		indRate.removeTextChangedListener((CustomTextWatcher) indRate.getTag());
		indRate.setText(Pref.getValue(MainActivity.this, Config.SELECTED_CURRENCY, "")
				+ indRate.getText().toString().trim()
						.replaceAll("[" + currency.getSymbol() + getResources().getString(R.string.dollar)
								+ getResources().getString(R.string.pound) + getResources().getString(R.string.euro)
								+ getResources().getString(R.string.Yuan)
								+ getResources().getString(R.string.norwegian_kroner)
								+ getResources().getString(R.string.swiss_franc)
								+ getResources().getString(R.string.south_korean_won)
								+ getResources().getString(R.string.space) + "]", ""));
		indRate.addTextChangedListener((CustomTextWatcher) indRate.getTag());
		// The same formatted pay goes to indTotalPay and result_text. emailIndividualRate uses
		// result_text to decide which periods are empty.
		indTotalPay.setText(Pref.getValue(MainActivity.this, Config.SELECTED_CURRENCY, "")
				+ formated.replaceAll("[" + currency.getSymbol() + getResources().getString(R.string.dollar)
						+ getResources().getString(R.string.pound) + getResources().getString(R.string.euro)
						+ getResources().getString(R.string.Yuan)
						+ getResources().getString(R.string.norwegian_kroner)
						+ getResources().getString(R.string.swiss_franc)
						+ getResources().getString(R.string.south_korean_won)
						+ getResources().getString(R.string.space) + "]", ""));
		total_result.setText(Pref.getValue(MainActivity.this, Config.SELECTED_CURRENCY, "")
				+ formated.replaceAll("[" + currency.getSymbol() + getResources().getString(R.string.dollar)
						+ getResources().getString(R.string.pound) + getResources().getString(R.string.euro)
						+ getResources().getString(R.string.Yuan)
						+ getResources().getString(R.string.norwegian_kroner)
						+ getResources().getString(R.string.swiss_franc)
						+ getResources().getString(R.string.south_korean_won)
						+ getResources().getString(R.string.space) + "]", ""));

		// Adds to the shared sums. The pay term repeats the rate choice above, so it equals ans.
		grandTotal += result;

		if (!Pref.getValue(MainActivity.this, "RATE_MODE", "0").equals("0"))
			totalPay += result * clearDataEdit(indRate);
		else
			totalPay += result * clearDataEdit(hourlyRateEdit);

	}

	/**
	 * Blank text gives 0. Other text is parsed as a plain integer.
	 */
	private int getInteger(EditText editText) {
		return (editText.getText().toString().equals("")) ? 0 : Integer.parseInt(editText.getText()
				.toString());
	}

	/**
	 * Turns 12-hour input into decimal hours on a 24-hour clock. In AM, 12 becomes 0; in PM, 12 is
	 * added unless the hour is 12. So 12:30 AM gives 0.5 and 1:15 PM gives 13.25.
	 */
	private double getTime(int h, int m, boolean isAM) {
		if (isAM) {
			if (h == 12)
				h = 0;
		} else {
			if (h != 12)
				h = h + 12;
		}
		return (h * 60 + m) / 60.0;
	}

	/**
	 * Resets one row's inputs and outputs. Rate and pay fields are set to the selected prefix
	 * followed by zero. Writing indRate fires its CustomTextWatcher, which reformats the field and
	 * runs Calculation.
	 */
	protected void clearAll(View view) {
		final EditText first_number_from = (EditText) view.findViewById(R.id.first_number_from);
		final EditText first_number_to = (EditText) view.findViewById(R.id.first_number_to);
		final EditText second_number_from = (EditText) view.findViewById(R.id.second_number_from);
		final EditText second_number_to = (EditText) view.findViewById(R.id.second_number_to);
		TextView total_result = (TextView) view.findViewById(R.id.result_text);
		EditText indRate = (EditText) view.findViewById(R.id.indRate);
		TextView indTotalPay = (TextView) view.findViewById(R.id.indTotalPay);
		TextView indTotHours = (TextView) view.findViewById(R.id.indTotHours);
		EditText indComments = (EditText) view.findViewById(R.id.indComments);

		first_number_from.setText("");
		first_number_to.setText("");
		second_number_from.setText("");
		second_number_to.setText("");
		indRate.setText(Pref.getValue(this, Config.SELECTED_CURRENCY, "") + "0");
		indTotalPay.setText(Pref.getValue(this, Config.SELECTED_CURRENCY, "") + "0.00");
		indTotHours.setText("00:00");
		indComments.setText("");
		total_result.setText(Pref.getValue(this, Config.SELECTED_CURRENCY, "") + "0.00");
	}

	/**
	 * Looks up the four buttons and sets clearAll, download and email to a width of screen width /
	 * 3.5. calculate is looked up but not resized.
	 */
	private void setSizesButtons() {
		clearAll = (ImageView) findViewById(R.id.clearAll);
		download = (ImageView) findViewById(R.id.download);
		email = (ImageView) findViewById(R.id.email);
		calculate = (ImageView) findViewById(R.id.calculate);

		clearAll.setLayoutParams(calcLayoutWH(clearAll, 3.5));
		download.setLayoutParams(calcLayoutWH(download, 3.5));
		email.setLayoutParams(calcLayoutWH(email, 3.5));
	}

	/**
	 * Inflates one period row, wires its fields, wraps it in a collapsible panel, appends the
	 * panel to ll and records the row in lines.
	 */
	private void addTimeLine(LinearLayout ll, String title, int postion) {

		final View convertingView = getLayoutInflater().inflate(R.layout.time_item, null);

		EditText txt1 = (EditText) convertingView.findViewById(R.id.first_number_from);
		EditText txt2 = (EditText) convertingView.findViewById(R.id.second_number_from);
		EditText txt3 = (EditText) convertingView.findViewById(R.id.first_number_to);
		EditText txt4 = (EditText) convertingView.findViewById(R.id.second_number_to);
		TextView result_text = (TextView) convertingView.findViewById(R.id.result_text);
		// Each row gets its own watcher for the rate field. The tag lets calculate and the watcher
		// itself find this exact instance to detach and reattach.
		final CustomTextWatcher custTextwatcher = new CustomTextWatcher((EditText) convertingView
				.findViewById(R.id.indRate));

		((EditText) convertingView.findViewById(R.id.indRate)).setTag(custTextwatcher);
		((EditText) convertingView.findViewById(R.id.indRate)).addTextChangedListener(custTextwatcher);

		ll.addView(createExpandView(convertingView, title, postion));
		lines.add(convertingView);

		// Each field points to the next one for focus navigation
		txt1.setTag(txt2);
		txt2.setTag(txt3);
		txt3.setTag(txt4);
		txt4.setTag(txt1);

		// Selecting all on focus means the next digit typed replaces the old value instead of
		// being blocked by the two-character limit set in setStyleLine.
		txt1.setSelectAllOnFocus(true);
		txt2.setSelectAllOnFocus(true);
		txt3.setSelectAllOnFocus(true);
		txt4.setSelectAllOnFocus(true);

		// Next-key presses go to onEditorAction, which follows the tag ring or jumps to the next
		// open panel.
		txt1.setOnEditorActionListener(this);
		txt2.setOnEditorActionListener(this);
		txt3.setOnEditorActionListener(this);
		txt4.setOnEditorActionListener(this);

		// On focus loss a single digit is padded to two.
		txt1.setOnFocusChangeListener(setValueonFocusLoss);
		txt2.setOnFocusChangeListener(setValueonFocusLoss);
		txt3.setOnFocusChangeListener(setValueonFocusLoss);
		txt4.setOnFocusChangeListener(setValueonFocusLoss);

		// The activity is passed as the watcher's CustTextWatcher.onFocusChangeListener. Its
		// onFocusChange(CharSequence, EditText) override recalculates and moves focus once two
		// digits are in.
		txt1.addTextChangedListener(new CustTextWatcher(txt1, this));
		txt2.addTextChangedListener(new CustTextWatcher(txt2, this));
		txt3.addTextChangedListener(new CustTextWatcher(txt3, this));
		txt4.addTextChangedListener(new CustTextWatcher(txt4, this));

		result_text.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Hides the keyboard on touch-down. Returning false lets the touch continue to
				// normal handling.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				return false;
			}
		});

	}

	/**
	 * When focus is lost with exactly one character, a leading zero is added, so "7" becomes "07".
	 * Every other case, including gaining focus or leaving with an empty or two-digit value,
	 * switches to numeric input and forces the keyboard up.
	 */
	OnFocusChangeListener setValueonFocusLoss = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(final View v, boolean hasFocus) {

			if (!hasFocus && ((EditText) v).getText().toString().length() == 1) {
				((EditText) v).setText("0" + ((EditText) v).getText().toString());
			} else {
				((EditText) v).setInputType(InputType.TYPE_CLASS_NUMBER);
				objInputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
			}

		}
	};

	/**
	 * Puts a row inside an expand_item panel. The panel's title TextView is the header. The
	 * header's parent holds the collapsible toolbar as its second child, and the row is added to
	 * that toolbar. The header's tag is the period index, which the click handler uses to track
	 * the open panel.
	 */
	private View createExpandView(final View convertingView, String title, int postion) {
		View convertView = getLayoutInflater().inflate(R.layout.expand_item, null);
		// Applies the input filters and AM/PM toggle handlers to the row before it is attached.
		setStyleLine(convertingView);

		final TextView tv = (TextView) convertView.findViewById(R.id.title);
		tv.setTag(postion);
		// Only the first period opens on its own. Its first hour field takes focus with the
		// keyboard up, and its toolbar slides open over 500 ms.
		if (postion == 0) {
			// The first panel is expanded by animation only when it is not already visible.
			if (((LinearLayout) ((LinearLayout) tv.getParent()).getChildAt(1)).getVisibility() != View.VISIBLE) {
				tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.indicator, 0, R.drawable.arrow_down, 0);
				EditText txt1 = (EditText) convertingView.findViewById(R.id.first_number_from);
				txt1.requestFocus();
				txt1.setInputType(InputType.TYPE_CLASS_NUMBER);
				objInputMethodManager.showSoftInput(txt1, InputMethodManager.SHOW_FORCED);
				lastOpenIndex = postion;
				final ExpandAnimation expandAni = new ExpandAnimation(
						(LinearLayout) ((LinearLayout) tv.getParent()).getChildAt(1), 500);
				// While the expand animation runs, the toolbar's tag holds it. The tag is cleared
				// when the animation ends.
				expandAni.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						((LinearLayout) ((LinearLayout) tv.getParent()).getChildAt(1)).setTag(animation);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						((LinearLayout) ((LinearLayout) tv.getParent()).getChildAt(1)).setTag(null);
					}
				});
				((LinearLayout) ((LinearLayout) tv.getParent()).getChildAt(1)).startAnimation(expandAni);
				((LinearLayout.LayoutParams) ((LinearLayout) ((LinearLayout) tv.getParent()).getChildAt(1))
						.getLayoutParams()).bottomMargin = -50;
			}
		}

		tv.setText(title);
		tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView tv = (TextView) v;
				// Collapse the previously opened period
				if (lastOpenIndex != -1 && lastOpenIndex != Integer.parseInt(v.getTag().toString())) {

					((LinearLayout) ((LinearLayout) ((TextView) ((LinearLayout) ll.getChildAt(lastOpenIndex))
							.findViewById(R.id.title)).getParent()).getChildAt(1)).setVisibility(View.GONE);
				}
				// The tapped header becomes the open panel whether this tap opens or closes it.
				lastOpenIndex = Integer.parseInt(v.getTag().toString());

				// The toolbar is the second child of the header's parent, the same view the
				// auto-expand above animates. Its margin goes from −50 to 0 on the first tap.
				LinearLayout toolbar = (LinearLayout) ((LinearLayout) ((TextView) v).getParent()).getChildAt(1);
				EditText txt1 = (EditText) convertingView.findViewById(R.id.first_number_from);
				((LinearLayout.LayoutParams) ((LinearLayout) ((LinearLayout) tv.getParent()).getChildAt(1))
						.getLayoutParams()).bottomMargin = 0;
				// A visible panel is collapsed and the keyboard hidden; otherwise it is expanded and
				// its first field focused.
				if (toolbar.getVisibility() == View.VISIBLE) {

					tv.requestFocus();
					objInputMethodManager.hideSoftInputFromWindow(tv.getWindowToken(), 0);
					tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.indicator, 0, R.drawable.right_arrow, 0);
					toolbar.setVisibility(View.GONE);
					objInputMethodManager.hideSoftInputFromWindow(tv.getWindowToken(), 0);
				} else {

					txt1.requestFocus();
					txt1.setInputType(InputType.TYPE_CLASS_NUMBER);
					objInputMethodManager.showSoftInput(txt1, InputMethodManager.SHOW_FORCED);
					tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.indicator, 0, R.drawable.arrow_down, 0);
					toolbar.setVisibility(View.VISIBLE);
				}

			}
		});
		// The wrapper's tag is the header TextView.
		convertView.setTag(tv);

		// Panels start with a −50 bottom margin, which the first header tap sets to 0.
		LinearLayout toolbar = (LinearLayout) convertView.findViewById(R.id.toolbar);
		((LinearLayout.LayoutParams) toolbar.getLayoutParams()).bottomMargin = -50;
		toolbar.addView(convertingView);

		// A tap on the wrapper itself goes to onClick(View), which focuses the row's first time
		// field.
		convertView.setOnClickListener(this);
		return convertView;
	}

	/**
	 * Limits every time field to two characters, and adds the hour or minute filter from
	 * InputFilters.
	 */
	private void setStyleLine(View view) {
		EditText first_number_from = (EditText) view.findViewById(R.id.first_number_from);
		EditText first_number_to = (EditText) view.findViewById(R.id.first_number_to);
		EditText second_number_from = (EditText) view.findViewById(R.id.second_number_from);
		EditText second_number_to = (EditText) view.findViewById(R.id.second_number_to);

		first_number_from
				.setFilters(new InputFilter[] { new LengthFilter(2), InputFilters.hoursFilter});
		first_number_to.setFilters(new InputFilter[] { new LengthFilter(2), InputFilters.hoursFilter});
		second_number_from.setFilters(new InputFilter[] { new LengthFilter(2), InputFilters.minutsFilter });
		second_number_to.setFilters(new InputFilter[] { new LengthFilter(2), InputFilters.minutsFilter });

		final ImageView toggle_f = (ImageView) view.findViewById(R.id.toogle_from);
		final ImageView toggle_t = (ImageView) view.findViewById(R.id.toogle_to);
		// "From" starts unselected (PM) and "to" starts selected (AM). These defaults are why
		// calculate special-cases all-zero rows.
		toggle_f.setSelected(false);
		toggle_f.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// Flipping AM/PM swaps the image and recomputes every row through setToogle.
				setToogle(v, R.drawable.toogle, R.drawable.toogle_b);
			}
		});

		toggle_t.setSelected(true);
		toggle_t.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				setToogle(v, R.drawable.toogle, R.drawable.toogle_b);
			}
		});

	}

	/**
	 * Flips a toggle's selected state and shows res when it ends unselected, res2 when it ends
	 * selected. It then recalculates everything, so AM/PM and mode switches update the totals at
	 * once.
	 */
	protected void setToogle(View v, int res, int res2) {
		if (v.isSelected()) {
			((ImageView) v).setImageResource(res);
			v.setSelected(false);
		} else {
			((ImageView) v).setImageResource(res2);
			v.setSelected(true);
		}
		Calculation();
	}

	/**
	 * Wires the two mode toggles, which start unselected. A selected rate toggle means one shared
	 * hourly rate; a selected comment toggle means one shared comment box. Each tap shows or hides
	 * the matching containers in every panel, then stores and flips the mode.
	 */
	private void setStyleTotals() {
		toggle_rate = (ImageView) findViewById(R.id.rateMode);
		toggle_comment = (ImageView) findViewById(R.id.commentsMode);
		toggle_rate.setSelected(false);
		toggle_rate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The toggle is still in its pre-tap state here. A selected toggle means the user
				// is leaving shared-rate mode, so each panel shows its own rate and the shared
				// rate row is hidden.
				if (v.isSelected()) {
					for (int i = 0; i < ll.getChildCount(); i++) {
						((LinearLayout) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.llBottomContainer))
								.setVisibility(View.VISIBLE);
						((RelativeLayout) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.llTotalContainer))
								.setVisibility(View.GONE);

						((LinearLayout) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.llIndRateContainer))
								.setVisibility(View.VISIBLE);
					}
					((RelativeLayout) findViewById(R.id.defHourlyRate)).setVisibility(View.GONE);
				} else {
					for (int i = 0; i < ll.getChildCount(); i++) {
						((RelativeLayout) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.llTotalContainer))
								.setVisibility(View.GONE);

						((LinearLayout) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.llIndRateContainer))
								.setVisibility(View.GONE);
					}
					((RelativeLayout) findViewById(R.id.defHourlyRate)).setVisibility(View.VISIBLE);
				}
				// Written before setToogle, because setToogle runs Calculation and calculate reads
				// RATE_MODE. Pre-tap selected gives "1" (per-period rates); pre-tap unselected
				// gives "0" (shared rate).
				Pref.setValue(MainActivity.this, "RATE_MODE", (!v.isSelected()) ? "0" : "1");
				setToogle(v, R.drawable.toggle_ind, R.drawable.toggle_def);

			}

		});
		toggle_comment.setSelected(false);
		toggle_comment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (v.isSelected()) {
					// Leaving shared-comment mode: each panel's own comment box is shown and the
					// shared box is hidden.
					for (int i = 0; i < ll.getChildCount(); i++) {
						((LinearLayout) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.llBottomContainer))
								.setVisibility(View.VISIBLE);
						((LinearLayout) findViewById(R.id.commentContainer)).setVisibility(View.GONE);
						((LinearLayout) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.llindCommentContainer))
								.setVisibility(View.VISIBLE);

					}
				} else {
					for (int i = 0; i < ll.getChildCount(); i++) {
						((LinearLayout) findViewById(R.id.commentContainer)).setVisibility(View.VISIBLE);
						((LinearLayout) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.llindCommentContainer))
								.setVisibility(View.GONE);

					}
				}
				// Written before the flip, on the same rule as RATE_MODE: "1" means per-period
				// comments.
				Pref.setValue(MainActivity.this, "COMMENT_MODE", (!v.isSelected()) ? "0" : "1");
				setToogle(v, R.drawable.toggle_ind, R.drawable.toggle_def);

			}
		});
	}

	/**
	 * Assigns hourlyRate and hourlyRateEdit and sets the six totals views to a width of screen
	 * width / 3.5. The formatting watcher is attached here, so any later setText on the shared
	 * rate reformats it and recalculates.
	 */
	private void setSizesTotals() {
		View grandtotal = findViewById(R.id.grandTotal);
		View grandtotalResult = findViewById(R.id.grandTotalResult);
		hourlyRate = findViewById(R.id.hourlyRate);
		hourlyRateEdit = (EditText) findViewById(R.id.hourlyRateEdit);
		View totalPay = findViewById(R.id.totalPay);
		View totalPayResult = findViewById(R.id.totalPayResult);

		grandtotal.setLayoutParams(calcLayoutWH(grandtotal, 3.5));
		grandtotalResult.setLayoutParams(calcLayoutWH(grandtotalResult, 3.5));
		hourlyRate.setLayoutParams(calcLayoutWH(hourlyRate, 3.5));
		hourlyRateEdit.setLayoutParams(calcLayoutWH(hourlyRateEdit, 3.5));
		totalPay.setLayoutParams(calcLayoutWH(totalPay, 3.5));
		totalPayResult.setLayoutParams(calcLayoutWH(totalPayResult, 3.5));
		hourlyRateEdit.addTextChangedListener(hourlyRateValue);
	}

	/**
	 * Changes and returns the view's existing LayoutParams, setting only the width. A
	 * 1080-pixel-wide screen with d = 3.5 gives (int) 308.57 = 308 pixels.
	 */
	private LayoutParams calcLayoutWH(View view, double d) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int winWidth = metrics.widthPixels;

		LayoutParams rlp = view.getLayoutParams();
		rlp.width = (int) (winWidth / d);
		return rlp;
	}

	/**
	 * Runs for taps on a period wrapper. It walks the fixed nesting inside the toolbar to the
	 * first EditText of the row, focuses it and sets numeric input.
	 */
	@Override
	public void onClick(View view) {

		View toolbar = view.findViewById(R.id.toolbar);
		((EditText) ((LinearLayout) ((RelativeLayout) ((RelativeLayout) ((LinearLayout) toolbar).getChildAt(0))
				.getChildAt(0)).getChildAt(1)).getChildAt(0)).requestFocus();
		((EditText) ((LinearLayout) ((RelativeLayout) ((RelativeLayout) ((LinearLayout) toolbar).getChildAt(0))
				.getChildAt(0)).getChildAt(1)).getChildAt(0)).setInputType(InputType.TYPE_CLASS_NUMBER);
		if (toolbar.getTag() != null) {
		}

	}

	/**
	 * On gaining focus, the field's text is stashed and cleared so the user types fresh. On losing
	 * focus, the stash is put back if startEdit is still true, meaning no watcher saw new text.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus) {
			tempString = ((TextView) v).getText().toString();
			((TextView) v).setText("");
			startEdit = true;
		} else {
			if (startEdit)
				((TextView) v).setText(tempString);
		}

	}

	/**
	 * onTextChanged reformats the shared rate with the selected prefix. afterTextChanged
	 * recalculates all rows with the new value.
	 */
	TextWatcher hourlyRateValue = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			formateText(s);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			Calculation();
		}
	};

	/**
	 * Normalizes the shared rate to the selected prefix followed by the number, and drops a
	 * leading zero after the prefix. With prefix "$", "$05" becomes "$5" and "$ 12" becomes "$12".
	 */
	private void formateText(CharSequence s) {
		if (!s.equals(""))
			startEdit = false;
		try {
			// Only text longer than two characters is checked, so a lone "<prefix>0" is left as it
			// is. replaceFirst removes the first '0', which follows the prefix when the prefix has
			// no digits.
			if (s.length() > 2
					&& s.subSequence(0, 2).toString().trim()
							.equals(Pref.getValue(MainActivity.this, Config.SELECTED_CURRENCY, getResources().getString(R.string.dollar)).trim() + "0")) {
				hourlyRateEdit.removeTextChangedListener(hourlyRateValue);
				s = s.toString().replaceFirst("0", "");
			}

			// The watcher is detached before setText so this method is not re-entered by its own
			// change. It is reattached after the cursor is moved.
			hourlyRateEdit.removeTextChangedListener(hourlyRateValue);

			// Every character in the bracket class is deleted, which strips any symbol and space
			// the user typed. The text is trimmed and the selected prefix is added in front.
			hourlyRateEdit.setText(Pref.getValue(MainActivity.this, Config.SELECTED_CURRENCY,
					getResources().getString(R.string.dollar))
					+ s.toString()
							.replaceAll("[" + currency.getSymbol() + getResources().getString(R.string.dollar)
									+ getResources().getString(R.string.pound) + getResources().getString(R.string.euro)
									+ getResources().getString(R.string.Yuan)
									+ getResources().getString(R.string.norwegian_kroner)
									+ getResources().getString(R.string.swiss_franc)
									+ getResources().getString(R.string.south_korean_won)
									+ getResources().getString(R.string.space) + "]", "").trim());

			// The cursor goes to the end of the text just set.
			hourlyRateEdit.setSelection(hourlyRateEdit.getText().toString().length());

			hourlyRateEdit.addTextChangedListener(hourlyRateValue);
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("dec", hourlyRateEdit.getText() + "==" + s.toString());
	}

	/**
	 * Turns a displayed amount into a number. Every listed symbol, the coma resource character and
	 * spaces are removed, then the rest is parsed. Text that still will not parse, including an
	 * empty string, yields 0.
	 */
	private double clearDataEdit(EditText et_clear) {

		double parsed = 0;
		String per_tmp = et_clear.getText().toString().trim();
		try {
			String cleanString = per_tmp
					.replaceAll(
							"["+currency.getSymbol()+getResources().getString(R.string.coma)+getResources().getString(R.string.dollar) + getResources().getString(R.string.pound) + getResources().getString(R.string.euro)
									+ getResources().getString(R.string.Yuan)
									+ getResources().getString(R.string.norwegian_kroner)
									+ getResources().getString(R.string.swiss_franc)
									+ getResources().getString(R.string.south_korean_won)
									+ getResources().getString(R.string.space) + "]", "").trim();

			parsed = Double.parseDouble(cleanString.trim());
		} catch (NumberFormatException e) {
		}
		return parsed;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saving to Pref and PeriodBll happens whenever the system saves instance state, not only
		// when the calculate button is tapped.
		SaveData();
		super.onSaveInstanceState(outState);
	}

	/**
	 * Persists everything on screen. It writes the two modes, the shared comment and the totals
	 * text to Pref, then one PeriodBean per row to PeriodBll. The try around each row lets a
	 * failing row be logged while the remaining rows are still written.
	 */
	private void SaveData() {

		// Selected toggles map to "0" and unselected to "1", the same mapping the toggle handlers
		// write and SetData reads.
		Pref.setValue(this, "RATE_MODE", toggle_rate.isSelected() ? "0" : "1");
		Pref.setValue(this, "COMMENT_MODE", toggle_comment.isSelected() ? "0" : "1");
		Pref.setValue(this, "COMMENT", comments.getText().toString().trim());

		Pref.setValue(this, Config.GRAND_TOTAL, ((TextView) findViewById(R.id.grandTotalResult)).getText().toString());
		Pref.setValue(this, Config.HOURLY_RATE,
				((EditText) findViewById(R.id.hourlyRateEdit)).getText().toString().trim());
		Pref.setValue(this, Config.TOTAL_PAY, ((TextView) findViewById(R.id.totalPayResult)).getText().toString()
				.trim());

		for (int i = 0; i < ll.getChildCount(); i++) {
			try {

				periodBean = new PeriodBean();

				// Record IDs start at 1 and follow the row order in ll.
				periodBean.PeriodID = i + 1;

				// A blank field is stored as "00". SetData turns "00" back into a blank field.
				periodBean.In1 = (((EditText) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.first_number_from))
						.getText().toString() != null && !((EditText) ((ViewGroup) ll.getChildAt(i))
						.findViewById(R.id.first_number_from)).getText().toString().equals("")) ? ((EditText) ((ViewGroup) ll
						.getChildAt(i)).findViewById(R.id.first_number_from)).getText().toString() : "00";

				periodBean.In2 = (((EditText) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.second_number_from))
						.getText().toString() != null && !((EditText) ((ViewGroup) ll.getChildAt(i))
						.findViewById(R.id.second_number_from)).getText().toString().equals("")) ? ((EditText) ((ViewGroup) ll
						.getChildAt(i)).findViewById(R.id.second_number_from)).getText().toString() : "00";

				// A selected toggle is stored as "AM", matching how getTime reads it.
				periodBean.InAmPm = ((ImageView) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.toogle_from))
						.isSelected() ? "AM" : "PM";

				periodBean.Out1 = (((EditText) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.first_number_to))
						.getText().toString() != null && !((EditText) ((ViewGroup) ll.getChildAt(i))
						.findViewById(R.id.first_number_to)).getText().toString().equals("")) ? ((EditText) ((ViewGroup) ll
						.getChildAt(i)).findViewById(R.id.first_number_to)).getText().toString() : "00";

				periodBean.Out2 = (((EditText) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.second_number_to))
						.getText().toString() != null && !((EditText) ((ViewGroup) ll.getChildAt(i))
						.findViewById(R.id.second_number_to)).getText().toString().equals("")) ? ((EditText) ((ViewGroup) ll
						.getChildAt(i)).findViewById(R.id.second_number_to)).getText().toString() : "00";

				periodBean.OutAmPm = ((ImageView) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.toogle_to))
						.isSelected() ? "AM" : "PM";

				// Per-row pay, rate and hours are stored only in per-period-rate mode. In
				// shared-rate mode fixed zero strings are stored instead.
				if (!toggle_rate.isSelected()) {
					periodBean.TotalPay = ((TextView) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.indTotalPay))
							.getText().toString();
					periodBean.Rate = ((EditText) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.indRate)).getText()
							.toString();
					periodBean.TotalHours = ((TextView) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.indTotHours))
							.getText().toString();
				} else {
					periodBean.TotalPay = "$0.00";
					periodBean.Rate = "$0";
					periodBean.TotalHours = "00:00";
				}
				// Per-row comments are stored only in per-period-comment mode; otherwise an empty
				// comment is saved.
				if (!toggle_comment.isSelected()) {
					periodBean.Comment = ((EditText) ((ViewGroup) ll.getChildAt(i))
							.findViewById(R.id.indComments)).getText().toString();
				} else {
					periodBean.Comment = "";
				}
				new PeriodBll(MainActivity.this).update(periodBean);
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Restores the screen from PeriodBll and Pref. It sets both mode toggles, then fills each row
	 * in ll from the record at the same index, with matching visibility for the rate and comment
	 * containers.
	 */
	private void SetData() {

		objList = new PeriodBll(this).selectHours();

		// RATE_MODE "1" restores per-period rates with the toggle unselected. Any other value
		// restores the shared hourly rate and both totals, falling back to the selected prefix
		// followed by " 0" and " 0.00".
		if (Pref.getValue(this, "RATE_MODE", "0").equals("1")) {

			toggle_rate.setImageResource(R.drawable.toggle_ind);
			toggle_rate.setSelected(false);

		} else {
			hourlyRateEdit.setText(Pref.getValue(this, Config.HOURLY_RATE, Pref.getValue(this,
					Config.SELECTED_CURRENCY, "") + " 0"));
			((TextView) findViewById(R.id.grandTotalResult)).setText(Pref.getValue(this, Config.GRAND_TOTAL, "00:00"));
			((TextView) findViewById(R.id.totalPayResult)).setText(Pref.getValue(this, Config.TOTAL_PAY,
					Pref.getValue(this, Config.SELECTED_CURRENCY, "") + " 0.00"));

			toggle_rate.setImageResource(R.drawable.toggle_def);
			toggle_rate.setSelected(true);

		}
		// COMMENT_MODE "1" restores per-period comments. Otherwise the shared comment text is
		// reloaded from Pref.
		if (Pref.getValue(this, "COMMENT_MODE", "0").equals("1")) {

			toggle_comment.setImageResource(R.drawable.toggle_ind);
			toggle_comment.setSelected(false);
		} else {

			toggle_comment.setImageResource(R.drawable.toggle_def);
			toggle_comment.setSelected(true);
			comments.setText(Pref.getValue(this, "COMMENT", ""));
		}
		// Records are matched to rows by position. If there are fewer records than rows,
		// objList.get throws for the extra rows, and the catch below logs it and moves on.
		if (objList != null && objList.size() > 0)
			for (int i = 0; i < ll.getChildCount(); i++) {
				try {

					// "00" marks a blank field in storage, so it is shown as empty text.
					periodBean = objList.get(i);

					((EditText) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.first_number_from))
							.setText(periodBean.In1.equalsIgnoreCase("00") ? "" : periodBean.In1);
					((EditText) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.second_number_from))
							.setText(periodBean.In2.equalsIgnoreCase("00") ? "" : periodBean.In2);

					((EditText) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.first_number_to))
							.setText(periodBean.Out1.equalsIgnoreCase("00") ? "" : periodBean.Out1);
					((EditText) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.second_number_to))
							.setText(periodBean.Out2.equalsIgnoreCase("00") ? "" : periodBean.Out2);

					((TextView) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.result_text))
							.setText(periodBean.TotalPay);

					if (Pref.getValue(this, "RATE_MODE", "0").equals("1")) {

						((TextView) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.indTotalPay))
								.setText(periodBean.TotalPay);
						((EditText) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.indRate))
								.setText(periodBean.Rate);
						((TextView) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.indTotHours))
								.setText(periodBean.TotalHours);

						((LinearLayout) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.llBottomContainer))
								.setVisibility(View.VISIBLE);
						((RelativeLayout) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.llTotalContainer))
								.setVisibility(View.GONE);
						((RelativeLayout) findViewById(R.id.defHourlyRate)).setVisibility(View.GONE);
						((LinearLayout) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.llIndRateContainer))
								.setVisibility(View.VISIBLE);

					} else {
						((RelativeLayout) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.llTotalContainer))
								.setVisibility(View.GONE);
						((RelativeLayout) findViewById(R.id.defHourlyRate)).setVisibility(View.VISIBLE);
						((LinearLayout) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.llIndRateContainer))
								.setVisibility(View.GONE);

					}

					if (Pref.getValue(this, "COMMENT_MODE", "0").equals("1")) {

						((LinearLayout) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.llBottomContainer))
								.setVisibility(View.VISIBLE);
						((LinearLayout) findViewById(R.id.commentContainer)).setVisibility(View.GONE);
						((LinearLayout) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.llindCommentContainer))
								.setVisibility(View.VISIBLE);
						((EditText) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.indComments))
								.setText(periodBean.Comment);

					} else {
						((LinearLayout) findViewById(R.id.commentContainer)).setVisibility(View.VISIBLE);
						((LinearLayout) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.llindCommentContainer))
								.setVisibility(View.GONE);

					}

					// Only "PM" leaves the toggle unselected. Every other stored value selects it,
					// which means AM.
					if (periodBean.InAmPm.equalsIgnoreCase("PM")) {
						((ImageView) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.toogle_from))
								.setImageResource(R.drawable.toogle);
						((ImageView) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.toogle_from)).setSelected(false);
					} else {
						((ImageView) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.toogle_from))
								.setImageResource(R.drawable.toogle_b);
						((ImageView) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.toogle_from)).setSelected(true);
					}

					if (periodBean.OutAmPm.equalsIgnoreCase("PM")) {
						((ImageView) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.toogle_to))
								.setImageResource(R.drawable.toogle);
						((ImageView) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.toogle_to)).setSelected(false);
					} else {
						((ImageView) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.toogle_to))
								.setImageResource(R.drawable.toogle_b);
						((ImageView) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.toogle_to)).setSelected(true);
					}

				}

				catch (NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reports this screen to Analytics as "Home Screen" on each start. onStop ends the
		// activity's tracking.
		EasyTracker.getInstance(this).activityStart(this);
		mGaTracker.set("&cd", "Home Screen");
		mGaTracker.send(MapBuilder.createAppView().build());
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onFocusChange(CharSequence s, EditText txtView) {

		if (txtView.getTag() == null)
			return;
		Calculation();
		if (s.length() == 2) {
			// Tags that are not an EditText are read as a period index. Focus then jumps to the
			// first hour field of the next visible panel after that index.
			if (!(txtView.getTag() instanceof EditText)) {

				int position = (Integer) txtView.getTag();
				boolean isOpen = false;
				// Starting at position + 1, only panels whose toolbar is visible count. If
				// position 2 is the last open panel, no later panel qualifies and the else branch
				// below runs.
				for (int index = position + 1; index < ll.getChildCount(); index++) {
					if (((LinearLayout) ((ViewGroup) ll.getChildAt(index)).findViewById(R.id.toolbar))
							.getVisibility() == View.VISIBLE) {
						isOpen = true;
						((EditText) ((ViewGroup) ll.getChildAt(index)).findViewById(R.id.first_number_from))
								.requestFocus();
						break;
					}
				}

				// With no open panel left, the shared rate is set to the prefix followed by "0.00"
				// and takes focus.
				if (!isOpen) {
					hourlyRateEdit.setText(Pref.getValue(this, Config.SELECTED_CURRENCY, "") + "0.00");
					hourlyRateEdit.requestFocus();
				}
				return;
			}

			// Goes four parents up from the next field to find its toolbar. Focus moves only while
			// that panel is visible; otherwise the keyboard is hidden.
			if (((LinearLayout) ((RelativeLayout) ((RelativeLayout) ((LinearLayout) ((EditText) txtView.getTag())
					.getParent()).getParent()).getParent()).getParent()).findViewById(R.id.toolbar).getVisibility() == View.VISIBLE) {
				((EditText) txtView.getTag()).requestFocus();
			} else {
				objInputMethodManager.hideSoftInputFromWindow(((EditText) txtView.getTag()).getWindowToken(), 0);
			}
		}

	}

	/**
	 * Per-row rate formatter. It does the same prefix normalization as formateText, but for one
	 * row's indRate, and it relies on that field's tag holding this same watcher so it can detach
	 * itself.
	 */
	private class CustomTextWatcher implements TextWatcher {

		private EditText view;

		private CustomTextWatcher(EditText view) {
			this.view = view;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			if (!s.equals(""))
				startEdit = false;
			try {
				if (s.length() > 2
						&& s.subSequence(0, 2).toString().trim()
								.equals(Pref.getValue(MainActivity.this, Config.SELECTED_CURRENCY, getResources().getString(R.string.dollar)).trim() + "0")) {
					// Takes the watcher out of the field's tag, which is this same instance, and
					// detaches it before setText.
					view.removeTextChangedListener((CustomTextWatcher) view.getTag());
					s = s.toString().replaceFirst("0", "");
				}

				view.removeTextChangedListener((CustomTextWatcher) view.getTag());

				view.setText(Pref.getValue(MainActivity.this, Config.SELECTED_CURRENCY, getResources().getString(R.string.dollar))
						+ s.toString()
								.replaceAll("[" + currency.getSymbol() + getResources().getString(R.string.dollar)
										+ getResources().getString(R.string.pound)
										+ getResources().getString(R.string.euro)
										+ getResources().getString(R.string.Yuan)
										+ getResources().getString(R.string.norwegian_kroner)
										+ getResources().getString(R.string.swiss_franc)
										+ getResources().getString(R.string.south_korean_won)
										+ getResources().getString(R.string.space) + "]", "").trim());
				// Reattached only after setText, so the rewrite does not trigger the watcher
				// again.
				view.addTextChangedListener((CustomTextWatcher) view.getTag());
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			Calculation();
			// setText moves the cursor, so it is placed back at the end and the field keeps focus
			// while the user types.
			view.setSelection(view.getText().toString().length());
			view.requestFocus();
		}

	}

	/**
	 * Linear search for the first exact match. If nothing matches, 0 is returned and not −1, so a
	 * missing preference still selects the first option.
	 */
	public int indexOfStringArray(String[] strArray, String strFind) {
		int i = 0;
		for (; i < strArray.length; i++) {
			if (strArray[i].equals(strFind)) {
				break;
			}
		}
		return ((i == strArray.length) ? 0 : i);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_NEXT) {

			if (!(this.getWindow().getCurrentFocus().getTag() instanceof EditText)) {

				int position = (Integer) this.getWindow().getCurrentFocus().getTag();
				boolean isOpen = false;
				for (int index = position + 1; index < ll.getChildCount(); index++) {
					if (((LinearLayout) ((ViewGroup) ll.getChildAt(index)).findViewById(R.id.toolbar))
							.getVisibility() == View.VISIBLE) {
						isOpen = true;
						((EditText) ((ViewGroup) ll.getChildAt(index)).findViewById(R.id.first_number_from))
								.requestFocus();
						break;
					}
				}

				if (!isOpen) {
					hourlyRateEdit.setText(Pref.getValue(this, Config.SELECTED_CURRENCY, "") + "0.00");
					hourlyRateEdit.requestFocus();
				}
			} else {
				((EditText) this.getWindow().getCurrentFocus().getTag()).requestFocus();
			}
			handled = true;

		}
		return handled;
	}

	/**
	 * Writes "<fileName>.pdf" to the public Downloads folder, creating the folder if needed. The
	 * HTML from the generator matching RATE_MODE is rendered into it with HTMLWorker, and the full
	 * path is then shown. Any exception is only logged, and then no path dialog appears.
	 */
	public void createPDF(String fileName) {
		try {
			Document document = new Document();

			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			if (!dir.exists())
				dir.mkdirs();
			// FileOutputStream truncates an existing file with the same name, so a repeated name
			// replaces the earlier PDF.
			PdfWriter.getInstance(document, new FileOutputStream(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
					+ "/" + fileName + ".pdf"));

			document.open();

			document.addAuthor("Sample Developer");
			document.addCreator("SDEV");
			document.addSubject("subject here");
			document.addCreationDate();
			document.addTitle("converted from html using iText");

			HTMLWorker htmlWorker = new HTMLWorker(document);

			// Passes false to choose the PDF variant of the templates.
			htmlWorker
					.parse(new StringReader(
							(Pref.getValue(this, "RATE_MODE", "0").equals("0"))
									? emailDefaultRate(false)
									: emailIndividualRate(false)));

			document.close();

			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dailog_popup);
			// The path dialog cannot be cancelled and has only OK, so the user has to confirm it.
			dialog.setCancelable(false);
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			TextView txt_Title = (TextView) dialog.findViewById(R.id.txt_title);

			txt_Title.setText("Your PDF Location");
			final TextView txt_FileName = new TextView(this);
			ViewGroup.LayoutParams _textBox_params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			txt_FileName.setLayoutParams(_textBox_params);
			txt_FileName.setText(" File Path is : "
					+ Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + fileName
					+ ".pdf");
			((LinearLayout) dialog.findViewById(R.id.edt_dialog)).addView(txt_FileName);

			((Button) dialog.findViewById(R.id.btn_cancel)).setVisibility(View.GONE);

			((Button) dialog.findViewById(R.id.btn_ok)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					objInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					dialog.dismiss();

				}
			});
			dialog.show();
		} catch (Exception de) {
			de.printStackTrace();
		}
	}

	/**
	 * Builds the shared-rate report as an HTML table. The header comes first, then one numbered
	 * line per period that has any time entered, then a totals block with grand total, hourly
	 * rate, total pay and the shared comment. The templates are String.format patterns, so "%%" in
	 * width attributes prints as a literal "%". The e-mail variant adds &nbsp; padding to centre
	 * the headings.
	 */
	public String emailDefaultRate(boolean isEmail) {
		String headerTB = "", rowTb = "", footerTb = "";

		if (!isEmail) {

			headerTB = "<html><head></head><body><table border=\"0\" align=\"center\" cellpadding=\"3\" cellspacing=\"0\"><tbody><tr><th colspan=\"4\" style=\"text-align:center;\"> <B><p><h2>ENTER TIME</h2></p> </B></th></tr>";
		} else {

			headerTB = "<html><head></head><body><table border=\"0\" align=\"center\" cellpadding=\"3\" cellspacing=\"0\"><tbody><tr><th colspan=\"4\" style=\"text-align:center;\"> <B><p><h2>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;ENTER TIME</h2></p> </B></th></tr>";
		}

		if (!isEmail) {

			// The placeholders take, in order: the row number (%d), in hour, in minute, AM/PM, out
			// hour, out minute, AM/PM.
			rowTb = "<p></p><tr><td width=\"10%%\"><span>%d</span></td><td width=\"30%%\"><span>In &nbsp;&nbsp;</span><span>%s</span> : <span>%s</span>&nbsp;<span>%s</span></td>"
					+ "<td width=\"30%%\"><span>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; Out &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</span>&nbsp;<span>%s</span> : <span>%s</span>&nbsp;<span>%s</span></td>"
					+ "<td width=\"30%%\"> <span>&nbsp;&nbsp;</span></td></tr>";
		} else {
			rowTb = "<p></p><tr><td width=\"10%%\"><span><B>%d</B></span></td><td width=\"45%%\"><span> &nbsp;&nbsp; In &nbsp;&nbsp;</span><span>%s</span> : <span>%s</span>&nbsp;<span>%s</span></td>"
					+ "<td width=\"45%%\"><span>&nbsp;&nbsp; Out &nbsp;&nbsp;</span>&nbsp;<span>%s</span> : <span>%s</span>&nbsp;<span>%s</span></td></tr>";
		}
		if (!isEmail) {

			footerTb = "<p></p><tr><th colspan=\"4\" style=\"text-align:center;\"><h2><B>YOUR TOTALS</B></h2></th></tr>"
					+ "<tr><td colspan=\"4\" style=\"text-align:left\"><p></p><B>Grand Total:</B>&nbsp; &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<span>%s</span>&nbsp;<br>"
					+ "<p></p><B>Hourly Rate: </B>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; <span> %s </span> <br>"
					+ " <p></p><B>Total Pay:</B>&nbsp;&nbsp;&nbsp; &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<span> %s </span> <br>"
					+ "<p></p><B>Comment:</B> &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<span> %s </span> </td></tr><tr><td colspan=\"4\"><B>Supported by</B>"
					+ "<br><a href=\"http://www.worktime.example/\" target=\"_blank\">www.worktime.example</a></td></tr>"
					+ "</tbody></table></body></html>";
		} else {

			footerTb = "<p></p><tr><th colspan=\"4\" style=\"text-align:center;\"><h2><B>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;YOUR TOTALS </B></h2></th></tr>"
					+ "<tr><td colspan=\"4\" style=\"text-align:left\"><p></p><B>Grand Total:</B>&nbsp; &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<span>%s</span>&nbsp;<br>"
					+ "<p></p><B>Hourly Rate: </B>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; <span> %s </span> <br>"
					+ " <p></p><B>Total Pay:</B>&nbsp;&nbsp;&nbsp; &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<span> %s </span> <br>"
					+ "<p></p><B>Comment:</B> &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<span> %s </span> </td></tr><tr><td colspan=\"4\"><B>Supported by</B>"
					+ "<br><a href=\"http://www.worktime.example/\" target=\"_blank\">www.worktime.example</a></td></tr>"
					+ "</tbody></table></body></html>";
		}
		int row = 1;

		for (int i = 0; i < ll.getChildCount(); i++) {
			// Only periods with at least one non-zero time field are listed
			if ((!((EditText) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.first_number_from)).getText().toString()
					.equals("") && !((EditText) ((ViewGroup) ll.getChildAt(i))
					.findViewById(R.id.first_number_from)).getText().toString().equals("00"))
					|| (!((EditText) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.second_number_from)).getText()
							.toString().equals("") && !((EditText) ((ViewGroup) ll.getChildAt(i))
							.findViewById(R.id.second_number_from)).getText().toString().equals("00"))
					|| (!((EditText) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.first_number_to)).getText()
							.toString().equals("") && !((EditText) ((ViewGroup) ll.getChildAt(i))
							.findViewById(R.id.first_number_to)).getText().toString().equals("00"))
					|| (!((EditText) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.second_number_to)).getText()
							.toString().equals("") && !((EditText) ((ViewGroup) ll.getChildAt(i))
							.findViewById(R.id.second_number_to)).getText().toString().equals("00"))) {

				// row counts only listed periods. If periods 1 and 3 have times, they appear as 1
				// and 2. A blank field within a listed period prints as "00".
				headerTB += String.format(rowTb, row++,
						(((EditText) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.first_number_from)).getText()
								.toString() != null && !((EditText) ((ViewGroup) ll.getChildAt(i))
								.findViewById(R.id.first_number_from)).getText().toString().equals("")) ? ((EditText) ((ViewGroup) ll
								.getChildAt(i)).findViewById(R.id.first_number_from)).getText().toString() : "00",
						(((EditText) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.second_number_from)).getText()
								.toString() != null && !((EditText) ((ViewGroup) ll.getChildAt(i))
								.findViewById(R.id.second_number_from)).getText().toString().equals("")) ? ((EditText) ((ViewGroup) ll
								.getChildAt(i)).findViewById(R.id.second_number_from)).getText().toString() : "00",
						(((ImageView) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.toogle_from)).isSelected() ? "AM"
								: "PM"),
						(((EditText) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.first_number_to)).getText()
								.toString() != null && !((EditText) ((ViewGroup) ll.getChildAt(i))
								.findViewById(R.id.first_number_to)).getText().toString().equals("")) ? ((EditText) ((ViewGroup) ll
								.getChildAt(i)).findViewById(R.id.first_number_to)).getText().toString() : "00",
						(((EditText) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.second_number_to)).getText()
								.toString() != null && !((EditText) ((ViewGroup) ll.getChildAt(i))
								.findViewById(R.id.second_number_to)).getText().toString().equals("")) ? ((EditText) ((ViewGroup) ll
								.getChildAt(i)).findViewById(R.id.second_number_to)).getText().toString() : "00",
						(((ImageView) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.toogle_to)).isSelected() ? "AM"
								: "PM"));
			}
		}
		// A one-character rate, such as a bare prefix, gets a "0" appended, so "$" prints as "$0".
		// Grand total and total pay are copied as they appear on screen.
		footerTb = String.format(
				footerTb,
				((TextView) findViewById(R.id.grandTotalResult)).getText().toString(),
				(hourlyRateEdit.getText().toString().trim() != null && hourlyRateEdit.getText().toString().trim()
						.length() == 1) ? hourlyRateEdit.getText().toString().trim() + "0" : hourlyRateEdit.getText()
						.toString().trim(),
				((TextView) findViewById(R.id.totalPayResult)).getText().toString().trim(),
				comments.getText().toString().trim());
		headerTB += footerTb;
		return headerTB;
	}

	/**
	 * Builds the per-period-rate report. A block per period gives title, in, out, total hours,
	 * rate and pay, followed by grand total and total pay. Comments go under each period in
	 * per-period-comment mode, or as one shared comment after the totals otherwise.
	 */
	private String emailIndividualRate(boolean isEmail) {
		String headerTB = "<html><head></head><body><table><tbody><tr><th><h2><B>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Daily Hours</B></h2></th></tr>", rowTb = "", footerTb = "", botammTb = "", commentTb = "";

		if (isEmail) {
			rowTb = "<tr><th><p><h2><B>%s</B><h2></p></th></tr><tr><p><td><span><B>In</B> &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</span></td><td><span>%s:%s</span>&nbsp;<span>%s</span></td></p></tr>"
					+ "<tr><p><td><span><B>Out </B>&nbsp; &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</span></td><td><span>%s:%s</span>&nbsp;<span>%s</span></td></p></tr>"
					+ "<tr><p><td><span><B>Total Hours</B>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</span></td><td><span>%s</span></td></p></tr>"
					+ "<tr><p><td><span><B>Rate</B> &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</span></td><td><span>%s</span></td></p></tr>"
					+ "<tr><p><td><span><B>Total Pay</B>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</span></td><td><span>%s</span></td></p></tr>";

			commentTb = "<p><tr><td><span><B>Comments</B>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</span></td><td width=\"70%%\" colspan=\"5\"><span>%s</span></td></tr></p>";

			botammTb = "<p></p><p></p><tr><td><span><B>Grand Total</B> &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</span></td><td><span>%s</span></td></tr><p></p><tr><td><span><B>Total Pay</B>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</span></td><td><span>%s</span></td></tr>";

			footerTb = "<p></p><p></p><tr><td><B>Supported by</B><br><a href=\"http://www.worktime.example/\" target=\"_blank\">www.worktime.example</a></td></tr>"
					+ "</tbody></table></body></html>";
		} else {
			rowTb = "<tr><th colspan=\"10\" align=\"left\"><p><h2><B>%s</B><h2></p></th></tr>"
					+ "<tr><td width=\"30%%\" colspan=\"5\"><span><B>In</B>  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</span></td><td width=\"70%%\" colspan=\"5\"><span>%s:%s</span>&nbsp;<span>%s</span></td></tr>"
					+ "<p></p><tr><td width=\"30%%\" colspan=\"5\"><span><B>Out </B>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</span></td><td width=\"70%%\" colspan=\"5\"><span>%s:%s</span>&nbsp;<span>%s</span></td></tr>"
					+ "<p></p><p></p><tr><td width=\"30%%\" colspan=\"5\"><span><B>Total Hours</B> &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</span></td><td width=\"70%%\" colspan=\"5\"><span>%s</span></td></tr>"
					+ "<p></p><tr><td width=\"30%%\" colspan=\"5\"><span><B>Rate</B> &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</span></td><td width=\"70%%\" colspan=\"5\"><span>%s</span></td></tr>"
					+ "<p></p><tr><td width=\"30%%\" colspan=\"5\"><span><B>Total Pay</B> &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</span></td><td width=\"70%%\" colspan=\"5\"><span>%s</span></td></tr>";

			commentTb = "<p></p><tr><td width=\"30%%\" colspan=\"5\"><span><B>Comments</B> &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</span></td><td width=\"70%%\" colspan=\"5\"><span>%s</span></td></tr>";

			botammTb = "<p></p><p></p><tr><td width=\"30%%\" colspan=\"5\"><span><B>Grand Total</B> &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</span></td><td width=\"70%%\" colspan=\"5\"><span>%s</span></td></tr>"
					+ "<p></p><tr><td width=\"30%%\" colspan=\"5\"><span><B>Total Pay</B> &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</span></td><td width=\"70%%\" colspan=\"5\"><span>%s</span></td></tr>";

			footerTb = "<p></p><p></p><tr><td colspan=\"10\"><B>Supported by</B><br><a href=\"http://www.worktime.example/\" target=\"_blank\">www.worktime.example</a></td></tr>"
					+ "</tbody></table></body></html>";
		}
		int row = 1;
		for (int i = 0; i < ll.getChildCount(); i++) {
			// Skips periods whose result_text is empty or equals the selected prefix followed by
			// "0.00", the value clearAll writes. A row with no pay is therefore left out even if
			// times were entered.
			if (((TextView) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.result_text)).getText().toString()
					.equals("")
					|| ((TextView) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.result_text))
							.getText()
							.toString()
							.equals(Pref.getValue(this, Config.SELECTED_CURRENCY, getResources().getString(R.string.dollar)) + "0.00")) {
				continue;
			} else {
				String title = null;
				// Titles are rebuilt here with a space before the suffix, giving "1 st PERIOD"
				// and, for index 4, "5 th PERIOD".
				switch (i + 1) {
				case 1:
					title = "1 st PERIOD";
					break;
				case 2:
					title = "2 nd PERIOD";
					break;
				case 3:
					title = "3 rd PERIOD";
					break;
				case 4:
				case 5:
				case 6:
				case 7:
					title = String.format("%s th PERIOD", String.valueOf(i + 1));
					break;
				}

				headerTB += String.format(
						rowTb,
						title,
						(((EditText) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.first_number_from)).getText()
								.toString() != null && !((EditText) ((ViewGroup) ll.getChildAt(i))
								.findViewById(R.id.first_number_from)).getText().toString().equals("")) ? ((EditText) ((ViewGroup) ll
								.getChildAt(i)).findViewById(R.id.first_number_from)).getText().toString() : "00",
						(((EditText) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.second_number_from)).getText()
								.toString() != null && !((EditText) ((ViewGroup) ll.getChildAt(i))
								.findViewById(R.id.second_number_from)).getText().toString().equals("")) ? ((EditText) ((ViewGroup) ll
								.getChildAt(i)).findViewById(R.id.second_number_from)).getText().toString() : "00",
						(((ImageView) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.toogle_from)).isSelected() ? "AM"
								: "PM"),
						(((EditText) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.first_number_to)).getText()
								.toString() != null && !((EditText) ((ViewGroup) ll.getChildAt(i))
								.findViewById(R.id.first_number_to)).getText().toString().equals("")) ? ((EditText) ((ViewGroup) ll
								.getChildAt(i)).findViewById(R.id.first_number_to)).getText().toString() : "00",
						(((EditText) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.second_number_to)).getText()
								.toString() != null && !((EditText) ((ViewGroup) ll.getChildAt(i))
								.findViewById(R.id.second_number_to)).getText().toString().equals("")) ? ((EditText) ((ViewGroup) ll
								.getChildAt(i)).findViewById(R.id.second_number_to)).getText().toString() : "00",
						(((ImageView) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.toogle_to)).isSelected() ? "AM"
								: "PM"), ((TextView) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.indTotHours))
								.getText().toString(),
						(((EditText) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.indRate)).getText().toString() != null && ((EditText) ((ViewGroup) ll
								.getChildAt(i)).findViewById(R.id.indRate)).getText().toString().trim().length() == 1) ? ((EditText) ((ViewGroup) ll
								.getChildAt(i)).findViewById(R.id.indRate)).getText().toString() + "0"
								: ((EditText) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.indRate)).getText()
										.toString(),
						((TextView) ((ViewGroup) ll.getChildAt(i)).findViewById(R.id.indTotalPay)).getText()
								.toString());

				// Adds the row's own comment only when COMMENT_MODE is not "0". The shared comment
				// is added after the totals in the other case.
				if (!Pref.getValue(this, "COMMENT_MODE", "0").equals("0")) {

					headerTB += String.format(commentTb, ((EditText) ((ViewGroup) ll.getChildAt(i))
							.findViewById(R.id.indComments)).getText().toString());
				}
				row++;
			}
		}

		headerTB += String.format(botammTb, ((TextView) findViewById(R.id.grandTotalResult)).getText().toString(),
				((TextView) findViewById(R.id.totalPayResult)).getText().toString().trim());

		if (Pref.getValue(this, "COMMENT_MODE", "0").equals("0")) {

			headerTB += String.format(commentTb, comments.getText().toString().trim());
		}
		headerTB += footerTb;

		return headerTB;
	}

	@Override
	protected void onDestroy() {
		// Hides the keyboard using the focused view's window token, keeps it hidden for the
		// window, and frees the banner ad before the activity goes away.
		objInputMethodManager.hideSoftInputFromWindow((this.getWindow().getCurrentFocus().getWindowToken()), 0);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if (adView != null)
			adView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Keyboard hiding matches onPause. SetData reloads saved values on every resume except the
		// one right after onCreate, for example when returning from the Info screen.
		objInputMethodManager.hideSoftInputFromWindow((this.getWindow().getCurrentFocus().getWindowToken()), 0);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if (!onCreate)
			SetData();
		onCreate = false;
		super.onResume();

	}

	/**
	 * Single entry point for recomputing. It runs calculate on every row, shows the pay and hours
	 * sums, and resets the accumulators. Rows of 8.5 and 4.25 hours give grandTotal 12.75, shown
	 * as "12:45", before it returns to 0.
	 */
	private void Calculation() {
		for (View view : lines) {
			calculate(view);
		}
		// Same currency rewrite as in the spinner handler: the locale symbol and listed symbols
		// are stripped, then the selected prefix is added.
		String formated = NumberFormat.getCurrencyInstance().format(totalPay);
		((TextView) findViewById(R.id.totalPayResult)).setText(Pref.getValue(MainActivity.this,
				Config.SELECTED_CURRENCY, "")
				+ formated.replaceAll("["+currency.getSymbol()+getResources().getString(R.string.dollar) + getResources().getString(R.string.pound) + getResources().getString(R.string.euro)
						+ getResources().getString(R.string.Yuan) + getResources().getString(R.string.norwegian_kroner)
						+ getResources().getString(R.string.swiss_franc)
						+ getResources().getString(R.string.south_korean_won)
						+ getResources().getString(R.string.space) + "]", ""));

		totalPay = 0;
		((TextView) findViewById(R.id.grandTotalResult)).setText(getTimeFromDecimal(grandTotal));
		grandTotal = 0;
	}

	@Override
	protected void onPause() {

		// Hides the keyboard when leaving the screen and sets the window to keep it hidden on
		// return.
		objInputMethodManager.hideSoftInputFromWindow((this.getWindow().getCurrentFocus().getWindowToken()), 0);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onPause();
	}

}
