/*
 * Tagged loggers that format messages and hand them to a Collector instead of writing to Android's
 * log. Each level method builds a string and funnels it into print, which uses the logger's own
 * collector or else the shared default. Every method returns 0 and does nothing while disabled is
 * set.
 */
package com.mob.tools.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.HashMap;

public abstract class Logger {

	/**
	 * One logger per tag; access is synchronized on this map, so concurrent getLogger calls for
	 * the same tag return the same instance.
	 */
	private static HashMap<String, Logger> loggers = new HashMap<String, Logger>();
	private static Collector defaultCollector;
	private static boolean disabled;

	static {
		// Runs once when the class is first loaded, before any logger can be obtained.
		LogInitializer.init();
	}

	public static <T extends Collector> T setDefaultCollector(T collector) {
		defaultCollector = collector;
		return collector;
	}

	public static Logger getLogger(final String tag) {
		synchronized (loggers) {
			Logger logger = loggers.get(tag);
			if (logger == null) {
				logger = new Logger() {
					@Override
					protected String getTag() {
						return tag;
					}
				};
				loggers.put(tag, logger);
			}
			return logger;
		}
	}

	protected static Logger getLoggerFlagged(String TAG, boolean isError) {
		return getLogger(TAG);
	}

	public static void setCollector(String tag, Collector c) {
		getLogger(tag).setCollector(c);
	}

	private Collector collector;

	public Logger setCollector(Collector c) {
		this.collector = c;
		return this;
	}

	public final int debug(Object obj, Object... args) {
		if (disabled) {
			return 0;
		}

		String message = obj.toString();
		// Formatting only happens when arguments are given, so a message with a literal % and no
		// args is passed as is; debug("%d items", 3) becomes "3 items".
		if (args.length > 0) {
			message = String.format(message, args);
		}
		return print(Log.DEBUG, 0, message);
	}

	public final int info(Object obj, Object... args) {
		if (disabled) {
			return 0;
		}

		String message = obj.toString();
		if (args.length > 0) {
			message = String.format(message, args);
		}
		return print(Log.INFO, 0, message);
	}

	public final int warn(Throwable t, Object obj, Object... args) {
		if (disabled) {
			return 0;
		}

		String message = obj.toString();
		if (args.length > 0) {
			message = String.format(message, args);
		}
		// The trace is empty when t or any cause is UnknownHostException, leaving just the message
		// and a trailing newline.
		message = message + '\n' + getStackTrace(t);
		return print(Log.WARN, 0, message);
	}

	public final int warn(String msg) {
		if (disabled) {
			return 0;
		}

		return print(Log.WARN, 0, msg);
	}

	public final int error(Throwable t) {
		if (disabled) {
			return 0;
		}
		return print(Log.ERROR, 0, getStackTrace(t));
	}

	public int logError(Throwable t) {
		if (disabled) {
			return 0;
		}
		return print(Log.ERROR, 0, getStackTrace(t));
	}

	public final int wtf(Throwable t) {
		if (disabled) {
			return 0;
		}
		return print(Log.ERROR, 1, getStackTrace(t));
	}

	public final int debug(Throwable t) {
		if (disabled) {
			return 0;
		}
		return print(Log.DEBUG, 0, getStackTrace(t));
	}

	public final int info(Throwable t) {
		if (disabled) {
			return 0;
		}
		return print(Log.INFO, 0, getStackTrace(t));
	}

	public final int warn(Throwable t) {
		if (disabled) {
			return 0;
		}
		return print(Log.WARN, 0, getStackTrace(t));
	}

	protected abstract String getTag();

	private int print(int priority, int flag, String msg) {
		String tag = getTag();
		// The thread name is prefixed, so "3 items" logged on thread main reaches the collector as
		// "main 3 items"; with no collector at all the message is dropped.
		msg = Thread.currentThread().getName() + " " + msg;

		Collector c = this.collector;
		if (c == null) {
			c = defaultCollector;
		}
		if (c != null) {
			c.log(tag, priority, flag, null, msg);
		}
		return 0;
	}

	private String getStackTrace(Throwable t) {
		if (t == null) {
			return "";
		}

		try {
			Throwable th = t;
			while (th != null) {
				if (th instanceof UnknownHostException) {
					return "";
				}
				th = th.getCause();
			}

			StringWriter stringwriter = new StringWriter();
			PrintWriter printwriter = new PrintWriter(stringwriter);
			t.printStackTrace(printwriter);
			printwriter.flush();
			String str = stringwriter.toString();
			stringwriter.close();
			return str;
		} catch (Throwable e) {
			// If printing the trace fails, the failure's own message is returned instead, with a
			// fixed text for out-of-memory.
			if (e instanceof OutOfMemoryError) {
				return "getStackTraceString oom";
			}
			if (e != null) {
				return e.getMessage();
			}
			return "";
		}
	}

}
