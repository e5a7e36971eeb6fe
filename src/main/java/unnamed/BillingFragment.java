/*
 * Headless fragment, found by the tag "iab" and retained across configuration changes, that holds
 * a PurchaseHelper and the host activity as a SplashWnd. getOrAddTo returns the existing instance
 * or commits a new one. onDestroy disposes the helper once it is ready, and onDetach drops the
 * activity reference.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public final class BillingFragment extends BasePage {

    SplashWnd listener;

    PurchaseHelper helper;

    static BillingFragment getOrAddTo(final FragmentActivity act) {
        final FragmentManager fm = act.getSupportFragmentManager();
        // Looking up by tag lets repeated calls reuse one fragment instead of adding duplicates.
        BillingFragment fragment = (BillingFragment) fm.findFragmentByTag("iab");
        if (fragment == null) {
            fragment = new BillingFragment();
            final FragmentTransaction fragmentTransaction = fm.beginTransaction().add(fragment, "iab");
            FragmentTransactions.commitSafely(act, fragmentTransaction);
        }
        return fragment;
    }

    public BillingFragment() {
        super();
    }

    @Override
    public final void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public final void onAttach(final Activity act) {
        super.onAttach(act);
        // The host activity must implement SplashWnd, or this cast throws ClassCastException.
        listener = (SplashWnd) act;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // A retained fragment survives activity recreation, so onDestroy, and with it the helper's
        // disposal, runs only when the fragment is really removed.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        if (helper != null) {
            helper.disposeWhenReady();
            helper = null;
        }
        super.onDestroy();
    }
}
