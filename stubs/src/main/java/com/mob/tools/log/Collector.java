// Stand-in for MobTools' com.mob.tools.log.Collector: receives what a Logger prints; this one
// writes it to the Android log.
package com.mob.tools.log;

import android.util.Log;

public class Collector {

	public void log(String tag, int priority, int flag, String extra, String msg) {
		Log.println(priority, tag, msg);
	}

}
