/*
 * Persists the SDK's cached config map, token and two timestamps in one lazily opened PrefsStore
 * named "umssdk" (version 1). Every accessor calls ensureStore first, so callers need no setup
 * step, and all keys share that single store.
 */
package com.mob.c.umssdk;

import com.mob.AppContext;
import com.mob.tools.utils.PrefsStore;

import java.util.HashMap;

public class ConfigCache {

	private static PrefsStore store;

	public static HashMap<String, Object> getConfig() {
		ensureStore();
		// Returns null when nothing is stored under "config"; a failure in the cast is logged as a
		// warning and also yields null.
		Object obj = store.getObject("config");
		try {
			return obj != null ? (HashMap<String, Object>) obj : null;
		} catch (Throwable t) {
			UmsManager.getInstance().warn(t);
		}
		return null;
	}

	public static void setLastFrontTime(long time) {
		ensureStore();
		store.put("last_front_time", time);
	}

	public static void setConfig(HashMap<String, Object> config) {
		ensureStore();
		store.put("config", config);
	}

	public static String getToken() {
		ensureStore();
		return store.getString("token");
	}

	public static void setLastRun(long lastRun) {
		ensureStore();
		store.put("last_run", lastRun);
	}

	public static void clearToken() {
		ensureStore();
		store.remove("token");
	}

	public static long getLastRun() {
		ensureStore();
		return store.getLong("last_run");
	}

	public static long getLastFrontTime() {
		ensureStore();
		return store.getLong("last_front_time");
	}

	private static final synchronized void ensureStore() {
		if (store == null) {
			store = new PrefsStore(AppContext.getContext());
			store.open("umssdk", 1);
		}
	}
}
