/*
 * Presents a HashMap, an Android Bundle or SharedPreferences through one string-keyed,
 * string-valued interface. The constructor picks a private adapter and every call is forwarded to
 * it. The given source is written directly rather than copied, so puts show up in the caller's map
 * or Bundle, or are saved to the preferences. All three adapters store a null value as an empty
 * string. The extra put overloads first turn numbers and booleans into text by string
 * concatenation.
 */
package framework;

import android.content.SharedPreferences;
import android.os.Bundle;

import framework.support.TRBundlable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TRStringBundle implements TRBundlable<String, String> {
	private static final String LOG_TAG = TRStringBundle.class.getSimpleName();
	private TRBundlable<String, String> delegate;

	public TRStringBundle() {
		this(new HashMap<String, String>());
	}

	public TRStringBundle(Map<String, String> source) {
		delegate = new MapToStringBundle(source);
	}

	public TRStringBundle(Bundle source) {
		delegate = new ParcelableBundleToStringBundle(source);
	}

	public TRStringBundle(SharedPreferences source) {
		delegate = new SharedPreferencesToStringBundle(source);
	}

	@Override
	public String get(String key) {
		return delegate.get(key);
	}

	@Override
	public void put(String key, String value) {
		delegate.put(key, value);
	}

	public void put(String key, boolean value) {
		delegate.put(key, "" + value);
	}

	public void put(String key, int value) {
		delegate.put(key, "" + value);
	}

	public void put(String key, long value) {
		delegate.put(key, "" + value);
	}

	/**
	 * A null Float is stored as "0", and 1.5f is stored as "1.5".
	 */
	public void put(String key, Float value) {
		delegate.put(key,  (value == null ? "0" : "" + value));
	}

	public void put(String key, Double value) {
		delegate.put(key,  (value == null ? "0" : "" + value));
	}
	

	@Override
	public Set<String> keySet() {
		return delegate.keySet();
	}

	@Override
	public void putAll(TRBundlable<String, String> keyValues) {
		delegate.putAll(keyValues);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Produces one "key=value" line per key, each ending in a newline; an empty bundle gives
		// an empty string.
		for (String key : keySet()) {
			sb.append(key + "=" + get(key) + "\n");
		}
		return sb.toString();
	}

	private static class SharedPreferencesToStringBundle implements
			TRBundlable<String, String> {
		private SharedPreferences source;

		public SharedPreferencesToStringBundle(SharedPreferences source) {
			this.source = source;
		}

		@Override
		public String get(String key) {
			// Returns null for a missing key. A value stored under the key with a non-string type
			// makes getString throw ClassCastException.
			return source.getString(key, null);
		}

		@Override
		public void put(String key, String value) {
			// Each single put opens its own editor and commits synchronously, writing to storage
			// before it returns.
			SharedPreferences.Editor editor = source.edit();
			if (value == null) {
				editor.putString(key, "");
			} else {
				editor.putString(key, value);
			}
			editor.commit();
		}

		@Override
		public Set<String> keySet() {
			return source.getAll().keySet();
		}

		@Override
		public void putAll(TRBundlable<String, String> keyValues) {
			// All pairs go through one editor and one commit, so the batch is written once rather
			// than once per key.
			SharedPreferences.Editor editor = source.edit();
			for (String key : keyValues.keySet()) {
				String value = keyValues.get(key);
				editor.putString(key, value == null ? "" : value);
			}
			editor.commit();
		}

	}

	private static class ParcelableBundleToStringBundle implements
			TRBundlable<String, String> {
		private Bundle source;

		public ParcelableBundleToStringBundle(Bundle source) {
			this.source = source;
		}

		@Override
		public String get(String key) {
			return source.getString(key);
		}

		@Override
		public void put(String key, String value) {
			if (value == null) {
				source.putString(key, "");
			} else {
				source.putString(key, value);
			}
		}

		@Override
		public Set<String> keySet() {
			return source.keySet();
		}

		@Override
		public void putAll(TRBundlable<String, String> keyValues) {
			// Reuses put, so null values from the source become empty strings here too.
			for (String key : keyValues.keySet()) {
				put(key, keyValues.get(key));
			}
		}

	}

	private static class MapToStringBundle implements TRBundlable<String, String> {
		private Map<String, String> source;

		public MapToStringBundle(Map<String, String> source) {
			this.source = source;
		}

		@Override
		public String get(String key) {
			return source.get(key);
		}

		@Override
		public void put(String key, String value) {
			if (value == null) {
				source.put(key, "");
			} else {
				source.put(key, value);
			}
		}

		@Override
		public Set<String> keySet() {
			return source.keySet();
		}

		@Override
		public void putAll(TRBundlable<String, String> keyValues){
			for (String key : keyValues.keySet()) {
				put(key, keyValues.get(key));
			}
		}

	}
}
