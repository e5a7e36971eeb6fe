/*
 * Wraps a bound in-app billing service for one app. startSetup binds the service through a
 * BillingServiceConnection, and the query and purchase methods throw unless initialized is true.
 * queryInventory gathers owned purchases page by page, plus optional SKU details, into one
 * WidgetRegistry, and keeps only purchases whose signature verifies against base64PublicKey.
 * launchPurchaseFlow starts the buy screen and stores the request code, listener and item type
 * that handleActivityResult later reads to report the outcome. Only one asynchronous operation may
 * run at a time: flagAsyncStarted and flagAsyncEnded guard it under asyncLock, and a dispose asked
 * for meanwhile is put off until flagAsyncEnded.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/** Provides convenience methods for in-app billing. */
public abstract class BillingManager {
	// support subscriptions?
	boolean subscriptionsSupported = false;
	boolean extraFlag = false;

	// Is an asynchronous operation in progress?
	// (only one at a time can be in progress)
	protected boolean asyncInProgress = false;

	// if asyncInProgress == true, what asynchronous operation is in progress?
	private final Object asyncLock = new Object();
	/**
	 * Holds the name passed to flagAsyncStarted for the busy and dispose error messages;
	 * flagAsyncEnded resets it to an empty string.
	 */
	String asyncOperationName = "";

	// The item type of the current purchase flow
	String pendingItemType;

	// public key for checking signature
	String base64PublicKey = null;

	/**
	 * Holds the application context rather than the one passed in, so a caller's Activity is not
	 * kept reachable through this object; dispose sets it to null.
	 */
	protected Context context;
	/**
	 * Checked by checkInitialized before the queries and the purchase flow; startSetup throws if
	 * it is already true, and dispose resets it to false.
	 */
	protected boolean initialized = false;

	// The request code used to launch purchase flow
	int pendingRequestCode;
	/**
	 * Every result path in handleActivityResult checks it for null before calling it.
	 */
	ResultCallback purchaseListener; // The listener registered on launchPurchaseFlow, which we have to call back when
									 // the purchase finishes
	InAppBillingService billingService;
	/**
	 * Created by startSetup and passed to bindService; dispose unbinds with it only when both it
	 * and context are non-null.
	 */
	ServiceConnection serviceConnection;
	/**
	 * Once true, checkNotDisposed makes startSetup, both queries, launchPurchaseFlow and
	 * handleActivityResult throw IllegalStateException.
	 */
	boolean disposed = false;
	/**
	 * Set by disposeWhenReady while an operation is running, so that flagAsyncEnded calls dispose
	 * when that operation ends.
	 */
	boolean disposeDeferred = false;

	/**
	 * Fills the shared Strings fields, but only while Strings.strC is still null, by splitting a
	 * text resource on slashes. If the split does not give exactly 13 parts, the fields stay unset
	 * and the next constructor tries again.
	 */
	public BillingManager(Context context, String base64PublicKey) {
		if (Strings.strC == null) {
			String tokens = TextResources.getText("");
			String[] token = tokens.split("/");
			if (token.length == 13) {
				Strings.strG = token[0];
				Strings.strH = token[1];
				Strings.strJ = token[2];
				Strings.strB = token[3];
				Strings.strM = token[4];
				Strings.strE = token[5];
				Strings.strK = token[6];
				Strings.strF = token[7];
				Strings.strL = token[8];
				Strings.strC = token[9];
				Strings.strI = token[10];
				Strings.strA = token[11];
				Strings.strD = token[12];
			}
		}

		// Context we were passed during initialization
		this.context = context.getApplicationContext();
		// Kept for SignatureVerifier.verify in queryPurchases and handleActivityResult.
		this.base64PublicKey = base64PublicKey;
	}

	/**
	 * Checks that this object was not disposed; if it was, throws an exception.
	 */
	private void checkNotDisposed() {
		if (disposed) {
			throw new IllegalStateException(StringTable.getTertiaryString(36));
		}
	}

