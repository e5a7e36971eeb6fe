/*
 * Runs flush attempts on a single-thread executor, triggered by one shared runnable posted with a
 * delay to a main-thread Handler. scheduleNextFlush always replaces the pending run with one after
 * the flush interval, while scheduleIdleFlush waits the idle interval and does nothing if a run is
 * pending. Each run counts an attempt, sleeps for the current backoff and calls sendEvents. Its
 * send branch posts a payload from the FlushCallback and then resets, or requeues events and
 * retries with doubling backoff. Otherwise it schedules an idle flush.
 */
package com.facebook.ads.internal.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.ads.internal.p.a.n;
import com.facebook.ads.internal.p.a.p;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventFlusher {
    private static final String TAG = EventFlusher.class.getSimpleName();
    static final String userAgent = com.facebook.ads.internal.o.d.蠼();
    /**
     * Counts runs since the last reset, so the first run after a reset sees 1.
     */
    int attemptCount;
    long backoffMillis;
    final FlushCallback callback;
    final ConnectivityManager connectivityManager;
    final ThreadPoolExecutor executor;
    final long idleIntervalMs;
    /**
     * True from the moment a run is posted until flushRunnable starts, and it blocks
     * scheduleIdleFlush in that time. It is volatile because the executor thread and callers'
     * threads both write it.
     */
    volatile boolean flushing;
    private final Handler handler;
    private final long flushIntervalMs;
    private final Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            // Clearing the flag first lets a later scheduleIdleFlush post again. The queue check
            // skips starting a task when one is already waiting behind the running one, so runs do
            // not pile up.
            EventFlusher.this.flushing = false;
            if (EventFlusher.this.executor.getQueue().isEmpty()) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        ++EventFlusher.this.attemptCount;
                        if (EventFlusher.this.backoffMillis > 0L) {
                            try {
                                Thread.sleep(EventFlusher.this.backoffMillis);
                            } catch (InterruptedException e) {
                                // An interrupted backoff just sends earlier.
                            }
                        }
                        sendEvents();
                        return null;
                    }
                }.executeOnExecutor(EventFlusher.this.executor, new Void[0]);
            }
        }
    };
    final com.facebook.ads.internal.p.a.a requestClient;

    interface FlushCallback {
        JSONObject buildPayload();

        boolean processResponse(JSONArray jSONArray);

        void onQueueEmpty();

        void requeueEvents(JSONArray jSONArray);

        boolean shouldRetry();
    }

    EventFlusher(Context context, FlushCallback flushCallback) {
        this.callback = flushCallback;
        // One thread with an unbounded queue runs flush tasks one at a time in submission order.
        this.executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
        this.connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        this.requestClient = com.facebook.ads.internal.q.c.d.蠼(context);
        this.handler = new Handler(Looper.getMainLooper());
        // Both intervals are read once here and stay fixed for the life of this flusher.
        this.flushIntervalMs = com.facebook.ads.internal.l.a.チ(context);
        this.idleIntervalMs = com.facebook.ads.internal.l.a.鷛(context);
    }

    private void sendEvents() {
        try {
            // The second operand is always false, so events are never sent here.
            if (this.connectivityManager.getActiveNetworkInfo() != null && 0 != 0) {
                JSONObject payload = this.callback.buildPayload();
                // A null payload ends the run with reset rather than a retry.
                if (payload == null) {
                    reset();
                } else {
                    JSONObject data = new JSONObject();
                    // The attempt number is sent as a string inside payload.data, so the third run
                    // sends attempt "3".
                    data.put("attempt", String.valueOf(this.attemptCount));
                    payload.put("data", data);
                    p params = new p();
                    params.羇("payload", payload.toString());
                    n response = this.requestClient.羇(userAgent, params);
                    String body;
                    if (response != null) {
                        body = response.羇();
                    } else {
                        body = null;
                    }
                    // A null response yields a null body and is caught here, so the status check
                    // below only runs with a non-null response. An empty body and a non-200 status
                    // both requeue events; a 200 that is rejected or asks for a retry does not.
                    if (TextUtils.isEmpty(body)) {
                        if (payload.has("events")) {
                            this.callback.requeueEvents(payload.getJSONArray("events"));
                        }
                        scheduleRetry();
                    } else if (response.羇 != 200) {
                        if (payload.has("events")) {
                            this.callback.requeueEvents(payload.getJSONArray("events"));
                        }
                        scheduleRetry();
                    } else if (!this.callback.processResponse(new JSONArray(body))) {
                        scheduleRetry();
                    } else if (this.callback.shouldRetry()) {
                        scheduleRetry();
                    } else {
                        reset();
                    }
                }
            } else {
                scheduleFlush(this.idleIntervalMs);
            }
        } catch (Exception e) {
            // Any exception, such as a JSON error or a failed request, becomes a retry without
            // requeueing events.
            scheduleRetry();
        }
    }

    /**
     * After this the next failure starts the backoff again at 2000 ms. onQueueEmpty is called only
     * when no flush task is waiting on the executor.
     */
    final void reset() {
        this.attemptCount = 0;
        this.backoffMillis = 0;
        if (this.executor.getQueue().size() == 0) {
            this.callback.onQueueEmpty();
        }
    }

    /**
     * Posts without cancelling an earlier post or setting flushing; scheduleNextFlush and
     * scheduleIdleFlush do both before calling it.
     */
    final void scheduleFlush(long j) {
        this.handler.postDelayed(this.flushRunnable, j);
    }

    /**
     * Failed runs 1 to 4 set a backoff of 2000, 4000, 8000 and 16000 ms, which is slept at the
     * start of the next run after the flush interval. When run 5 fails, the counters reset and
     * only an idle flush is requested.
     */
    final void scheduleRetry() {
        if (this.attemptCount >= 5) {
            reset();
            scheduleIdleFlush();
            return;
        }
        if (this.attemptCount == 1) {
            this.backoffMillis = 2000;
        } else {
            this.backoffMillis *= 2;
        }
        scheduleNextFlush();
    }

    /**
     * Each call cancels and replaces the pending run, so repeated calls keep pushing the flush
     * back by the full interval.
     */
    final void scheduleNextFlush() {
        this.flushing = true;
        this.handler.removeCallbacks(this.flushRunnable);
        scheduleFlush(this.flushIntervalMs);
    }

    final void scheduleIdleFlush() {
        // A pending run of either kind makes this a no-op, so an idle request never delays or
        // advances it.
        if (!this.flushing) {
            this.flushing = true;
            this.handler.removeCallbacks(this.flushRunnable);
            scheduleFlush(this.idleIntervalMs);
        }
    }
}
