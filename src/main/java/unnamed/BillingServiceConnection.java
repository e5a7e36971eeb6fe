/*
 * Handles the binding to the billing service. On connect it keeps the service interface on the
 * owning `BillingManager`, probes support with `isBillingSupported`, sets the owner's
 * `subscriptionsSupported`, `extraFlag` and `initialized` flags, and reports the outcome to the
 * optional listener as an `OperationResult`. A disconnect only drops the service reference.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

final class BillingServiceConnection implements ServiceConnection {
    final BillingManager owner;
    final ExtensionEventListener listener;

    BillingServiceConnection(BillingManager billingManager, ExtensionEventListener setupListener) {
        this.owner = billingManager;
        this.listener = setupListener;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Once the owner is disposed, a late connection is ignored entirely and the listener hears
        // nothing.
        if (!this.owner.disposed) {
            this.owner.billingService = BillingServiceStub.asInterface(service);
            String packageName = this.owner.context.getPackageName();
            try {
                int response = this.owner.billingService.isBillingSupported(3, packageName, Strings.strC);
                // A nonzero response is passed to the listener with its own code, and both flags
                // are cleared; `initialized` is not set.
                if (response != 0) {
                    if (this.listener != null) {
                        this.listener.onEvent(new OperationResult(response, StringTable.getTertiaryString(
                                1)));
                    }
                    this.owner.subscriptionsSupported = false;
                    this.owner.extraFlag = false;
                    return;
                }
                // Version 5 support for `strI` sets both flags. Otherwise version 3 support for
                // `strI` still sets `subscriptionsSupported`, and if neither is supported both
                // flags are false.
                this.owner.extraFlag = this.owner.billingService.isBillingSupported(5, packageName,
                        Strings.strI) == 0;
                if (this.owner.extraFlag) {
                    this.owner.subscriptionsSupported = true;
                } else if (this.owner.billingService.isBillingSupported(3,
                        packageName, Strings.strI) == 0) {
                    this.owner.subscriptionsSupported = true;
                } else {
                    this.owner.subscriptionsSupported = false;
                    this.owner.extraFlag = false;
                }
                // Set only when every probe has finished without an exception.
                this.owner.initialized = true;
            } catch (RemoteException e) {
                if (this.listener != null) {
                    this.listener.onEvent(new OperationResult(-1001, StringTable.getTertiaryString(2)));
                }
                return;
            } catch (NullPointerException e2) {
                if (this.listener != null) {
                    this.listener.onEvent(new OperationResult(-1001, StringTable.getTertiaryString(2)));
                }
                return;
            }
            // Success is reported with code 0 and only after the flags are set.
            if (this.listener != null) {
                this.listener.onEvent(new OperationResult(0, StringTable.getTertiaryString(3)));
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // The flags set earlier stay as they are; only the service reference is cleared.
        this.owner.billingService = null;
    }
}
