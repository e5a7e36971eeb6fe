/*
 * Keeps one process-wide manager that matches system listeners to the features the user has
 * enabled. updateReceivers merges feature ids from the preference list (only when hasJellyBeanApi
 * is true) with the widget button keys, turns them into broadcast actions for one
 * ConnectivityReceiver, and switches five other listeners on or off, each guarded by an active
 * flag so repeated calls neither register twice nor unregister what is not registered. The cached
 * Boolean fields, filled by the static state checks, tell whether a newly read state differs from
 * the last one seen; refreshViews then updates the status and any widgets.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.util.SparseBooleanArray;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.srvc.MainRecv;
import com.lorsaza.gphone.aDataOnOff.widget41.WidgetQuickButtonsProvider;

import java.util.ArrayList;

/**
 * Manages dynamic broadcast receivers and observers for monitoring phone status changes.
 */
public final class StatusReceiverManager {

    private static volatile StatusReceiverManager instance;

    /**
     * Created lazily on first need and reused across updates; receiverRegistered tracks whether it
     * is currently registered.
     */
    private BroadcastReceiver statusReceiver;
    private boolean receiverRegistered;

    private ContextRefreshTask wifiMonitor;
    private boolean wifiMonitorActive;

    private WifiHelper wifiHelper;
    private boolean wifiHelperActive;

    private ContextNotifier locationMonitor;
    private boolean locationMonitorActive;

    private ContextTask sensorMonitor;
    private boolean sensorMonitorActive;

    private ActiveStateListener apStateReceiver;
    private boolean apStateRegistered;

    // Last known states, used to tell whether a state has changed
    Boolean cachedSyncState;
    Boolean cachedWifiState;
    Boolean cachedBluetoothState;
    Boolean cachedLocationState;
    Boolean cachedAirplaneState;
    Boolean cachedNfcState;

    private StatusReceiverManager() {}

    public static StatusReceiverManager getInstance() {
        if (instance == null) {
            synchronized (StatusReceiverManager.class) {
                if (instance == null) {
                    instance = new StatusReceiverManager();
                }
            }
        }
        return instance;
    }

    /** Returns true if the state is the cached one; otherwise caches it and returns false. */
    static boolean isSyncStateUnchanged(StatusReceiverManager manager) {
        // A null cache means no state seen yet, so the first call returns false and records the
        // value; e.g. cached true and now false also returns false and stores false.
        boolean enabled = NetworkToggles.isAutoSyncEnabled();
        if (manager.cachedSyncState != null && manager.cachedSyncState.booleanValue() == enabled) {
            return true;
        }
        manager.cachedSyncState = enabled;
        return false;
    }

    /**
     * Same compare-and-store pattern as the sync check, applied to the Wi-Fi state; the remaining
     * state checks repeat it for their own fields.
     */
    static boolean isWifiStateUnchanged(StatusReceiverManager manager) {
        boolean enabled = NetworkToggles.isWifiEnabled2();
        if (manager.cachedWifiState != null && manager.cachedWifiState.booleanValue() == enabled) {
            return true;
        }
        manager.cachedWifiState = enabled;
        return false;
    }

    static boolean isBluetoothStateUnchanged(StatusReceiverManager manager) {
        boolean enabled = NetworkToggles.isBluetoothOn();
        if (manager.cachedBluetoothState != null && manager.cachedBluetoothState.booleanValue() == enabled) {
            return true;
        }
        manager.cachedBluetoothState = enabled;
        return false;
    }

    /**
     * Always refreshes the status; widgets are refreshed only when hasWidgets reports true.
     */
    static void refreshViews(Context context) {
        MainRecv.refreshStatus(context, false);
        if (WidgetQuickButtonsProvider.hasWidgets(context)) {
            MainRecv.refreshWidgets(context, false);
        }
    }

    static boolean isLocationStateUnchanged(StatusReceiverManager manager) {
        boolean enabled = NetworkToggles.isGpsEnabled();
        if (manager.cachedLocationState != null && manager.cachedLocationState.booleanValue() == enabled) {
            return true;
        }
        manager.cachedLocationState = enabled;
        return false;
    }

    static boolean isAirplaneStateUnchanged(StatusReceiverManager manager) {
        boolean enabled = NetworkToggles.isAirplaneModeOn();
        if (manager.cachedAirplaneState != null && manager.cachedAirplaneState.booleanValue() == enabled) {
            return true;
        }
        manager.cachedAirplaneState = enabled;
        return false;
    }

    static boolean isNfcStateUnchanged(StatusReceiverManager manager) {
        boolean enabled = NetworkToggles.isNfcOn();
        if (manager.cachedNfcState != null && manager.cachedNfcState.booleanValue() == enabled) {
            return true;
        }
        manager.cachedNfcState = enabled;
        return false;
    }