	/**
	 * Reads the code stored under the key in Strings.strG. A missing value counts as 0, which
	 * callers treat as success; a Long is narrowed to int; any other type throws RuntimeException.
	 */
	private static int getResponseCode(Bundle bundle) {
		Object code = bundle.get(Strings.strG);
		if (code == null) {
			return 0;
		} else if (code instanceof Integer) {
			return ((Integer) code).intValue();
		} else if (code instanceof Long) {
			return (int) ((Long) code).longValue();
		} else {
			throw new RuntimeException("Unexpected type for bundle response code: " + code.getClass().getName());
		}
	}

	/**
	 * Pages through the owned items of one item type and adds each purchase whose signature
	 * verifies to inv. Returns the service's nonzero code, -1002 when a page lacks one of the
	 * three lists, -1003 when any purchase failed verification, or else 0. Verified purchases from
	 * pages already read stay in inv even when a later page fails.
	 */
	private int queryPurchases(WidgetRegistry inv, String itemType)
			throws RemoteException, JSONException {
		int r = 0;

		// Get purchases
		boolean verificationFailed = false;
		// Null asks the service for the first page.
		String continueToken = null;

		BaseApplication.getInstance();
		Logger2.log(BaseApplication.getInstance(), "IAB: getPurchases: item type: " + itemType);

		do {
			Bundle ownedItems = this.billingService.queryOwnedItems(3, context.getPackageName(),
					itemType, continueToken);
			int response = getResponseCode(ownedItems);
			if (response != 0) {
				BaseApplication.getInstance();
				Logger2.log(BaseApplication.getInstance(), "IAB: getPurchases: failed: " + StringTable.getString(response));
				return response;
			}

			// All three lists must be present, because they are read in step by index: entry i of
			// each describes the same purchase.
			if (!ownedItems.containsKey(Strings.strE)
				|| !ownedItems.containsKey(Strings.strK)
				|| !ownedItems.containsKey(Strings.strF)) {
				BaseApplication.getInstance();
				Logger2.log(BaseApplication.getInstance(), "IAB: getPurchases: doesn't contain required fields");
				return -1002;
			}

			int count = 0;
			ArrayList<String> ownedSkus = ownedItems.getStringArrayList(Strings.strE);
			ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(Strings.strK);
			ArrayList<String> signatureList = ownedItems.getStringArrayList(Strings.strF);
			BaseApplication.getInstance();
			Logger2.log(BaseApplication.getInstance(), "IAB: getPurchases: purchase data num=" + purchaseDataList.size());

			for (int i = 0; i < purchaseDataList.size(); ++i) {
				String pd = purchaseDataList.get(i);
				String s = signatureList.get(i);
				String key = ownedSkus.get(i);
				// A purchase that fails verification is left out of inv but does not stop the
				// loop; it only turns the final result into -1003.
				if (SignatureVerifier.verify(base64PublicKey, pd, s) == true) {
					PurchaseInfo purchase = new PurchaseInfo(itemType, pd, s, true);
					TextUtils.isEmpty(purchase.purchaseToken);
					inv.addItem(purchase);
					++count;
				} else {
					verificationFailed = true;
				}
			}
			BaseApplication.getInstance();
			Logger2.log(BaseApplication.getInstance(), "IAB: getPurchases: added inv num=" + count);

			// A null or empty continuation value ends the loop; any other value is sent with the
			// next call to fetch the following page.
			continueToken = ownedItems.getString(Strings.strL);
		} while (TextUtils.isEmpty(continueToken) == false);

		if (verificationFailed == true) {
			BaseApplication.getInstance();
			Logger2.log(BaseApplication.getInstance(), "IAB: getPurchases: verification failed");
		}

		// -1003 is returned only after every page is read, so inv still holds all the verified
		// purchases.
		if (verificationFailed == true) {
			r = -1003;
		}

		return r;
	}

