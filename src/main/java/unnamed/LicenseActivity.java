/*
 * Shows the license screen: the price of the "level1" product with an optional was/save discount
 * hint, or the purchased order once the PRO license is found in the local purchase log. Billing
 * state lives in the IabFragment held in licenseHelper and its PurchaseHelper; queryInventory asks
 * it for both products, and updateViews renders whatever state the helper holds at that moment.
 * Static helpers search the purchase log and log purchases and report them to analytics. The menu
 * opens the purchase log or restores transactions by querying the inventory again.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.StrikethroughSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.srvc.MainRecv;
import com.lorsaza.gphone.base.ga.blCampaignTrackingReceiver;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

public final class LicenseActivity extends BaseTitleFragment {
	/**
	 * Set in onCreate; queryInventory, updateViews, onPendingActivityResult and
	 * restoreTransactions dereference it, so they need onCreate to have run.
	 */
	IabFragment licenseHelper;

	View buttonsContainer;
	TextView perpetualPrice;
	TextView perpetualWasSave;
	Button perpetualBuy;
	Button perpetualLearnMore;
	Button errorLearnMore;
	TextView descriptionOne;
	TextView descriptionTwo;

	/**
	 * Requests both products; "level1_original" supplies the undiscounted price for the was/save
	 * hint. Nothing happens unless the fragment has a callback and is ready.
	 */
	final void queryInventory() {
		ArrayList<String> skuList = new ArrayList<String>(2);
		skuList.add("level1");
		skuList.add("level1_original");
		IabFragment fragment = licenseHelper;
		if (fragment.callback != null && fragment.isReady()) {
			fragment.helper.queryInventoryAsync(true, skuList, null, fragment.listener);
			fragment.updateUi();
		}
	}

	/**
	 * Returns the first logged "level1" row with purchase state 0 and a positive purchase time, or
	 * null when there is none or anything throws.
	 */
	public static PurchaseInfo findProLicenseOrder(Context ctx) {
		boolean isPro = false;
		PurchaseInfo rc = null;
		try {
			new LicenseLogStore(ctx);
			Cursor cursor = LicenseLogStore.query("level1");
			Logger2.log(ctx, "GetPurchasedProLicenseOrder");
			PurchaseInfo info;
			if (cursor != null && cursor.moveToFirst()) {
				while (true) {
					info = LicenseLogStore.readPurchase(cursor);
					if (info == null) {
						Logger2.log(ctx, "GetPurchase return null");
					} else {
						Logger2.log(ctx, "m_strProductID: " + info.productId);
						Logger2.log(ctx, "m_nPurchaseState: " + info.purchaseState);
						Logger2.log(ctx, "m_lPurchaseTime: ", info.purchaseTime);
						if (info.purchaseState == 0 && info.purchaseTime > 0 && "level1".equals(info.productId)) {
							isPro = true;
							break;
						}
					}
					if (!cursor.moveToNext()) {
						break;
					}
				}
				// This is the last row read; it survives only when the loop broke on a match,
				// because the check after closing resets it to null otherwise.
				rc = info;
			}
			if (null != cursor) {
				cursor.close();
			}
			LicenseLogStore.close();
			if (!isPro) {
				rc = null;
			}
		} catch (Throwable th) {
			rc = null;
		}
		return rc;
	}

	/**
	 * Formats a timestamp as abbreviated date, year and time in the device locale.
	 */
	static String formatPurchaseTime(Context ctx, long time) {
		return DateUtils.formatDateTime(ctx, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR
			| DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);
	}

	/**
	 * Null or empty gives "EmptyProdID", "level1" gives "PRO license", and any other SKU comes
	 * back unchanged.
	 */
	public static String describeProduct(String sku) {
		if (TextUtils.isEmpty(sku)) {
			sku = "EmptyProdID";
		} else if ("level1".equals(sku)) {
			sku = "PRO license";
		}
		return sku;
	}

	public static void startLicenseActivity(Activity from) {
		Intent it = new Intent(from, LicenseActivity.class);
		from.startActivity(it);
	}

	public static void recordPurchase(Context ctx, PurchaseInfo info) {
		trackPurchaseOrder(ctx, info, true);
	}

	/**
	 * record is true for a new purchase (logged as "p") and false for an item from a queried
	 * inventory (logged as "q"). The raw JSON is logged whenever the purchase fails the legality
	 * check.
	 */
	private static void trackPurchaseOrder(Context context, PurchaseInfo info, boolean record) {
		if (null != info) {
			Logger2.log(context, String.format("%s #%s(%s): %s",
				(record ? "p" : "q"), info.orderId, info.productId, PurchaseHelper.purchaseStateName(info)), info.purchaseTime);
			if (!PurchaseHelper.isPurchaseLegal(context, info)) {
				Logger2.log(context, info.json);
			}
			// A queried order in state 0 stops after logging, so analytics only sees new purchases
			// and queried orders in other states.
			if (!record && info.purchaseState == 0) {
				return;
			}

			String campaign = blCampaignTrackingReceiver.getUtmSource(context);
			int purchaseState;
			// State 0 maps to 1 and state 2 to -1; every other state maps to 0 and sends no
			// transaction.
			switch (info.purchaseState) {
			case 0:
				purchaseState = 1;
				break;
			case 2:
				purchaseState = -1;
				break;
			default:
				purchaseState = 0;
				break;
			}
			if (purchaseState != 0 && PurchaseHelper.isPurchaseLegal(context, info)) {
				GoogleAnalyticsTracker.getTracker().trackTransaction(info.orderId,
					info.productId, describeProduct(info.productId), purchaseState, "IAB license", campaign);
			}
			// Only reached with a positive value by a recorded state 0 order, since queried state
			// 0 orders returned earlier.
			if (purchaseState > 0) {
				GoogleAnalyticsTracker.getTracker().trackEvent(context, "lic_new", "buy", "next", 1L);
			}
		}
	}

	/**
	 * Reports each item of the inventory as a queried order; a null inventory does nothing.
	 */
	public static void trackPurchases(Context ctx, WidgetRegistry inv) {
		if (null != inv) {
			for (PurchaseInfo oi : inv.getItems()) {
				trackPurchaseOrder(ctx, oi, false);
			}
		}
	}

	// Replaces the %lang% and %region% placeholders with the default locale's values
	static String expandLocaleTokens(String text) {
		// For the locale en_US, "/%lang%-%region%/" becomes "/en-us/"; text without either token
		// is returned as is.
		if (text.contains("%lang%") || text.contains("%region%")) {
			Locale locale = Locale.getDefault();
			text = text.replace("%lang%", locale.getLanguage().toLowerCase())
				.replace("%region%", locale.getCountry().toLowerCase());
		}
		return text;
	}

	public static void startMainReceiver(Context ctx) {
		if (AppPackageInfo.isInitialized()) {
			AppPackageInfo.getSignature(ctx).hashCode();
			if (-1105923880 != -1105923880) {
				return;
			}
		}
		MainRecv.start(ctx);
	}

	/**
	 * Renders one of three states: a request in progress disables the buttons and shows the
	 * waiting text; a confirmed PRO order hides the buttons and shows the order; otherwise the
	 * buttons, price and either the discount hint or an error message are shown.
	 */
	static void updateViews(LicenseActivity activity) {
		PurchaseHelper helper = activity.licenseHelper.helper;
		// Hidden first on every call; only a computed discount of at least 5% shows it again.
		activity.perpetualWasSave.setVisibility(View.GONE);
		if (helper.asyncInProgress) {
			activity.perpetualBuy.setEnabled(false);
			activity.perpetualLearnMore.setEnabled(false);
			activity.errorLearnMore.setVisibility(View.GONE);
			activity.descriptionOne.setVisibility(View.INVISIBLE);
			activity.descriptionTwo.setVisibility(View.VISIBLE);
			activity.descriptionTwo.setText(R.string.bl_waiting);
		} else {
			// The stored PRO flag counts only when a matching order is also found in the purchase
			// log.
			boolean isPro = AppPrefs.get().proUnlocked;
			PurchaseInfo order = null;
			if (isPro) {
				order = findProLicenseOrder(activity);
				if (order == null) {
					isPro = false;
				}
			}
			if (isPro) {
				activity.buttonsContainer.setVisibility(View.GONE);
				activity.descriptionTwo.setVisibility(View.VISIBLE);
				activity.errorLearnMore.setVisibility(View.GONE);
				String title = activity.getString(R.string.lic_purchased_orders);
				// order is non-null here, because a missing order cleared isPro above.
				String orderInfo = activity.getString(R.string.lic_purchased_order_info, "PRO license",
					DateUtils.formatDateTime(activity, order.purchaseTime, DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL));
				activity.descriptionTwo.setText(title + orderInfo);
			} else {
				activity.buttonsContainer.setVisibility(View.VISIBLE);
				activity.descriptionTwo.setVisibility(View.GONE);
				WidgetRegistry inventory = helper.inventory;
				if (inventory != null) {
					SkuInfo details = inventory.getSkuDetails("level1");
					if (details != null) {
						activity.perpetualPrice.setText(details.price);
					}
				}
				String error = helper.errorMessage;
				String message;
				// While the helper is usable the message is just the helper's error text, which
				// may be null and then hides descriptionOne.
				if (helper.checkNotDisposed()) {
					activity.perpetualBuy.setEnabled(true);
					activity.perpetualLearnMore.setEnabled(true);
					activity.errorLearnMore.setVisibility(View.GONE);
					message = error;
					if (inventory != null) {
						SkuInfo original = inventory.getSkuDetails("level1_original");
						SkuInfo current = inventory.getSkuDetails("level1");
						if (original != null && current != null) {
							TextView wasSave = activity.perpetualWasSave;
							if (original.priceMicros != 0L) {
								// discount in percent, rounded
								int percent = (int) ((double) (original.priceMicros - current.priceMicros) / original.priceMicros * 100.0 + 0.5);
								if (percent >= 5) {
									String save = activity.getString(R.string.lic_save,
										String.format(Locale.US, "%d%%", percent));
									try {
										// An empty currency symbol falls back to "$".
										String symbol = Currency.getInstance(current.currencyCode).getSymbol();
										String currency = TextUtils.isEmpty(symbol) ? "$" : symbol;
										NumberFormat nf = NumberFormat.getNumberInstance();
										nf.setMaximumFractionDigits(2);
										// Micros are divided by one million, so 2,990,000 shows as
										// 2.99 with at most two fraction digits in the device's
										// number format.
										String wasPrice = nf.format(original.priceMicros / 1E06F);
										String was = activity.getString(R.string.lic_was,
											String.format(Locale.US, "%s%s", currency, wasPrice));
										SpannableStringBuilder sb = new SpannableStringBuilder();
										sb.append(was.toUpperCase(Locale.getDefault()));
										// The strikethrough covers only the was text, which is the
										// first thing appended; the " | " separator and the save
										// text follow it unstruck.
										sb.setSpan(new StrikethroughSpan(), 0, was.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
										sb.append(" | ").append(save.toUpperCase(Locale.getDefault()));
										wasSave.setText(sb);
										wasSave.setVisibility(View.VISIBLE);
									} catch (Exception e) {
										// unknown currency code, leave the hint hidden
									}
								}
							}
						}
					}
				} else {
					activity.perpetualBuy.setEnabled(false);
					activity.perpetualLearnMore.setEnabled(false);
					activity.errorLearnMore.setVisibility(View.VISIBLE);
					// The base message depends on subscriptionEnabled, with the helper's error
					// appended on a new line when present.
					message = activity.getString(helper.subscriptionEnabled ? R.string.lic_failed_to_connect : R.string.lic_no_iab);
					if (error != null) {
						message = message + "\n" + error;
					}
				}
				if (message != null) {
					activity.descriptionOne.setVisibility(View.VISIBLE);
					activity.descriptionOne.setText(message);
				} else {
					activity.descriptionOne.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

    @SuppressLint("SetJavaScriptEnabled")
	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lic_wnd);
        setToolbarResId(R.id.toolbar_top);
        licenseHelper = IabFragment.getOrCreate(this);

        buttonsContainer = findViewCompat(R.id.btns_container);
        perpetualPrice = findViewCompat(R.id.perpetual_price);
        perpetualWasSave = findViewCompat(R.id.perpetual_was_save);
        perpetualBuy = findViewCompat(R.id.perpetual_buy);
        perpetualLearnMore = findViewCompat(R.id.perpetual_learn_more);
        errorLearnMore = findViewCompat(R.id.error_learn_more);
        perpetualBuy.setOnClickListener(new LicenseNextClickListener(this));
        perpetualLearnMore.setOnClickListener(new OpenAboutClickListener(this));
        errorLearnMore = findViewCompat(R.id.error_learn_more);
        errorLearnMore.setOnClickListener(new LicenseUrlClickListener(this));
        descriptionOne = findViewCompat(R.id.desc1);
        descriptionTwo = findViewCompat(R.id.desc2);

        startMainReceiver(this);
        if (null == savedInstanceState) {
        	GoogleAnalyticsTracker.getTracker().trackEvent(this, "lic_new", "wnd", "next", 1L);
        }
    }

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		final MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.lic_wnd, menu);
		return true;
	}

    @Override
    protected final void onDestroy() {
    	super.onDestroy();
    }

	/**
	 * The purchase log opens only while the window is valid; unknown items go to the superclass.
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem mi) {
		boolean bHandled = true;
		final int id = mi.getItemId();
		if (id == R.id.menu_purchase_log) {
			if (!IsWndInvalid()) {
				LicenseLogDialog.show(this);
			}
		} else if (id == R.id.menu_restore_transactions) {
			restoreTransactions();
		} else {
			bHandled = super.onOptionsItemSelected(mi);
		}
		return bHandled;
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		// Restore transactions is enabled only once the billing helper is ready, and only after
		// the menu has been created.
		if (optionsMenuCreated && menu.size() > 0) {
			MenuItem mi = menu.findItem(R.id.menu_restore_transactions);
			if (null != mi) {
				mi.setEnabled(null == licenseHelper ? false : licenseHelper.isReady());
			}
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public final ActivityDelegate createDelegate() {
		return null;
	}

	/**
	 * Activity results go to the purchase helper first; only results it does not handle reach the
	 * superclass.
	 */
	@Override
	protected final void onPendingActivityResult(int requestCode, int resultCode, Intent intent) {
		if (!licenseHelper.helper.handleActivityResult(requestCode, resultCode, intent)) {
			super.onPendingActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	public final String getTrackingName() {
		return "/Lic";
	}

	/**
	 * Does nothing, not even the toast, while the helper is not ready; otherwise it queries the
	 * inventory again and confirms with a short toast.
	 */
	final void restoreTransactions() {
		if (licenseHelper.isReady()) {
			LicenseActivity.startMainReceiver(this);
			queryInventory();
			ToastUtil.showToastResource(this, R.string.lic_restore_trans, Toast.LENGTH_SHORT);
		}
	}

}
