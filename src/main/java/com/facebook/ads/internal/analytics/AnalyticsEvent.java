/*
 * Holds one analytics event as a set of final fields, stamping its creation time and keeping a
 * copy of the caller's properties with null values removed. The nested Builder collects the fields
 * one by one and passes them to the constructor, and immediate events also get an extra analog
 * property.
 */
package com.facebook.ads.internal.analytics;

import com.facebook.ads.internal.analytics.f;
import com.facebook.ads.internal.q.a.j;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvent {
    final DispatchMode dispatchMode;
    private final boolean persistable;
    final String eventName;
    final double timestamp;
    final double value;
    final Map<String, String> properties;
    final f eventType;
    final String sessionId;

    public AnalyticsEvent(String str, double d, String str2, Map<String, String> map, DispatchMode dispatchMode, f eventType, boolean z) {
        this.eventName = str;
        // Seconds since the epoch as a fraction, so 1500 ms gives 1.5. It is set when build() runs
        // the constructor, not when the Builder fields are filled.
        this.timestamp = System.currentTimeMillis() / 1000.0;
        this.value = d;
        this.sessionId = str2;
        this.dispatchMode = dispatchMode;
        this.eventType = eventType;
        this.persistable = z;
        Map<String, String> hashMap = new HashMap<>();
        // Null or empty maps are allowed and simply leave the working copy empty.
        if (!(map == null || map.isEmpty())) {
            hashMap.putAll(map);
        }
        if (isImmediate()) {
            hashMap.put("analog", j.羇(com.facebook.ads.internal.g.a.羇()));
        }
        // Drops every entry with a null value, including any the caller passed. A null key with a
        // non-null value is kept.
        this.properties = copyNonNull(hashMap);
    }

    private static Map<String, String> copyNonNull(Map<String, String> map) {
        Map<String, String> hashMap = new HashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String str = entry.getKey();
            String str2 = entry.getValue();
            if (str2 != null) {
                hashMap.put(str, str2);
            }
        }
        return hashMap;
    }

    final boolean isImmediate() {
        return this.dispatchMode == DispatchMode.IMMEDIATE;
    }

    public static class Builder {
        Map<String, String> properties;
        f eventType;
        String eventName;
        double value;
        String sessionId;
        boolean persistable;
        DispatchMode dispatchMode;

        public final AnalyticsEvent build() {
            return new AnalyticsEvent(eventName, value, sessionId, properties, dispatchMode, eventType, persistable);
        }
    }
}
