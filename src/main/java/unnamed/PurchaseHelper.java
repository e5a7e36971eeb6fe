/*
 * Wraps the billing base class and logs each operation. Any throwable from setup, purchase or
 * async inventory calls is caught and reported to the caller's listener as result -1008 with the
 * exception message. The synchronous inventory query also reconciles its result with the license
 * log store: locally recorded purchases missing from the fresh inventory are marked refunded, and
 * the merged list is written back. Static checks decide whether an order is accepted, using its
 * developer payload, purchase time and order id format.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * In-App billing helper class
 */
public final class PurchaseHelper extends BillingManager {
    /**
     * Computed lazily in the device's default time zone. Orders that pass the payload and order-id
     * checks and were bought before this instant are accepted without any id format check.
     */
    private static Long legalCutoffMillis;
    /**
     * While this is null, isPmtPurchase returns false for every order.
     */
    private static HashSet<String> knownSkus;
    boolean subscriptionEnabled;
    public static long lastSyncTime;
    public WidgetRegistry inventory;
    public String errorMessage;
    public boolean operationInProgress;

    /**
     * Decodes the billing public key from the embedded text together with the iab_key string
     * resource, then passes it to the private constructor.
     */
    public PurchaseHelper(final Context context) {
        this(context, Digests.xorDecodeString(
                "JAIeBGh1CAVxckkRN3IHWg8IJ2d1aRdzYAwRKnohKgkwM252XxNxZEE1AX1QDjw0JQ5uTy8F" +
                        "VEw-KV0xPDpvTQpBbBt9cV45Lw9RKh4xNG9tEwN0ZlUuMA8kIXMaBWcDASMHGVc4IAkXBAV2" +
                        "WmBAbRZlQFtuDldTPAApKl1RYBpxRUEzAFgRMzsOCWJdSDsGERcsCxAdLQMqMn9ZCG1mE30R" +
                        "VkwwBH0RM2hRUDdrRxMlCAxRPgBpNRx-S3B9W0liXV0SPQNgUX1OWnBcU1NhD3c0IA8YM2R2",
                context.getString(ResourceIds.iab_key)
        ));
    }

    private PurchaseHelper(final Context ctx, final String base64PublicKey) {
        super(ctx, base64PublicKey);
        BaseApplication.getInstance();
    }

    /**
     * Maps the numeric state to a log label: 0 purchased, 1 canceled, 2 refunded. Any other value,
     * such as 5, gives "unknown:5".
     */
    public static String purchaseStateName(final PurchaseInfo order) {
        switch (order.purchaseState) {
            case 0:
                return "purchased";
            case 1:
                return "canceled";
            case 2:
                return "refunded";
            default:
                return "unknown:" + order.purchaseState;
        }
    }

    /**
     * Logs the helper's current errorMessage with the same prefix as logError, but without a
     * throwable.
     */
    static void access$000(final PurchaseHelper helper) {
        Logger2.log(BaseApplication.getInstance(), "IAB: err, " + helper.errorMessage);
    }

    /**
     * Reads only the setup flag and subscriptionEnabled, and is true only when both are set.
     */
    public final boolean checkNotDisposed() {
        return isSetupComplete() && subscriptionEnabled;
    }

    private void logError(final Throwable e) {
        final BaseApplication application = BaseApplication.getInstance();
        Logger2.log(application, "IAB: err, " + errorMessage, e);
    }

    /**
     * Retrieve all in-app purchase information
     *
     * @param querySkuDetails Whether to query sku details
     * @param moreSkus        Additional skus to query
     * @param moreSubsSkus    Additional subscription skus to query
     * @return Inventory information
     */
    @Override
    public final WidgetRegistry queryInventory(final boolean querySkuDetails, final List<String> moreSkus,
                                          final List<String> moreSubsSkus) {
        final BaseApplication application = BaseApplication.getInstance();
        Logger2.log(application, "IAB: queryInventory: skus=" + moreSkus + ", subSkus=" + moreSubsSkus);
        WidgetRegistry result = null;
        // A throwable from the base query is logged and null is returned, which leaves the
        // inventory field holding its previous value.
        try {
            result = super.queryInventory(querySkuDetails, moreSkus, moreSubsSkus);
        } catch (final Throwable e) {
            Logger2.log(application, "IAB: error - " + e);
            return result;
        }

        // The field and the returned object are the same instance, so the orders added during
        // reconciliation below also appear in what the caller receives.
        inventory = result;

        try {
            // The new instance is discarded; the store is used afterwards only through its static
            // methods.
            new LicenseLogStore(context);
            final Cursor c = LicenseLogStore.query(null);
            if (null != c) {
                if (c.moveToFirst()) {
                    do {
                        PurchaseInfo order = LicenseLogStore.readPurchase(c);
                        // Rows that can't be read as an order are skipped. In a do-while, continue
                        // still evaluates c.moveToNext(), so the loop advances.
                        if (null == order) {
                            continue;
                        }

                        // Only stored orders in state 0 are compared with the inventory. Orders in
                        // other states are neither checked nor added.
                        if (order.purchaseState == 0) {
                            final String sku = order.productId;
                            if (inventory.itemsByKey.containsKey(sku)) {
                                continue;
                            }

                            // a purchased order that is no longer in the inventory is marked as refunded
                            Logger2.log(application, "IAB: change order from purchased to refunded, " + order);
                            // Example: a stored purchased order for a SKU absent from itemsByKey
                            // is added back with state 2, so it is saved as refunded below.
                            order.purchaseState = 2;
                            inventory.addItem(order);
                        }
                    } while (c.moveToNext());
                }

                c.close();
            }

            // compact runs under the store's class lock. Afterwards every inventory order, fresh
            // or marked refunded, is saved, and the store is flushed once at the end.
            synchronized (LicenseLogStore.class) {
                LicenseLogStore.compact();
            }
            for (final PurchaseInfo order : inventory.getItems()) {
                LicenseLogStore.save(order);
            }

            LicenseLogStore.flush();
        } catch (final Throwable e) {
        }

        // Any failure during reconciliation is swallowed, and the query result is still returned.
        return result;
    }

