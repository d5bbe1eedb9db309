/*
 * Once installed as the default uncaught-exception handler, it writes each crash's stack trace to
 * a timestamped text file under CSDN/logs/error on external storage. It then kills the process.
 */
package net.torrilor.csdnplus.utils;

import android.os.Environment;

import java.io.File;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashReportHandler implements Thread.UncaughtExceptionHandler {
	
	public static void setDefaultCrashHandler(){
		Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler());
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ex.printStackTrace();
		PrintWriter pw = null;
		try {
			long timestamp = System.currentTimeMillis();
			SimpleDateFormat simpledataformat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
			// Timestamps have one-second resolution, so two crashes within the same second get the
			// same file name and the later one overwrites it.
			String errofilname = "error" + simpledataformat.format(new Date(timestamp));
			String path = Environment.getExternalStorageDirectory().getPath()
					+ "/CSDN/logs/error/";
			File errorfileDir = new File(path);
			if (!errorfileDir.exists()) {
				errorfileDir.mkdirs();
			}
			File file = new File(path + errofilname + ".txt");
			pw = new PrintWriter(file);
			ex.printStackTrace(pw);
			pw.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The empty catch also absorbs the failed close when pw was never created because an
			// earlier step threw.
			try {
				pw.close();
			} catch (Exception e2) {

			}
		}
		// The process ends even when writing the log failed, so execution never continues past an
		// uncaught exception.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);
	}

}
