/*
 * Static helpers shared by the app. A one-time schema setup is gated by a stored version
 * preference; other helpers load asset fonts by numeric code, decode a bitmap from a file, check
 * network state and screen size, format dates, check email strings, read the device id and show a
 * simple alert. SimState maps TelephonyManager SIM codes to the three shared constant strings, and
 * smsMethod and callMethod compare its result against those same instances to decide whether to
 * proceed or show a toast.
 */
package com.lanvonia.dailyhours.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {
	
	/**
	 * SimState returns these exact instances, so the == comparisons in smsMethod and callMethod
	 * match them.
	 */
	public static final String SIM_ABSENT = "Absent", SIM_READY = "Ready", SIM_UNKNOWN = "Unknown";
	
	/**
	 * Runs DBHelper.upgrade(0) only while PREF_VERSION is still "0", then stores "1", so table
	 * creation happens once per install. DBHelper swallows its own SQL errors, so the version
	 * becomes "1" even if a statement failed; only an exception escaping Pref or DBHelper skips
	 * that step.
	 */
	public static void upgrade(Context con) {

		try {
			
			if(Pref.getValue(con, Config.PREF_VERSION, "0").equals("0")){
				
				new DBHelper(con).upgrade(0);
				Pref.setValue(con, Config.PREF_VERSION, "1");
			}
			
		} catch (Exception e) {
			Log.error("Utils :: upgrade() " ,e);
			e.printStackTrace();
		}
	}
	/**
	 * Maps codes 100, 200, 300 and 400 to four asset fonts; any other code gives Typeface.DEFAULT.
	 * Each call loads a new Typeface from assets.
	 */
	public static Typeface getFont(Context con, int typeface) {

		return typeface == 100 ? Typeface.createFromAsset(con.getAssets(), "digitmono.ttf")
				: (typeface == 200 ? Typeface.createFromAsset(con.getAssets(), "ARIALI.TTF")

				: (typeface == 300 ? Typeface.createFromAsset(con.getAssets(), "ARIALBD.TTF")

				: (typeface == 400 ? Typeface.createFromAsset(con.getAssets(), "arialbi.ttf")

				: Typeface.DEFAULT)));

	}

	/**
	 * Returns null when the file cannot be opened or decoded. The 32 KB array is scratch space
	 * for the decoder.
	 */
	public static Bitmap convertBitmap(String url) {

		Bitmap mBm = null;

		FileInputStream fs = null;

		BitmapFactory.Options bfOptions = new BitmapFactory.Options();

		bfOptions.inDither = false; // Disable Dithering mode

		bfOptions.inPurgeable = true; // Tell to gc that whether it needs free
										// memory, the Bitmap can be cleared

		bfOptions.inInputShareable = true; // Which kind of reference will be
											// used to recover the Bitmap data
											// after being clear, when it will
											// be used in the future

		bfOptions.inTempStorage = new byte[32 * 1024]; // Temporary storage for decoding

		File file = new File(url);

		try {
			fs = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		try {

			if (fs != null) {

				mBm = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, bfOptions);
				if (mBm != null) {
					mBm.getWidth();
					mBm.getHeight();
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		finally {

			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return mBm;
	}

	/**
	 * Any exception, including the NullPointerException when getActiveNetworkInfo returns null
	 * because no network is active, yields false.
	 */
	public static boolean isOnline(Context con) {
		boolean ret = false;
		try {
			ConnectivityManager conMgr = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conMgr != null)
				ret = conMgr.getActiveNetworkInfo().isConnected();
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}

	public static boolean isTablet(Context con) {
		// True for the LARGE and XLARGE size buckets, since the masked size value is compared with
		// >=.
		return (con.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Any exception, such as one from an invalid pattern, is logged and gives null.
	 */
	public static String convertDateToString(Date objDate, String parseFormat) {

		String dateStr = null;
		try {
			DateFormat formatter = new SimpleDateFormat(parseFormat);
			dateStr = formatter.format(objDate);

		} catch (Exception e) {
			Log.print(e);
			Log.error("Utils :: convertDateToString()" , e);
			return null;
		}
		return dateStr;
	}

	/**
	 * Method for Validate Email Id
	 * 
	 * @param strEId
	 *            use to validate mail id.
	 * @return Boolean
	 */
	public static boolean validateEmail(String strEId) {

		if (strEId.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")
				|| (strEId.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+\\.+[a-z]+")) && strEId.length() > 0) {
			return true;
		} else {
			return false;
		}
	}

	public static String getDeviceId(Context con) {
		// getting deviceid by using Settings
		return Settings.Secure.getString(con.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * The button's listener does nothing; clicking still dismisses the dialog, as alert dialog
	 * buttons do by default.
	 */
	public static void showAlert(Context context, String tilte, String message, String btnLabel) {
		new AlertDialog.Builder(context).setTitle(tilte).setMessage(message)
				.setPositiveButton(btnLabel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int i) {

					}
				}).show();
	}

	/**
	 * Returns true only when the SIM is ready; absent and unknown states show a toast, and any
	 * other state, which SimState maps to null, returns false without a toast.
	 */
	public static boolean smsMethod(Context context) {

		boolean isOkToSendSMS = true;

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (Utils.SimState(tm.getSimState()) == Utils.SIM_READY) {

		} else {
			isOkToSendSMS = false;

			if (Utils.SimState(tm.getSimState()) == Utils.SIM_ABSENT) {
				Toast.makeText(context, "Sim State " + Utils.SIM_ABSENT + ".", Toast.LENGTH_LONG).show();
			} else if (Utils.SimState(tm.getSimState()) == Utils.SIM_UNKNOWN) {
				Toast.makeText(context, "Sim State " + Utils.SIM_UNKNOWN + ".", Toast.LENGTH_LONG).show();
			}
		}
		return isOkToSendSMS;
	}

	/**
	 * States not listed here map to null.
	 */
	public static String SimState(int nSimState) {

		String sim_state = null;
		switch (nSimState) {
		case TelephonyManager.SIM_STATE_ABSENT:
			sim_state = Utils.SIM_ABSENT;
			break;

		case TelephonyManager.SIM_STATE_READY:
			sim_state = Utils.SIM_READY;
			break;

		case TelephonyManager.SIM_STATE_UNKNOWN:
			sim_state = Utils.SIM_UNKNOWN;
			break;
		}

		return sim_state;
	}

	/**
	 * Places the call only when the SIM is ready and stNo is non-null; FLAG_ACTIVITY_NEW_TASK lets
	 * a non-activity context start it, and ACTION_CALL needs the CALL_PHONE permission.
	 */
	public static void callMethod(Context context, String stNo) {

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int nSimState = tm.getSimState();

		if (Utils.SimState(nSimState) == Utils.SIM_READY) {

			if (stNo != null) {
				Intent iCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + stNo));
				iCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(iCall);
			}
		} else {

			if (Utils.SimState(nSimState) == Utils.SIM_ABSENT) {
				Toast.makeText(context, "Sim State " + Utils.SIM_ABSENT + ".", Toast.LENGTH_LONG).show();
			} else if (Utils.SimState(nSimState) == Utils.SIM_UNKNOWN) {
				Toast.makeText(context, "Sim State " + Utils.SIM_UNKNOWN + ".", Toast.LENGTH_LONG).show();
			}
		}
	}
}