    @Override
    @Deprecated
    public final void dispose() {
        // Errors from the base disposal are ignored, so this method never throws.
        try {
            super.dispose();
        } catch (final Throwable e) {
        }
    }

    @Override
    public final void launchPurchaseFlow(Activity activity, String sku, String itemType,
                                         int requestCode, ResultCallback listener,
                                         String extraData) {
        final BaseApplication application = BaseApplication.getInstance();
        Logger2.log(application, "IAB: launchPurchaseFlow: sku=" + sku + ", type=" + itemType);
        // Set before the base call so the flag is already true while the flow starts. In this
        // method only the failure path clears it.
        operationInProgress = true;
        try {
            // The caller's listener is wrapped in a ResultHandler bound to this helper, and the
            // base class receives the wrapper.
            super.launchPurchaseFlow(activity, sku, itemType,
                    requestCode, new ResultHandler(this, listener), extraData);
        } catch (final Throwable e) {
            operationInProgress = false;
            errorMessage = e.getMessage();
            logError(e);
            // On failure the caller still gets a callback: a result with code -1008 and the
            // exception message, and null for the purchase.
            listener.onResult(new OperationResult(-1008,
                    e.getMessage()), null);
        }
    }

    @Override
    public final void startSetup(ExtensionEventListener listener) {
        final BaseApplication application = BaseApplication.getInstance();
        Logger2.log(application, "IAB: startSetup");
        operationInProgress = true;
        try {
            // The listener is passed to the base setup wrapped in a ResultCallbackWrapper with
            // this helper. Only a throwable raised synchronously by that call reaches the catch
            // below.
            super.startSetup(new ResultCallbackWrapper(this, listener));
        } catch (final Throwable e) {
            operationInProgress = false;
            errorMessage = e.getMessage();
            logError(e);
            listener.onEvent(new OperationResult(-1008,
                    e.getMessage()));
        }
    }

