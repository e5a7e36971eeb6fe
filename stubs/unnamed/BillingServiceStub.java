package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import java.util.ArrayList;

/**
 * Stand-in for the Play in-app billing (v3) service, which is not rebuilt here. asInterface hands
 * back a service object living in the binder when there is one; otherwise this stand-in, which
 * answers unpaid: billing unavailable (3) and nothing owned.
 */
public final class BillingServiceStub extends Binder implements InAppBillingService {
	public static InAppBillingService asInterface(IBinder binder) {
		if (binder != null) {
			IInterface local = binder.queryLocalInterface(InAppBillingService.class.getName());
			if (local instanceof InAppBillingService) {
				return (InAppBillingService) local;
			}
		}
		return new BillingServiceStub();
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return 3;
	}

	@Override
	public Bundle queryOwnedItems(int apiVersion, String packageName, String type, String token) {
		Bundle b = new Bundle();
		b.putInt(Strings.strG, 0);
		b.putStringArrayList(Strings.strE, new ArrayList<String>());
		b.putStringArrayList(Strings.strK, new ArrayList<String>());
		b.putStringArrayList(Strings.strF, new ArrayList<String>());
		return b;
	}

	@Override
	public Bundle querySkuDetailsBundle(int apiVersion, String packageName, String type, Bundle skus) {
		Bundle b = new Bundle();
		b.putInt(Strings.strG, 0);
		b.putStringArrayList(Strings.strH, new ArrayList<String>());
		return b;
	}

	@Override
	public Bundle createPurchaseIntent(int apiVersion, String packageName, String sku, String type,
			String payload) {
		Bundle b = new Bundle();
		b.putInt(Strings.strG, 3);
		return b;
	}
}
