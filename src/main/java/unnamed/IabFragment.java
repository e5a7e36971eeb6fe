/*
 * Fragment with no view, kept under the tag "iab", that owns a PurchaseHelper for a
 * LicenseActivity host. getOrCreate reuses the tagged instance or adds a new one. onAttach records
 * the host only when it is a LicenseActivity. onCreate then creates the helper, starts its setup
 * and refreshes the host's views. onDetach drops the host and onDestroy disposes the helper.
 * Because the instance is retained, the helper outlives activity recreation, while callback is set
 * again on each attach.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public final class IabFragment extends BasePage {
    LicenseActivity callback;
    PurchaseHelper helper;
    PurchaseListener listener = new HostCallback(this);
    ResultCallback purchaseCallback = new TaskCompleteListener(this);

    static IabFragment getOrCreate(FragmentActivity activity) {
        IabFragment frag;
        FragmentManager fragMgr = activity.getSupportFragmentManager();
        Fragment fragment = fragMgr.findFragmentByTag("iab");
        if (fragment == null) {
            frag = new IabFragment();
            FragmentTransactions.commitSafely(activity, fragMgr.beginTransaction().add(frag, "iab"));
        } else {
            frag = (IabFragment) fragment;
        }
        return frag;
    }

    /**
     * Asks the host to query inventory, but only while a host is attached.
     */
    static void access$300(IabFragment fragment) {
        if (fragment.callback != null) {
            fragment.callback.queryInventory();
        }
    }

    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof LicenseActivity) {
            this.callback = (LicenseActivity) activity;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // A retained fragment's onCreate runs once across recreations. So if the first host is not
        // a LicenseActivity, no helper is ever created.
        setRetainInstance(true);
        super.onCreate(bundle);
        if (this.callback != null) {
            this.helper = new PurchaseHelper(this.callback);
            this.helper.startSetup(new ResultListener3(this));
            updateUi();
        }
    }

    final boolean isReady() {
        return this.helper != null && this.helper.checkNotDisposed() && !this.helper.isServiceBound();
    }

    final void updateUi() {
        try {
            // Every Throwable is swallowed, so a failed refresh cannot escape into the lifecycle
            // callback that called it.
            if (this.callback != null && !this.callback.IsWndInvalid()) {
                LicenseActivity.updateViews(this.callback);
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        updateUi();
    }

    @Override
    public final void onDetach() {
        // Cleared so the retained fragment holds no reference to the activity being torn down.
        this.callback = null;
        super.onDetach();
    }

    @Override
    public final void onDestroy() {
        if (this.helper != null) {
            this.helper.disposeWhenReady();
            this.helper = null;
        }
        super.onDestroy();
    }
}