    /**
     * Registers or unregisters the receivers and observers for the enabled features.
     */
    public final void updateReceivers(Context context) {
        // Uses the application context so registrations outlive the caller, and the later
        // unregister calls run on that same context.
        context = context.getApplicationContext();

        // Build set of enabled features
        SparseBooleanArray enabledFeatures = null;
        // Preference features count only when hasJellyBeanApi is true; a null list leaves
        // enabledFeatures null, which turns every listener off unless widget buttons add keys.
        if (NotificationHelper.hasJellyBeanApi() && context != null) {
            ArrayList<Integer> featureList = PrefWnd.getFeatureList(context);
            if (featureList != null) {
                enabledFeatures = new SparseBooleanArray();
                for (int featureIndex : featureList) {
                    enabledFeatures.put(featureIndex, true);
                }
            }
        }

        // Merge widget button states into enabled features
        SparseBooleanArray widgetButtons = WidgetQuickButtonsProvider.getButtonStates(context);
        // Only the keys of widgetButtons are read; a button whose stored value is false still
        // enables its feature.
        if (widgetButtons != null) {
            if (enabledFeatures == null) {
                enabledFeatures = new SparseBooleanArray();
            }
            for (int i = 0, size = widgetButtons.size(); i < size; ++i) {
                int key = widgetButtons.keyAt(i);
                enabledFeatures.put(key, true);
            }
        }

        // Build intent filter for broadcast receiver
        IntentFilter filter = new IntentFilter();
        // Each status action is added when either of its two feature ids is set, e.g. 1 or 100 for
        // Wi-Fi state; the rotation action is added for any non-null feature set, even an empty
        // one, so a non-null set always leaves the receiver registered.
        if (enabledFeatures != null) {
            if (enabledFeatures.get(6) || enabledFeatures.get(104)) {
                filter.addAction("com.android.sync.SYNC_CONN_STATUS_CHANGED");
            }
            if (enabledFeatures.get(1) || enabledFeatures.get(100)) {
                filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            }
            if (enabledFeatures.get(3) || enabledFeatures.get(102)) {
                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            }
            if (enabledFeatures.get(5) || enabledFeatures.get(111)) {
                filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
            }
            if (enabledFeatures.get(4) || enabledFeatures.get(103)) {
                filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            }
            if (enabledFeatures.get(8)) {
                filter.addAction("android.nfc.action.ADAPTER_STATE_CHANGED");
            }
            if (enabledFeatures.get(10) || enabledFeatures.get(110)) {
                filter.addAction("com.lorsaza.gphone.aDataOnOff.ActionScrFilterStatChanged");
            }
            filter.addAction("com.lorsaza.gphone.aDataOnOff.ActionDeviceRotated");
        }

        // Register/unregister status broadcast receiver
        if (receiverRegistered) {
            if (statusReceiver != null) {
                context.unregisterReceiver(statusReceiver);
            }
            receiverRegistered = false;
        }
        if (filter.countActions() > 0) {
            if (statusReceiver == null) {
                statusReceiver = new ConnectivityReceiver(this);
            }
            context.registerReceiver(statusReceiver, filter);
            receiverRegistered = true;
        }

        // Register/unregister observer
        if (enabledFeatures != null && (enabledFeatures.get(2) || enabledFeatures.get(101))) {
            if (!wifiMonitorActive) {
                if (wifiMonitor == null) {
                    wifiMonitor = new ContextRefreshTask(context);
                }
                // resolveMobileDataKey runs before both register and unregister of this monitor.
                MobileDataSettings.resolveMobileDataKey();
                wifiMonitor.register();
                wifiMonitorActive = true;
            }
        } else {
            // The flag is cleared even when the monitor object is null, keeping it consistent for
            // the next call.
            if (wifiMonitorActive) {
                if (wifiMonitor != null) {
                    MobileDataSettings.resolveMobileDataKey();
                    wifiMonitor.unregister();
                }
                wifiMonitorActive = false;
            }
        }

        // Register/unregister observer
        if (enabledFeatures != null && (enabledFeatures.get(107) || enabledFeatures.get(9))) {
            if (!wifiHelperActive) {
                if (wifiHelper == null) {
                    wifiHelper = new WifiHelper(context);
                }
                BrightnessUtil.initBrightnessMode(context);
                wifiHelper.register();
                wifiHelperActive = true;
            }
        } else {
            if (wifiHelperActive) {
                if (wifiHelper != null) {
                    BrightnessUtil.initBrightnessMode(context);
                    wifiHelper.unregister();
                }
                wifiHelperActive = false;
            }
        }

        // Register/unregister observer
        if (enabledFeatures != null && enabledFeatures.get(105)) {
            if (!locationMonitorActive) {
                if (locationMonitor == null) {
                    locationMonitor = new ContextNotifier(context);
                }
                locationMonitor.register();
                locationMonitorActive = true;
            }
        } else {
            if (locationMonitorActive) {
                if (locationMonitor != null) {
                    locationMonitor.unregister();
                }
                locationMonitorActive = false;
            }
        }

        // Register/unregister observer
        if (enabledFeatures != null && enabledFeatures.get(106)) {
            if (!sensorMonitorActive) {
                if (sensorMonitor == null) {
                    sensorMonitor = new ContextTask(context);
                }
                RotationLockUtil.ensureRotationPolicy(context);
                sensorMonitor.register();
                sensorMonitorActive = true;
            }
        } else {
            if (sensorMonitorActive) {
                if (sensorMonitor != null) {
                    RotationLockUtil.ensureRotationPolicy(context);
                    sensorMonitor.unregister();
                }
                sensorMonitorActive = false;
            }
        }

        // Register/unregister Wi-Fi AP state broadcast receiver
        if (enabledFeatures != null && enabledFeatures.get(112)) {
            // The AP state listener registers its inner receiver field with its own filter,
            // separate from statusReceiver.
            if (!apStateRegistered) {
                if (apStateReceiver == null) {
                    apStateReceiver = new ActiveStateListener(context);
                }
                IntentFilter apFilter = new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED");
                context.registerReceiver(apStateReceiver.receiver, apFilter);
                apStateRegistered = true;
            }
        } else {
            if (apStateRegistered) {
                if (apStateReceiver != null) {
                    // Unregisters the same receiver object that was registered, as
                    // unregisterReceiver requires.
                    context.unregisterReceiver(apStateReceiver.receiver);
                }
                apStateRegistered = false;
            }
        }
    }
}