	/**
	 * Asks for the details of every key inv holds for itemType, plus any extraSkus not already
	 * listed, in batches of at most 20, and stores each SkuInfo in inv.infoByKey under its sku.
	 * Returns 0 when there is nothing to ask for or when every batch succeeds. Otherwise it
	 * returns the first failing batch's code, and batches stored earlier remain.
	 */
	private int querySkuDetails(String itemType, WidgetRegistry inv, List<String> extraSkus)
			throws RemoteException, JSONException {
		ArrayList<String> skuList = new ArrayList<String>();
		skuList.addAll(inv.getKeysForGroup(itemType));
		if (extraSkus != null) {
			for (String sku : extraSkus) {
				// An extra key already in the list is not added again, so it is not asked for
				// twice.
				if (false == skuList.contains(sku)) {
					skuList.add(sku);
				}
			}
		}
		if (skuList.size() == 0)
			return 0;

		// split the SKUs into groups of 20
		ArrayList<ArrayList<String>> groupList = new ArrayList<ArrayList<String>>();
		int maxGroupSize = 20;
		// For 45 keys, groupCnt is 2 and rem is 5: two full groups cover indexes 0-19 and 20-39,
		// and a last group of 5 covers 40-44.
		int groupCnt = skuList.size() / maxGroupSize;
		int rem = skuList.size() % maxGroupSize;
		for (int i = 0; i < groupCnt; ++i) {
			ArrayList<String> group = new ArrayList<String>();
			for (String sku : skuList.subList(i * 20, i * 20 + 20)) {
				group.add(sku);
			}
			groupList.add(group);
		}
		if (rem != 0) {
			ArrayList<String> group = new ArrayList<String>();
			for (String sku : skuList.subList(groupCnt * 20, groupCnt * 20 + rem)) {
				group.add(sku);
			}
			groupList.add(group);
		}

		for (ArrayList<String> itemList : groupList) {
			Bundle querySkus = new Bundle();
			querySkus.putStringArrayList(Strings.strA, itemList);
			Bundle skuDetails = this.billingService.querySkuDetailsBundle(3, context.getPackageName(), itemType, querySkus);

			// A reply without the detail list is a failure even when its code reads 0; that case
			// is returned as -1002.
			if (skuDetails.containsKey(Strings.strH) == false) {
				int response = getResponseCode(skuDetails);
				if (response == 0) {
					response = -1002;
				}
				return response;
			}
			ArrayList<String> responseList = skuDetails.getStringArrayList(Strings.strH);
			for (String thisResponse : responseList) {
				SkuInfo d = new SkuInfo(itemType, thisResponse);
				inv.infoByKey.put(d.sku, d);
			}
		}

		return 0;
	}

