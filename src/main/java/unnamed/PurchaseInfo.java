/*
 * Parses one purchase JSON string into fields, reading most values under keys from a shared table.
 * An empty order id is replaced by one built from the purchase time, and when pro is set a copy of
 * the json with placeholder values is logged first.
 */
package unnamed;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseInfo {
    /**
     * Filled once from TextResources, split on semicolons, and shared by all instances; indexes 0
     * to 7 are read below.
     */
    private static String[] KEYS;

    public String type;
    public String json;
    public String orderId;
    String packageName;
    public String productId;
    public long purchaseTime;
    public int purchaseState;
    public String developerPayload;
    String purchaseToken;
    boolean autoRenewing;
    public String signature;

    public PurchaseInfo(String t, String j, String s, boolean pro) throws JSONException {
        if (null == KEYS) {
            KEYS = TextResources.get("").split(";");
        }

        type = t;
        json = j;

        // Throws JSONException if json does not parse; absent keys leave empty strings, 0 or
        // false.
        JSONObject o = new JSONObject(json);
        orderId = o.optString(KEYS[0]);
        packageName = o.optString(KEYS[1]);
        productId = o.optString(KEYS[2]);
        purchaseTime = o.optLong(KEYS[3]);
        purchaseState = o.optInt(KEYS[4]);
        developerPayload = o.optString(KEYS[5]);
        // Uses the KEYS[7] value when KEYS[6] is absent.
        purchaseToken = o.optString(KEYS[6], o.optString(KEYS[7]));
        autoRenewing = o.optBoolean("autoRenewing");
        signature = s;

        if (TextUtils.isEmpty(orderId)) {
            BaseApplication.getInstance();
            if (pro) {
                // Reparsed so the placeholders go only into the logged copy, never into json.
                o = new JSONObject(json);
                if (o.has(KEYS[5])) {
                    o.put(KEYS[5], "payload");
                }
                if (o.has(KEYS[7])) {
                    o.put(KEYS[7], "token");
                }
                Logger2.log(BaseApplication.getInstance(),
                        "IAB: test/promo order:" + o.toString());
            }
            SimpleDateFormat format = new SimpleDateFormat("", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            orderId = "PMT." + format.format(Long.valueOf(purchaseTime));
        }
    }

    @Override
    public String toString() {
        return "(t:" + type + "): " + json;
    }
}
