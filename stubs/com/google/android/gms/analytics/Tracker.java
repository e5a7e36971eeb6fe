// Stand-in for Google Analytics v4's Tracker: keeps its fields, drops the hits it is sent.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class Tracker {
	private final Map<String, String> fields = new HashMap<String, String>();

	Tracker() {
	}

	public void set(String key, String value) {
		fields.put(key, value);
	}

	public String get(String key) {
		return fields.get(key);
	}

	public void setAnonymizeIp(boolean anonymize) {
		set("&aip", anonymize ? "1" : "0");
	}

	public void send(Map<String, String> params) {
	}
}