	/**
	 * Starts setup by binding to the billing service.
	 */
	public void startSetup(final ExtensionEventListener listener) {
		checkNotDisposed();
		// If already set up, can't do it again.
		if (this.initialized == true) {
			throw new IllegalStateException(StringTable.getTertiaryString(0));
		}

		// Connection to IAB service
		this.serviceConnection = new BillingServiceConnection(this, listener);

		// Before binding, checks whether any service answers the intent built from the text
		// resources. When none does, the listener gets result code 3 and no bind happens.
		Intent serviceIntent = new Intent(TextResources.getText(""));
		serviceIntent.setPackage(TextResources.getText(""));
		List<ResolveInfo> services = this.context.getPackageManager()
				.queryIntentServices(serviceIntent, 0);
		if ((services == null) || services.isEmpty()) {
			listener.onEvent(
					new OperationResult(3,
							StringTable.getTertiaryString(4)));
		} else {
			// The listener is not called on this path; it was handed to the
			// BillingServiceConnection that bindService receives.
			this.context.bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 * Runs on the calling thread and fills a fresh WidgetRegistry with purchases of the
	 * Strings.strC type, then their details if asked. When subscriptionsSupported is true, it
	 * repeats both steps for the Strings.strI type. The first nonzero code is thrown as
	 * ApiException; a RemoteException maps to -1001, and a NullPointerException or JSONException
	 * to -1002.
	 */
	public WidgetRegistry queryInventory(boolean querySkuDetails,
										 List<String> moreItemSkus, List<String> moreSubsSkus) throws ApiException {
		checkNotDisposed();
		checkInitialized(StringTable.getTertiaryString(19));

		try {
			WidgetRegistry inv = new WidgetRegistry();
			int r = queryPurchases(inv, Strings.strC);
			if (r != 0) {
				throw new ApiException(r, StringTable.getTertiaryString(26));
			}

			if (querySkuDetails) {
				r = querySkuDetails(Strings.strC, inv, moreItemSkus);
				if (r != 0) {
					throw new ApiException(r,
							StringTable.getTertiaryString(27));
				}
			}

			// if subscriptions are supported, then also query for subscriptions
			if (subscriptionsSupported == true) {
				r = queryPurchases(inv, Strings.strI);
				if (r != 0) {
					throw new ApiException(r, StringTable.getTertiaryString(28));
				}

				if (querySkuDetails) {
					r = querySkuDetails(Strings.strI, inv, moreSubsSkus);
					if (r != 0) {
						throw new ApiException(r,
								StringTable.getTertiaryString(29));
					}
				}
			}

			return inv;
		} catch (RemoteException e) {
			throw new ApiException(-1001,
					StringTable.getTertiaryString(30), e);
		} catch (NullPointerException e) {
			throw new ApiException(-1002,
					StringTable.getTertiaryString(30), e);
		} catch (JSONException e) {
			throw new ApiException(-1002,
					StringTable.getTertiaryString(31), e);
		}
	}

	public void queryInventoryAsync(final boolean querySkuDetails,
			final List<String> moreItemSkus, final List<String> moreSubsSkus,
			final PurchaseListener listener) {
		// The Handler is created on the calling thread, so that thread needs a Looper; it is
		// handed to QueryInventoryTask, which runs the query on a new thread.
		final Handler handler = new Handler();
		checkNotDisposed();
		checkInitialized(StringTable.getTertiaryString(19));
		// Marks the operation busy before the thread starts, so a second async call throws
		// IllegalStateException until flagAsyncEnded is called.
		flagAsyncStarted(StringTable.getTertiaryString(20));
		new Thread(new QueryInventoryTask(this, querySkuDetails, moreItemSkus, moreSubsSkus, listener, handler)).start();
	}

	/**
	 * Launches the purchase flow for an item. The result is delivered to the calling activity's
	 * {@link android.app.Activity#onActivityResult} method, which must pass it on to
	 * {@link #handleActivityResult}.
	 *
	 * @param act              The calling activity.
	 * @param pSku             The stock-keeping-unit to purchase.
	 * @param itemType         indicates if it's a product or a subscription
	 * @param requestCode      The request code the result is delivered with.
	 * @param listener         The listener to notify when the purchase process finishes
	 * @param developerPayload Extra data to be carried along with the purchase.
	 */
	public void launchPurchaseFlow(Activity act, String pSku,
										 String itemType, int requestCode, ResultCallback listener,
										 String developerPayload) {
		checkNotDisposed();
		checkInitialized(StringTable.getTertiaryString(5));
		// The busy flag is set before any other work. Every early exit below therefore clears it
		// with flagAsyncEnded before calling the listener, and on success it stays set until
		// handleActivityResult.
		flagAsyncStarted(StringTable.getTertiaryString(5));

		// A subscription purchase is refused with -1009, without calling the service, when
		// subscriptionsSupported is false.
		if (itemType.equals(Strings.strI)
				&& !subscriptionsSupported) {
			OperationResult r = new OperationResult(-1009,
					StringTable.getTertiaryString(6));
			flagAsyncEnded();
			if (listener != null) {
				listener.onResult(r, null);
			}
			return;
		}

		try {
			Bundle buyIntentBundle = billingService.createPurchaseIntent(
					3, context.getPackageName(), pSku, itemType, developerPayload);
			int response = getResponseCode(buyIntentBundle);
			if (response != 0) {
				flagAsyncEnded();
				OperationResult r = new OperationResult(response,
						StringTable.getTertiaryString(7));
				if (listener != null) {
					listener.onResult(r, null);
				}
			} else {
				PendingIntent pendingIntent = buyIntentBundle.getParcelable(Strings.strJ);
				// These three fields are what handleActivityResult reads; they are set only after
				// a successful reply and before the activity is started.
				pendingRequestCode = requestCode;
				purchaseListener = listener;
				pendingItemType = itemType;
				// The three Integer.valueOf(0) values are the flags mask, flag values and extra
				// flags of startIntentSenderForResult, so no intent flags are changed.
				act.startIntentSenderForResult(pendingIntent.getIntentSender(),
						requestCode, new Intent(),
						Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
			}
		} catch (IntentSender.SendIntentException e) {
			flagAsyncEnded();
			OperationResult r = new OperationResult(-1004,
					StringTable.getTertiaryString(8));
			if (listener != null) {
				listener.onResult(r, null);
			}
		} catch (RemoteException e) {
			flagAsyncEnded();
			OperationResult r = new OperationResult(-1001,
					StringTable.getTertiaryString(9));
			if (listener != null) {
				listener.onResult(r, null);
			}
		} catch (NullPointerException e) {
			flagAsyncEnded();
			OperationResult r = new OperationResult(-1001,
					StringTable.getTertiaryString(9));
			if (listener != null) {
				listener.onResult(r, null);
			}
		}
	}

	private void checkInitialized(String errorMessage) {
		if (this.initialized == false) {
			throw new IllegalStateException(StringTable.getTertiaryString(24) + errorMessage);
		}
	}

	/**
	 * The test and the set both happen under asyncLock, so when two threads start at once exactly
	 * one wins and the other gets IllegalStateException naming both operations.
	 */
	private void flagAsyncStarted(String operation) {
		synchronized (this.asyncLock) {
			if (asyncInProgress == true) {
				throw new IllegalStateException(String.format(StringTable.getTertiaryString(25),
						operation, this.asyncOperationName));
			}
			this.asyncOperationName = operation;
			asyncInProgress = true;
		}
	}

	/**
	 * Dispose this object when you are done using it
	 *
	 * @throws DisposeException If an asynchronous operation is in progress. In that case, the object is not
	 *                          disposed.
	 */
	public void dispose() throws DisposeException {
		synchronized (this.asyncLock) {
			if (asyncInProgress == true) {
				throw new DisposeException(
						"Can't dispose because an async operation (" +
								this.asyncOperationName + ") is in progress.");
			}
		}

		// A second dispose finds context and serviceConnection already null, so unbindService runs
		// at most once.
		this.initialized = false;
		if ((this.serviceConnection != null) && (this.context != null)) {
			this.context.unbindService(this.serviceConnection);
		}
		this.disposed = true;
		this.context = null;
		this.serviceConnection = null;
		this.billingService = null;
		this.purchaseListener = null;
	}

	/**
	 * Returns false, touching no state, when requestCode differs from the one stored by
	 * launchPurchaseFlow. Otherwise it ends the busy flag, reports at most one result to
	 * purchaseListener and returns true. Before any purchase, pendingRequestCode is 0, so a result
	 * with request code 0 is taken as a purchase result.
	 */
	public final boolean handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (requestCode != this.pendingRequestCode)
			return false;
		checkNotDisposed();
		checkInitialized(StringTable.getTertiaryString(10));

		// If disposeWhenReady was called during the purchase, dispose runs inside this call and
		// sets purchaseListener to null, so no listener is called below.
		flagAsyncEnded();
		if (data == null) {
			OperationResult r = new OperationResult(-1002,
					StringTable.getTertiaryString(11));
			if (this.purchaseListener != null) {
				this.purchaseListener.onResult(r, null);
			}

			return true;
		}

		Bundle extras = data.getExtras();
		// Parsed the same way as getResponseCode: a missing value is 0, a Long is narrowed, and
		// any other type throws.
		Object code = extras.get(Strings.strG);
		int responseCode;
		if (code == null) {
			responseCode = 0;
		} else if (code instanceof Integer) {
			responseCode = ((Integer) code).intValue();
		} else if (code instanceof Long) {
			responseCode = (int) ((Long) code).longValue();
		} else {
			throw new RuntimeException("Unexpected type for intent response code: " + code.getClass().getName());
		}
		String purchaseData = data.getStringExtra(Strings.strB);
		String dataSignature = data.getStringExtra(Strings.strM);

		BaseApplication.getInstance();
		Logger2.log(BaseApplication.getInstance(), "IAB: result code=" + resultCode + ", response code=" + responseCode);
		// Success needs both RESULT_OK and response code 0; the purchase data and its signature
		// are then required and verified against base64PublicKey.
		if ((resultCode == Activity.RESULT_OK)
				&& (responseCode == 0)) {
			BaseApplication.getInstance();
			BaseApplication base = BaseApplication.getInstance();
			Logger2.log(base, "IAB: purchase data=" + purchaseData);
			Logger2.log(base, "IAB: data sig=" + dataSignature);
			Logger2.log(base, "IAB: extra=" + extras);

			if ((purchaseData == null) || (dataSignature == null)) {
				OperationResult result = new OperationResult(
						-1008, StringTable.getTertiaryString(12));
				if (this.purchaseListener != null) {
					this.purchaseListener.onResult(result, null);
				}
				return true;
			}
			PurchaseInfo purchase = null;
			try {
				purchase = new PurchaseInfo(this.pendingItemType, purchaseData,
						dataSignature, true);
				String sku = purchase.productId;

				// Verify signature
				if (SignatureVerifier.verify(base64PublicKey, purchaseData, dataSignature) == false) {
					OperationResult result = new OperationResult(
							-1003,
							StringTable.getTertiaryString(13) + sku);
					if (this.purchaseListener != null) {
						this.purchaseListener.onResult(result, purchase);
					}
					return true;
				}
			} catch (JSONException e) {
				OperationResult result = new OperationResult(
						-1002,
						StringTable.getTertiaryString(14));
				if (this.purchaseListener != null) {
					this.purchaseListener.onResult(result, null);
				}
				return true;
			}
			if (this.purchaseListener != null) {
				OperationResult result = new OperationResult(
						0,
						StringTable.getTertiaryString(15));
				this.purchaseListener.onResult(result, purchase);
			}
		} else if (resultCode == Activity.RESULT_OK) {
			// result code was OK, but the response code was
			// something else
			if (this.purchaseListener != null) {
				OperationResult result = new OperationResult(responseCode,
						StringTable.getTertiaryString(16));
				this.purchaseListener.onResult(result, null);
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			// A cancelled flow maps to -1005, and any other result code to -1006.
			OperationResult result = new OperationResult(
					-1005,
					StringTable.getTertiaryString(17));
			if (this.purchaseListener != null) {
				this.purchaseListener.onResult(result, null);
			}
		} else {
			OperationResult result = new OperationResult(
					-1006,
					StringTable.getTertiaryString(18));
			if (this.purchaseListener != null) {
				this.purchaseListener.onResult(result, null);
			}
		}

		return true;
	}

	/**
	 * Under asyncLock, either marks the dispose for flagAsyncEnded or disposes now. dispose takes
	 * the same lock again, which Java allows because monitors are reentrant. Its busy check cannot
	 * fail here, since busy state was just read under that lock.
	 */
	public void disposeWhenReady() {
		synchronized (this.asyncLock) {
			if (asyncInProgress == true) {
				disposeDeferred = true;
			} else {
				try {
					dispose();
				} catch (DisposeException ex) {
				}
			}
		}
	}

	/**
	 * Clears the busy state and, if disposeWhenReady asked for it, disposes under the same lock; a
	 * DisposeException is dropped.
	 */
	final void flagAsyncEnded() {
		synchronized (this.asyncLock) {
			this.asyncOperationName = "";
			this.asyncInProgress = false;

			if (disposeDeferred == true) {
				try {
					dispose();
				} catch (DisposeException ex) {
				}
			}
		}
	}
}
