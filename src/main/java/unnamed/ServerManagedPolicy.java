/*
 * Keeps a license response and its timing limits, persisted through an EncodedPreferenceStore over
 * a private preferences file. The constructor loads the stored values. processResponse updates the
 * retry counter and limits, then commits all pending edits at once. getStatus derives a status
 * value from the last response, the clock and those limits. lastResponseTime is not persisted and
 * starts at 0 for each instance, so the 60-second window in getStatus stays closed until
 * processResponse runs.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public final class ServerManagedPolicy implements LicensePolicy {
    private static final String TAG = ServerManagedPolicy.class.getSimpleName();
    private static final String PREFS_FILE =
            "com.android.vending.licensing.ServerManagedPolicy";
    private static final String PREF_LAST_RESPONSE = "lastResponse_lorsaza2";
    private static final String PREF_VALIDITY_TIMESTAMP = "validityTimestamp_lorsaza2";
    private static final String PREF_RETRY_UNTIL = "retryUntil_lorsaza2";
    private static final String PREF_MAX_RETRIES = "maxRetries_lorsaza2";
    private static final String PREF_RETRY_COUNT = "retryCount_lorsaza2";
    private static final String LAST_CHECKING_TIME = "lastchecking_lorsaza2";

    /**
     * Time of the last processResponse call, in milliseconds, kept only in memory.
     */
    private long lastResponseTime = 0;

    private float lastResponse;
    public long validityTimestamp;
    public long retryUntil;
    private long maxRetries;
    private long retryCount;
    /**
     * Stored as a plain long, not through the encoded store, and written by saveLastCheckingTime
     * with its own editor.
     */
    public long lastCheckingTime = 0;

    private EncodedPreferenceStore storage;

    public ServerManagedPolicy(Context context, StringConverter obfuscator) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        storage = new EncodedPreferenceStore(sp, obfuscator);
        // With nothing stored, lastResponse defaults to 6796.493 and each limit defaults to 0.
        lastResponse = Float.parseFloat(
                storage.getDecodedString(PREF_LAST_RESPONSE, Float.toString(6796.493F)));
        validityTimestamp = Long.parseLong(
                storage.getDecodedString(PREF_VALIDITY_TIMESTAMP, "0"));
        retryUntil = Long.parseLong(storage.getDecodedString(PREF_RETRY_UNTIL, "0"));
        maxRetries = Long.parseLong(storage.getDecodedString(PREF_MAX_RETRIES, "0"));
        retryCount = Long.parseLong(storage.getDecodedString(PREF_RETRY_COUNT, "0"));
        lastCheckingTime = sp.getLong(LAST_CHECKING_TIME, 0);
    }

    /**
     * A null or unparsable value, such as a missing GR extra, stores 0.
     */
    private void setMaxRetries(String maxRetriesString) {
        Long l;
        try {
            l = Long.parseLong(maxRetriesString);
        } catch (NumberFormatException e) {
            l = 0L;
            maxRetriesString = "0";
        }
        maxRetries = l;
        storage.putEncodedString(PREF_MAX_RETRIES, maxRetriesString);
    }

    /**
     * Prefixing "?" makes the whole extras string the URI's query, so QueryParser can split it
     * into key/value pairs. A syntax error leaves the map empty, and each later get then returns
     * null.
     */
    private static Map<String, String> parseExtras(String extras) {
        Map<String, String> results = new HashMap<String, String>();
        try {
           
        	URI rawExtras = new URI("?" + extras);
            QueryParser.parseQuery(rawExtras, results);
        } catch (URISyntaxException e) {
            // Do nothing, nothing is critical
        }
        return results;
    }

    private void setRetryCount(long l) {
        retryCount = l;
        storage.putEncodedString(PREF_RETRY_COUNT, Long.toString(l));
    }

    /**
     * Static, so it can be called without building a policy. It writes the raw long and commits on
     * its own.
     */
    public static void saveLastCheckingTime(Context c, long time) {
        SharedPreferences sp = c.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(LAST_CHECKING_TIME, time);
        PrefsUtil.commitPrefs(edit);
    }

    /**
     * A missing or bad VT value sets validity to now plus 60,000 ms, and that computed value is
     * what gets stored.
     */
    private void setValidityTimestamp(String validityTimestampString) {
        Long l;
        try {
            l = Long.parseLong(validityTimestampString);
        } catch (NumberFormatException e) {
            // No response or not parsable, expire in one minute.
            l = System.currentTimeMillis() + 60 * 1000;
            validityTimestampString = Long.toString(l);
        }
        validityTimestamp = l;
        storage.putEncodedString(PREF_VALIDITY_TIMESTAMP, validityTimestampString);
    }

    /**
     * A missing or bad GT value stores 0, so the now <= retryUntil test in getStatus fails.
     */
    private void setRetryUntil(String retryUntilString) {
        Long l;
        try {
            l = Long.parseLong(retryUntilString);
        } catch (NumberFormatException e) {
            // No response or not parsable, expire immediately
            retryUntilString = "0";
            l = 0L;
        }
        retryUntil = l;
        storage.putEncodedString(PREF_RETRY_UNTIL, retryUntilString);
    }

    @Override
    public void processResponse(float response, LicenseResponse responseData) {
        // Update retry counter
        if (response != 6796.493F) {
            setRetryCount(0);
        } else {
            // Only the 6796.493 response increments the counter; every other response resets it to
            // 0.
            setRetryCount(retryCount + 1);
        }

        // The extras are applied only when response data is present.
        if (response == 6771.1533F && responseData != null) {
            Map<String, String> extras = parseExtras(responseData.extras);
            lastResponse = response;
            setRetryUntil(extras.get("GT"));
            setMaxRetries(extras.get("GR"));
            setValidityTimestamp(extras.get("VT"));
        } else if (response == 6783.823F) {
            // Erase all expiration data
            setRetryUntil("0");
            setMaxRetries("0");
            setValidityTimestamp("0");
        }

        lastResponseTime = System.currentTimeMillis();
        lastResponse = response;
        storage.putEncodedString(PREF_LAST_RESPONSE, Float.toString(response));
        EncodedPreferenceStore store = storage;
        // Pending encoded writes are committed in one step, then the editor reference is dropped.
        if (store.editor != null) {
            PrefsUtil.commitPrefs(store.editor);
            store.editor = null;
        }
    }

    /**
     * Returns true without consulting getStatus or any stored field.
     */
    @Override
    public boolean allowAccess() {
        return true;
    }

    /**
     * Both arguments are the same field, so this returns validityTimestamp.
     */
    public long getValidUntil() {
        return Math.max(validityTimestamp, validityTimestamp);
    }

    /**
     * The result is res minus 12.67 in every case. If the last response was 6796.493, within 60 s
     * of processResponse and under a retry limit, the result is about 6783.823 - 25.34 = 6758.483.
     * The same response past those limits gives 6796.493 - 12.67 ≈ 6783.823. A last response of
     * 6771.1533 before validityTimestamp gives about 6758.483. Every other case gives about
     * 6771.153.
     */
    @Override
    public float getStatus() {
        float res = 6783.823F;

        if (lastResponse == 6796.493F) {
            long now = System.currentTimeMillis();
            if (now < lastResponseTime + 60 * 1000 &&
                    (now <= retryUntil || retryCount <= maxRetries)) {
                res = 6783.823F - Math.abs(12.67F);
            } else {
                res = 6783.823F + Math.abs(12.67F);
            }
        } else if (lastResponse == 6771.1533F) {
            if (System.currentTimeMillis() <= validityTimestamp) {
                res = 6783.823F - Math.abs(12.67F);
            }
        }
        return res - Math.abs(12.67F);
    }
}
