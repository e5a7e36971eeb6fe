/*
 * Turns each log call into an AnalyticsEvent, hands it with the eventStore to saveTask, and then
 * asks an EventFlusher to schedule a flush run when the callback fires. One lazily created
 * instance is shared by the process. Its constructor sets up the store and the flusher, schedules
 * an idle flush, and runs one-time static initialization that captures the session time and
 * session id stamped onto later events. Each log method fixes the event type, the dispatch mode
 * and whether the event is persistable.
 */
package com.facebook.ads.internal.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.internal.e.d$2;
import com.facebook.ads.internal.e.d$a;
import com.facebook.ads.internal.analytics.f;
import com.facebook.ads.internal.analytics.g;
import com.facebook.ads.internal.q.a.m;

import java.util.Map;

public class AnalyticsLoggerImpl implements AnalyticsLogger {
    private static final String TAG = AnalyticsLoggerImpl.class.getSimpleName();
    /**
     * Only an application context reaches this field, because getInstance passes
     * getApplicationContext() to the constructor.
     */
    @SuppressLint("StaticFieldLeak")
    private static AnalyticsLogger instance;
    /**
     * Together with the synchronized initialize, this makes sure sessionTime and sessionId are
     * assigned only once per process.
     */
    private static volatile boolean initialized = false;
    /**
     * The log methods copy this into each event's value field, not the event's own measurement.
     */
    private static double sessionTime;
    private static String sessionId;
    private final Context appContext;
    private final com.facebook.ads.internal.e.d eventStore;
    final EventFlusher flusher;

    private AnalyticsLoggerImpl(Context context) {
        this.appContext = context.getApplicationContext();
        this.eventStore = new com.facebook.ads.internal.e.d(context);
        // The eventStore must exist before this line, because the flusher's callback object is
        // built from it. Scheduling the idle flush here means a run is pending even before any
        // event is logged.
        this.flusher = new EventFlusher(context, new g(context, this.eventStore));
        this.flusher.scheduleIdleFlush();
        initialize(context);
    }

