// Stand-in for Firebase Remote Config (namespace API). The config server is not rebuilt: a fetch
// brings nothing, so every value is the app's default for its namespace, or "" when it has none.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
	public static final String DEFAULT_VALUE_FOR_STRING = "";

	private static FirebaseRemoteConfig instance;

	private final Map<String, Map<String, Object>> defaults = new HashMap<String, Map<String, Object>>();
	private FirebaseRemoteConfigSettings settings;

	private FirebaseRemoteConfig() {
	}

	public static synchronized FirebaseRemoteConfig getInstance() {
		if (instance == null) {
			instance = new FirebaseRemoteConfig();
		}
		return instance;
	}

	public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
		this.settings = settings;
	}

	public synchronized void setDefaults(Map<String, Object> values, String namespace) {
		defaults.put(namespace, new HashMap<String, Object>(values));
	}

	public void fetch() {
	}

	public boolean activateFetched() {
		return false;
	}

	public synchronized String getString(String key, String namespace) {
		final Map<String, Object> values = defaults.get(namespace);
		final Object value = values == null ? null : values.get(key);
		return value == null ? DEFAULT_VALUE_FOR_STRING : value.toString();
	}
}
