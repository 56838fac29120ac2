/*
 * Static logging helpers that send messages to logcat under tags starting with "TBI_TAG", with the
 * current time from DateUtil.date2Str put before each message. writeFileToSD appends text lines to
 * a file at the root of external storage.
 */
package com.cyromex.app.lib.util.sys;

import android.os.Environment;
import android.util.Log;

import com.cyromex.app.lib.util.DateUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Date;

/**
 * 日志
 */
public class LogMe {

	/**
	 * A null argument logs a fixed notice instead of calling toString on null.
	 */
	public static void d(Object obj) {
		if (obj == null) {
			Log.d("TBI_TAG", " >>>> msg is null !!!");
		} else {
			Log.d("TBI_TAG", DateUtil.date2Str(new Date()) + " " + obj.toString());
		}
	}

	public static void e(Object obj) {
		// String concatenation turns a null obj into "null", so this method needs no null check.
		Log.e("TBI_TAG", DateUtil.date2Str(new Date()) + " " + obj);
	}

	public static void e(String tag, Object obj) {
		// The tag is appended to "TBI_TAG", so tag "Net" logs under "TBI_TAGNet".
		Log.e("TBI_TAG" + tag, DateUtil.date2Str(new Date()) + " " + obj);
	}

	public static void d(String tag, Object obj) {
		Log.d("TBI_TAG" + tag, DateUtil.date2Str(new Date()) + " " + obj);
	}

	/**
	 * 将字符串写到SD卡文件中
	 */
	public static boolean writeFileToSD(String str) {
		String sdStatus = Environment.getExternalStorageState();
		// If storage is not mounted, this returns false and writes nothing.
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			Log.d("TestFile", "SD card is not avaiable/writeable right now.");
			return false;
		}
		String pathName = "/";
		String fileName = "1_log.txt";

		// The current Date is appended straight after str, with no separator.
		String cmd = str + new Date();
		try {
			pathName = Environment.getExternalStorageDirectory() + "/";

			File path = new File(pathName);
			File file = new File(pathName + "/" + fileName);
			if (!path.exists()) {
				path.mkdir();
			}
			if (!file.exists()) {
				Log.d("TestFile", "Create the file:" + fileName);
				file.createNewFile();
			}
			RandomAccessFile raf = new RandomAccessFile(file, "rw");
			try {
				// Seeking to the current length makes each call append a line instead of
				// overwriting.
				raf.seek(file.length());
				raf.write((cmd + "\n").getBytes());
			} finally {
				// Closing in finally releases the file even when the write throws.
				raf.close();
			}
			return true;
		} catch (Exception e) {
			Log.e("TestFile", "Error on writeFilToSD.");
		}
		return false;
	}
}
