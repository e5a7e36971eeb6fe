/*
 * Parses an in-app purchase's JSON into fields. Each field is read under a key from a
 * semicolon-separated list, which is loaded once from TextResources into a static array shared by
 * all instances.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app billing purchase.
 */
public final class PurchaseData {
    private static String[] keys;
    String itemType;
    String orderId;
    String packageName;
    public String productId;
    String purchaseState;
    public long purchaseTime;
    public String developerPayload;
    String token;
    String originalJson;

    /**
     * The key list must hold at least seven entries (indexes 0 to 6). Missing JSON fields become
     * empty strings or 0 through optString and optLong, and only malformed JSON throws
     * JSONException.
     */
    public PurchaseData(String itemType, String jsonPurchaseInfo) throws JSONException {
        if (null == keys) {
            keys = TextResources.getString("").split(";");
        }
        this.itemType = itemType;
        originalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(originalJson);
        orderId = o.optString(keys[0]);
        packageName = o.optString(keys[1]);
        productId = o.optString(keys[2]);
        purchaseState = o.optString(keys[3]);
        token = o.optString(keys[4]);
        purchaseTime = o.optLong(keys[5]);
        developerPayload = o.optString(keys[6]);
    }

    @Override
    public String toString() {
        // Returns the class name followed by the raw JSON, for example PurchaseData:{...}.
        return PurchaseData.class.getSimpleName() + ":" + originalJson;
    }
}
