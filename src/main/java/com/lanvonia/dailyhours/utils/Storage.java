/*
 * Handles files under the app's external-storage home: creating the app and log folders, copying
 * the database file there, creating a per-day HTML log file with a table header, zipping the log
 * folder into Config.LOG_ZIP and deleting its entries. Every path comes from Config, so Config's
 * static initializer must already have run. Most failures are printed or logged and swallowed
 * rather than passed to the caller.
 */
package com.lanvonia.dailyhours.utils;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Storage {

	public static void verifyAppPath() throws IOException {

		File fAppPath = new File(Config.APP_HOME);

		if (!fAppPath.exists()) {
			fAppPath.mkdirs();
		}
	}

	public static void copyDB() {

		String strSrcFile = "/data/data/com.rosberry.dailyhours/databases/" + Config.DB_NAME;
		String strDesFile = Config.APP_HOME + "/" + Config.DB_NAME;

		Storage.copy(strSrcFile, strDesFile);
	}

	/**
	 * Streams src to dest in 1 KB chunks; an IOException is printed and swallowed, leaving dest
	 * partial or absent. The streams are closed in the normal path and again in finally, where any
	 * error from the second close is ignored.
	 */
	public static void copy(String src, String dest) {
		FileInputStream fis = null;
		FileOutputStream fos = null;

		try {
			fis = new FileInputStream(src);
			fos = new FileOutputStream(dest);

			byte[] buff = new byte[1024];
			int len;

			while ((len = fis.read(buff)) > 0) {
				fos.write(buff, 0, len);
			}
			fis.close();
			fos.close();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static void verifyLogPath() throws IOException {
		File logPath = new File(Config.DIR_LOG);

		if (!logPath.exists()) {
			logPath.mkdirs();
		}
	}

	@SuppressLint("SimpleDateFormat")
	public static File verifyLogFile() throws IOException {

		// The name carries the date as yyyy_MM_dd, so each calendar day gets its own file and
		// later calls on the same day reuse it.
		File fLog = new File(Config.DIR_LOG + "/" + Config.TAG + "_Log_" + new SimpleDateFormat("yyyy_MM_dd").format(new Date())
				+ ".html");

		FileOutputStream fos = null;

		Storage.verifyLogPath();

		// The header row is written only when the file is new; an existing file is returned
		// untouched.
		if (!fLog.exists()) {

			fLog.createNewFile();
			fos = new FileOutputStream(fLog);

			String logHeader = "<TABLE style=\"width:100%;border=1px\" cellpadding=2 cellspacing=2 border=1>"
					+ "<TR>"
					+ "<TD style=\"width:30%\"><B>Date n Time</B></TD>"
					+ "<TD style=\"width:20%\"><B>Title</B></TD>"
					+ "<TD style=\"width:50%\"><B>Description</B></TD>" + "</TR>";

			fos.write(logHeader.getBytes());
		}

		if (fos != null) {
			fos.close();
		}
		return fLog;
	}

	public static void createLogZip() {

		String files[];
		ZipOutputStream zout = null;
		FileInputStream fis = null;
		try {
			// list() gives null when the folder is missing, and the resulting exception at
			// files.length is caught and logged below.
			files = new File(Config.DIR_LOG).list();

			zout = new ZipOutputStream(new FileOutputStream(Config.LOG_ZIP));
			zout.setLevel(Deflater.DEFAULT_COMPRESSION);

			for (int i = 0; i < files.length; i++) {
				fis = new FileInputStream(Config.DIR_LOG + "/" + files[i]);
				// Entry names carry the full log-folder path, not just the file name.
				zout.putNextEntry(new ZipEntry(Config.DIR_LOG + "/" + files[i]));

				int ch;
				while ((ch = fis.read()) > 0) {
					zout.write(ch);
				}
				zout.closeEntry();
				fis.close();
			}
			zout.close();

		} catch (Exception e) {
			Log.error(Storage.class + " :: create log zip :: ", e);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
			if (zout != null) {
				try {
					zout.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static void clearLog() {

		File file;
		String files[];
		try {

			files = new File(Config.DIR_LOG).list();

			// Deletes every entry in the log folder, which includes the zip since LOG_ZIP lives
			// there; delete results are not checked.
			for (int i = 0; i < files.length; i++) {

				file = new File(Config.DIR_LOG, files[i]);
				file.delete();
			}

		} catch (Exception e) {
			Log.error(Storage.class + " :: clearLog :: ", e);
		}
	}

	public static void delete(String f) throws IOException {
		File file = new File(f);
		if (file.exists()) {
			file.delete();
		}
	}
}
