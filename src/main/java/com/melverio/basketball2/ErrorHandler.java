/*
 * Records the stack trace of any uncaught exception in a private file, then passes the exception
 * to whatever default handler was installed before. register() installs it once per process,
 * holding the application context rather than the activity. feedback() later opens a mail app with
 * the caller's text and the last recorded trace added to it.
 */
package com.melverio.basketball2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Keeps the stack trace of an uncaught exception in the app's private storage, then hands the
 * exception on to the handler that was there before. feedback() mails the kept trace along.
 */
public class ErrorHandler implements Thread.UncaughtExceptionHandler {

	private static final String TRACE_FILE = "stacktrace.txt";

	private final Context context;
	private final Thread.UncaughtExceptionHandler previous;

	private ErrorHandler(Context context, Thread.UncaughtExceptionHandler previous) {
		this.context = context;
		this.previous = previous;
	}

	public static void register(Activity activity) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Skipping when an ErrorHandler is already installed stops repeated registration, from
		// several activities, from wrapping one ErrorHandler inside another.
		if (!(current instanceof ErrorHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(
					new ErrorHandler(activity.getApplicationContext(), current));
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// MODE_PRIVATE replaces the file, so only the most recent crash's trace is kept.
		try (OutputStream out = context.openFileOutput(TRACE_FILE, Context.MODE_PRIVATE)) {
			PrintStream ps = new PrintStream(out);
			ex.printStackTrace(ps);
			ps.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// With no earlier handler, nothing runs after the trace is written.
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}

	public static void feedback(Activity activity, String subject, String body) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body + readTrace(activity));
		activity.startActivity(intent);
	}

	/**
	 * Returns an empty string when no trace has been written, so feedback() then sends the body
	 * alone.
	 */
	private static String readTrace(Context context) {
		try (InputStream in = context.openFileInput(TRACE_FILE)) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			in.transferTo(buf);
			return "\n\n" + buf.toString("UTF-8");
		} catch (IOException e) {
			return "";
		}
	}
}
