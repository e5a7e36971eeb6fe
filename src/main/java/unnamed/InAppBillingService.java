/*
 * Declares the billing calls as binder methods; each one takes the billing API version and the
 * caller's package name first, and throws RemoteException when the binder call fails.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The in-app billing (v3) service interface that BillingManager talks to once bound.
 */
public interface InAppBillingService extends IInterface {
	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	/**
	 * continuationToken is passed through with each listing request.
	 */
	Bundle queryOwnedItems(int apiVersion, String packageName, String type, String continuationToken)
			throws RemoteException;

	Bundle querySkuDetailsBundle(int apiVersion, String packageName, String type, Bundle skus)
			throws RemoteException;

	Bundle createPurchaseIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) throws RemoteException;
}