    @Override
    public final void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                          List<String> moreSubscriptionSkus, final PurchaseListener listener) {
        final BaseApplication application = BaseApplication.getInstance();
        Logger2.log(application, "IAB: querySkuDetails=" + querySkuDetails + ", skus=" + moreSkus + ", subSkus=" + moreSubscriptionSkus);
        operationInProgress = true;
        try {
            // The listener goes to the base query wrapped in a DelegatingCallback. A synchronous
            // failure is reported through onQueryFinished with -1008 and a null inventory.
            super.queryInventoryAsync(querySkuDetails, moreSkus, moreSubscriptionSkus, new DelegatingCallback(this, listener));
        } catch (final Throwable e) {
            operationInProgress = false;
            errorMessage = e.getMessage();
            logError(e);
            listener.onQueryFinished(new OperationResult(-1008,
                    e.getMessage()), null);
        }
    }

    @Override
    public final void disposeWhenReady() {
        try {
            // Errors from the base call are ignored, so this method never throws.
            super.disposeWhenReady();
        } catch (final Throwable e) {
        }
    }

    public final boolean isSetupComplete() {
        // Returns the base class's initialized flag.
        return initialized;
    }

    public final boolean isServiceBound() {
        // Returns the base class's asyncInProgress flag, so the result reflects an async operation
        // in progress.
        return asyncInProgress;
    }

    /**
     * Order of checks: a PMT order passes at once. Otherwise the developer payload must match this
     * package and the order id must be non-empty. An order bought before the cutoff then passes; a
     * later one must have an id that fits one of two length families. Any throwable gives false.
     */
    public static boolean isPurchaseLegal(final Context context, final PurchaseInfo order) {
        boolean legal = false;
        try {
            if (isPmtPurchase(order)) {
                legal = true;
            } else {
                final String orderId = order.orderId;
                if (!matchesPackageName(context, order)) {
                } else if (TextUtils.isEmpty(orderId)) {
                } else {
                    final long purchaseTime = order.purchaseTime;
                    if (null == legalCutoffMillis) {
                        // 2013/1/1 00:00
                        final GregorianCalendar c = new GregorianCalendar(2013, 0, 1, 0, 0);
                        legalCutoffMillis = c.getTimeInMillis();
                    }
                    if (purchaseTime < legalCutoffMillis) {
                        // orders made before the cutoff are accepted
                        legal = true;
                    } else {
                        // A '-' anywhere in the id selects the longer expected length in either
                        // family: 24 instead of 20, or 41 instead of 37.
                        final boolean subs = orderId.indexOf('-') >= 0;
                        boolean oldOrder = false;
                        if (orderId.length() > 4) {
                            final String prefix = orderId.substring(0, 4).toLowerCase(Locale.US);
                            // Hashes the text "Context" followed by the lowercased first four
                            // characters of the id. Ids of four characters or fewer never use this
                            // first family.
                            final String md5 = Digests.md5(Context.class.getSimpleName() + prefix);
                            if ("9FF349F5EFE6F719C1F143B0CAA9C082".equals(md5)) {
                                oldOrder = true;
                            }
                        }
                        if (oldOrder) {
                            // Length is measured without the part from the last ".." onward.
                            // Example: in "X..2", only "X" is measured.
                            int pos = orderId.lastIndexOf("..");
                            final String base = pos >= 0 ? orderId.substring(0, pos) : orderId;
                            final int len = base.length();
                            if (subs) {
                                if (len != 24) {
                                } else {
                                    legal = true;
                                }
                            } else {
                                if (len != 20) {
                                } else {
                                    legal = true;
                                }
                            }
                        } else {
                            // The same ".." trimming applies to the second family, whose required
                            // lengths are 41 with a '-' and 37 without.
                            int pos = orderId.lastIndexOf("..");
                            final String base = pos >= 0 ? orderId.substring(0, pos) : orderId;
                            final int len = base.length();
                            if (subs) {
                                if (len != 41) {
                                } else {
                                    legal = true;
                                }
                            } else {
                                if (len != 37) {
                                } else {
                                    legal = true;
                                }
                            }
                            if (!legal) {
                            } else {
                                // Passing the length test is not enough here. The text before the
                                // first '.', followed by "Context", must hash to the fixed digest,
                                // and an id with no '.' fails.
                                pos = base.indexOf('.');
                                if (pos < 0) {
                                    legal = false;
                                } else {
                                    final String src = base.substring(0, pos) + Context.class.getSimpleName();
                                    final String md5 = Digests.md5(src);
                                    if ("3AE9ACE749584999358B856904F8996E".equals(md5)) {
                                        legal = true;
                                    } else {
                                        legal = false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (final Throwable e) {
            // Any exception, for example from a null order, is logged and the order is rejected.
            Logger2.log(context, "IsPurchaseLegal", e);
            legal = false;
        }

        return legal;
    }

    /**
     * Verify package name
     *
     * @param context used to get package name
     * @param order   purchase order
     * @return true if the developer payload is empty or names this package
     */
    private static boolean matchesPackageName(Context context, PurchaseInfo order) {
        // An empty payload always matches, because match starts true and the PMT branch only sets
        // it true again.
        boolean match = true;
        final String devPay = order.developerPayload;
        if (TextUtils.isEmpty(devPay)) {
            if (!isPmtPurchase(order)) {
            } else {
                match = true;
            }
        } else {
            // A non-empty payload must look like "<number>:<package>" with a number Long.parseLong
            // accepts before the first ':'. For example "123:" plus this app's package name
            // matches. A missing or leading ':', a bad number or a different package fails.
            final int pos = devPay.indexOf(':');
            if (pos <= 0) {
                match = false;
            } else {
                match = false;
                try {
                    Long.parseLong(devPay.substring(0, pos));
                } catch (final Exception e) {
                    return match;
                }
                String packageName = devPay.substring(pos + 1);
                match = context.getPackageName().equals(packageName);
            }
        }

        return match;
    }

    /**
     * True only when knownSkus contains the product and the order id starts with "PMT." and is
     * exactly 24 characters long.
     */
    private static boolean isPmtPurchase(final PurchaseInfo order) {
        boolean ret = false;
        if (null != knownSkus) {
            if (knownSkus.contains(order.productId)) {
                final String orderId = order.orderId;
                if (!TextUtils.isEmpty(orderId)) {
                    if (orderId.startsWith("PMT.")) {
                        if (orderId.length() == 24) {
                            ret = true;
                        }
                    }
                }
            }
        }

        return ret;
    }
}
