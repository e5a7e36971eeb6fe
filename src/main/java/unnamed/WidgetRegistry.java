/*
 * Holds SKU details and purchases keyed by product ID, as returned by a purchase query.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WidgetRegistry {

    Map<String, SkuInfo> infoByKey;
    public Map<String, PurchaseInfo> itemsByKey;

    WidgetRegistry() {
        infoByKey = new HashMap<String, SkuInfo>();
        itemsByKey = new HashMap<String, PurchaseInfo>();
    }

    public final SkuInfo getSkuDetails(String key) {
        return infoByKey.get(key);
    }

    public final List<PurchaseInfo> getItems() {
        // Returns a fresh list, so changing it does not touch the map. Order follows HashMap
        // iteration.
        return new ArrayList<PurchaseInfo>(itemsByKey.values());
    }

    public final void addItem(PurchaseInfo item) {
        // A purchase with an existing productId replaces the earlier one.
        itemsByKey.put(item.productId, item);
    }

    /**
     * Linear scan of all purchases, collecting the product IDs whose type equals the argument. No
     * match gives an empty list.
     */
    final List<String> getKeysForGroup(String ABC) {
        List<String> values = new ArrayList<String>();
        for (PurchaseInfo item : itemsByKey.values()) {
            if (item.type.equals(ABC)) {
                values.add(item.productId);
            }
        }
        return values;
    }
}
