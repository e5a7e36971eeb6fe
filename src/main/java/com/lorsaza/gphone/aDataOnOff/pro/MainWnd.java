/*
 * A splash activity whose setup step runs the licence check. isSetupRequired builds the policy
 * once and starts LicenseChecker with a MainWndCallback. Results reach onMessage as handler
 * messages; postMessage posts them. onMessage either opens StatusWnd, passing switchValue on, or
 * shows a dialog that can't be cancelled, whose retry button calls confirm to run the check again.
 */
package com.lorsaza.gphone.aDataOnOff.pro;

import android.content.Intent;
import android.os.Message;
import android.support.v7.app.AlertDialog;

import com.lorsaza.gphone.aDataOnOff.st.StatusWnd;

import unnamed.AppException;
import unnamed.FinishOnClickListener2;
import unnamed.LicenseChecker;
import unnamed.MainWndCallback;
import unnamed.MainWndConfirmListener;
import unnamed.MarketLinkListener;
import unnamed.ServerManagedPolicy;
import unnamed.SplashWnd;
import unnamed.StringConverter;

/**
 * Main activity: the splash steps, then the licence check. Allowed goes on to StatusWnd; refused
 * or failed shows the licence dialog (store page, quit, retry).
 */
public final class MainWnd extends SplashWnd {
    private ServerManagedPolicy policy;

    public static void postMessage(MainWnd wnd, int what, Object obj) {
        wnd.postToHandler(what, obj);
    }

    public static ServerManagedPolicy getPolicy(MainWnd wnd) {
        return wnd.policy;
    }

    /** Retries the licence check after the dialog. */
    public static void confirm(MainWnd wnd) {
        // The return value is ignored; only the new check matters.
        wnd.isSetupRequired();
    }

    @Override
    public boolean isSetupRequired() {
        // The policy is built once and reused by every retry.
        if (policy == null) {
            // The policy keeps its own values in its prefs as they are.
            policy = new ServerManagedPolicy(this, new StringConverter() {
                @Override
                public String convert(String text) {
                    return text;
                }

                @Override
                public String convertChecked(String text) throws AppException {
                    return text;
                }
            });
        }
        // Returns true each time, right after a check is started.
        new LicenseChecker(this, policy).checkAccess(new MainWndCallback(this, (byte) 0));
        return true;
    }

    @Override
    public String getTrackingName() {
        return null;
    }

    @Override
    public void onMessage(Message msg) {
        // Other message codes are ignored and don't update the check time.
        if (msg.what != 978 && msg.what != 987) {
            return;
        }
        // Both outcomes record the time of this check before branching.
        ServerManagedPolicy.saveLastCheckingTime(this, System.currentTimeMillis());
        // Only code 978 carrying exactly this token opens the status window; any other obj, and
        // code 987, lead to the dialog.
        if (msg.what == 978 && "aPd3Kj91G".equals(msg.obj)) {
            Intent intent = new Intent(this, StatusWnd.class);
            intent.putExtra(EXTRA_SWITCH, switchValue);
            startActivity(intent);
            finish();
        } else if (!isFinishing()) {
            String text = getString(R.string.mlic_msg);
            if (msg.what == 987) {
                // For code 987, the obj's text is added on a new line below the standard message.
                text = text + "\n" + msg.obj;
            }
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mlic_title)
                    .setMessage(text)
                    .setCancelable(false)
                    .setPositiveButton(R.string.mlic_buy, new MarketLinkListener(this))
                    .setNeutralButton(R.string.mlic_retry, new MainWndConfirmListener(this))
                    .setNegativeButton(R.string.mlic_quit, new FinishOnClickListener2(this))
                    .show();
        }
    }
}
