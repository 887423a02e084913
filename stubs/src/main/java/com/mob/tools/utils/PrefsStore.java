// Stand-in for MobTools' com.mob.tools.utils.PrefsStore: a key-value store kept in
// SharedPreferences; objects are stored Java-serialized, in Base64.
package com.mob.tools.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PrefsStore {

	private Context context;
	private SharedPreferences prefs;

	public PrefsStore(Context context) {
		this.context = context;
	}

	public void open(String name, int version) {
		prefs = context.getSharedPreferences(name + "_" + version, Context.MODE_PRIVATE);
	}

	public void put(String key, long value) {
		prefs.edit().putLong(key, value).apply();
	}

	public void put(String key, Object value) {
		if (value == null) {
			remove(key);
			return;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			out.close();
			prefs.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
		} catch (Throwable t) {
			throw new IllegalArgumentException("not serializable: " + key, t);
		}
	}

	public Object getObject(String key) {
		try {
			String text = prefs.getString(key, null);
			if (text == null) {
				return null;
			}
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
			Object obj = in.readObject();
			in.close();
			return obj;
		} catch (Throwable t) {
			return null;
		}
	}

	public String getString(String key) {
		Object obj = getObject(key);
		return obj == null ? null : String.valueOf(obj);
	}

	public long getLong(String key) {
		return prefs.getLong(key, 0);
	}

	public void remove(String key) {
		prefs.edit().remove(key).apply();
	}

}
