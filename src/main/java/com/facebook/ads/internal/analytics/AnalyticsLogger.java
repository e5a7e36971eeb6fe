/*
 * Declares the calls for recording analytics events: kind-specific methods that take an event name
 * and properties, a general logEvent that also takes a type string and a dispatch mode, and
 * flushLogs.
 */
package com.facebook.ads.internal.analytics;

import java.util.Map;

public interface AnalyticsLogger {
    void flushLogs(String str);

    void logBrowserSession(String str, Map<String, String> map);

    void logClose(String str, Map<String, String> map);

    void logEvent(String str, Map<String, String> map, String str2, DispatchMode dispatchMode);

    void logImpression(String str, Map<String, String> map);

    void logInvalidation(String str);

    void logNativeView(String str, Map<String, String> map);

    void logOpenLink(String str, Map<String, String> map);

    void logStore(String str, Map<String, String> map);

    void logVideo(String str, Map<String, String> map);
}