    /**
     * Only the first caller's context is used, and later calls get the same object whatever
     * context they pass. The method is synchronized so two threads cannot each create an instance.
     */
    public static synchronized AnalyticsLogger getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsLoggerImpl(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The flag check inside this synchronized method makes the calls below run at most once, even
     * though every constructor call reaches it.
     */
    private static synchronized void initialize(Context context) {
        if (!initialized) {
            com.facebook.ads.internal.i.a.羇(context).羇();
            m.羇();
            sessionTime = m.蠼();
            sessionId = m.鬖();
            initialized = true;
        }
    }

    @Override
    public final void logImpression(String str, Map<String, String> map) {
        // Null or empty names are dropped silently here, and dispatchEvent repeats the same check.
        if (!TextUtils.isEmpty(str)) {
            AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder();
            builder.eventName = str;
            builder.value = sessionTime;
            builder.sessionId = sessionId;
            builder.properties = map;
            builder.dispatchMode = DispatchMode.IMMEDIATE;
            builder.eventType = f.IMPRESSION;
            // Impression, video, store and open-link events are all immediate and persistable, and
            // differ only in event type.
            builder.persistable = true;
            dispatchEvent(builder.build());
        }
    }

    @Override
    public final void logVideo(String str, Map<String, String> map) {
        if (!TextUtils.isEmpty(str)) {
            AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder();
            builder.eventName = str;
            builder.value = sessionTime;
            builder.sessionId = sessionId;
            builder.properties = map;
            builder.dispatchMode = DispatchMode.IMMEDIATE;
            builder.eventType = f.VIDEO;
            builder.persistable = true;
            dispatchEvent(builder.build());
        }
    }

    @Override
    public final void logInvalidation(String str) {
        if (!TextUtils.isEmpty(str)) {
            AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder();
            builder.eventName = str;
            builder.value = sessionTime;
            builder.sessionId = sessionId;
            // Invalidations carry no caller properties and are not persistable. Because they are
            // immediate, the constructor still adds the analog entry.
            builder.properties = null;
            builder.dispatchMode = DispatchMode.IMMEDIATE;
            builder.eventType = f.INVALIDATION;
            builder.persistable = false;
            dispatchEvent(builder.build());
        }
    }

    @Override
    public final void logStore(String str, Map<String, String> map) {
        if (!TextUtils.isEmpty(str)) {
            AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder();
            builder.eventName = str;
            builder.value = sessionTime;
            builder.sessionId = sessionId;
            builder.properties = map;
            builder.dispatchMode = DispatchMode.IMMEDIATE;
            builder.eventType = f.STORE;
            builder.persistable = true;
            dispatchEvent(builder.build());
        }
    }

    @Override
    public final void logOpenLink(String str, Map<String, String> map) {
        if (!TextUtils.isEmpty(str)) {
            AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder();
            builder.eventName = str;
            builder.value = sessionTime;
            builder.sessionId = sessionId;
            builder.properties = map;
            builder.dispatchMode = DispatchMode.IMMEDIATE;
            builder.eventType = f.OPEN_LINK;
            builder.persistable = true;
            dispatchEvent(builder.build());
        }
    }

    @Override
    public final void logClose(String str, Map<String, String> map) {
        if (!TextUtils.isEmpty(str)) {
            AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder();
            builder.eventName = str;
            builder.value = sessionTime;
            builder.sessionId = sessionId;
            builder.properties = map;
            // Close events are deferred, so saving one only requests an idle flush and never
            // cancels a flush that is already pending.
            builder.dispatchMode = DispatchMode.DEFERRED;
            builder.eventType = f.CLOSE;
            builder.persistable = true;
            dispatchEvent(builder.build());
        }
    }

    @Override
    public final void logNativeView(String str, Map<String, String> map) {
        if (!TextUtils.isEmpty(str)) {
            AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder();
            builder.eventName = str;
            builder.value = sessionTime;
            builder.sessionId = sessionId;
            builder.properties = map;
            builder.dispatchMode = DispatchMode.DEFERRED;
            builder.eventType = f.NATIVE_VIEW;
            // Native views are deferred like close events, but they are not persistable.
            builder.persistable = false;
            dispatchEvent(builder.build());
        }
    }

    @Override
    public final void logBrowserSession(String str, Map<String, String> map) {
        // Unlike the other kind-specific methods there is no name check here. An empty name is
        // still dropped in dispatchEvent, so nothing is saved.
        AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder();
        builder.eventName = str;
        builder.value = sessionTime;
        builder.sessionId = sessionId;
        builder.properties = map;
        builder.dispatchMode = DispatchMode.DEFERRED;
        builder.eventType = f.BROWSER_SESSION;
        builder.persistable = false;
        dispatchEvent(builder.build());
    }

    @Override
    public final void logEvent(String str, Map<String, String> map, String str2, DispatchMode dispatchMode) {
        AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder();
        builder.eventName = str;
        builder.value = sessionTime;
        builder.sessionId = sessionId;
        builder.properties = map;
        builder.dispatchMode = dispatchMode;
        // Unlike the fixed-kind methods, the type comes from the str2 string and the caller
        // chooses the dispatch mode.
        builder.eventType = f.羇(str2);
        builder.persistable = true;
        dispatchEvent(builder.build());
    }

    @Override
    public final void flushLogs(String str) {
        // Starts a separate task with str as its only argument, outside the EventFlusher's
        // scheduling.
        new com.facebook.ads.internal.q.c.e(this.appContext).execute(new String[]{str});
    }

    private void dispatchEvent(final AnalyticsEvent analyticsEvent) {
        // An event with an empty name is neither saved nor followed by any flush scheduling.
        if (TextUtils.isEmpty(analyticsEvent.eventName)) {
            // The message is built but never logged.
            StringBuilder stringBuilder = new StringBuilder("Attempting to log an invalid ");
            stringBuilder.append(analyticsEvent.eventType);
            stringBuilder.append(" event.");
        } else {
            com.facebook.ads.internal.e.a<String> callback = new com.facebook.ads.internal.e.a<String>() {
                @Override
                public final void 羇(String str) {
                    super.羇(str);
                    // Immediate events cancel any pending run and restart the flush-interval
                    // timer. Deferred ones leave an existing schedule alone and add an idle run
                    // only if none is pending.
                    if (analyticsEvent.isImmediate()) {
                        AnalyticsLoggerImpl.this.flusher.scheduleNextFlush();
                    } else {
                        AnalyticsLoggerImpl.this.flusher.scheduleIdleFlush();
                    }
                }
            };
            // The properties map has already been filtered for null values and the timestamp is in
            // seconds; the dispatch mode is passed as its integer code.
            d$2 saveTask = new d$2(this.eventStore, analyticsEvent.eventName, analyticsEvent.dispatchMode.code, analyticsEvent.eventType.toString(), analyticsEvent.timestamp, analyticsEvent.value, analyticsEvent.sessionId, analyticsEvent.properties);
            com.facebook.ads.internal.q.a.d.羇(com.facebook.ads.internal.e.d.羇, new d$a(saveTask, callback), new Void[0]);
        }
    }
}
