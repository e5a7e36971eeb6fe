/*
 * Asks the user for a set of permissions and reports the outcome to the activity that started it
 * for result. The static request methods check first and start this screen only when something is
 * missing, returning false in that case. onCreate reads the permission array, records which
 * permission groups it contains as a bit mask, and presets a cancelled result carrying that mask
 * and the caller's bundle. It then builds a PermissionHelper and either invokes the granted path
 * or requests the permissions. The result becomes RESULT_OK only in OnRequiredPermissionsGranted;
 * a denial finishes with RESULT_CANCELED.
 */
package com.lorsaza.gphone.aDataOnOff.wnd;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArraySet;
import android.widget.FrameLayout;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.widget.WidgetProviderScreenFilter;
import com.lorsaza.gphone.aDataOnOff.widget41.WidgetQuickButtonsProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActivityDelegate;
import unnamed.AppContext;
import unnamed.BaseActivity;
import unnamed.AlertDialogFragment;
import unnamed.ListenerIds;
import unnamed.Logger2;
import unnamed.NetworkToggles;
import unnamed.PermissionCallbacks;
import unnamed.PermissionHandler;
import unnamed.PermissionHelper;
import unnamed.PermissionUtil;
import unnamed.ScreenFilterPrefs;

public final class RuntimePermissionsWnd extends BaseActivity implements PermissionCallbacks {
	private static final String className = RuntimePermissionsWnd.class.getName();
	/**
	 * Extra keys are prefixed with the class name so they stay unique among intent extras.
	 */
	private static final String EXTRA_STATE = className + ".pc";
	private static final String EXTRA_PERMISSIONS = className + ".ps";
	private static final String EXTRA_BUNDLE = className + ".cd";
	private PermissionHelper request;
	/**
	 * Holds the waiting dialog and the delayed result messages used on Android O and later;
	 * onDestroy dismisses it.
	 */
	private PermissionHandler handler2;
	private String[] permissions;
	private Bundle callbackExtras;
	/**
	 * Bit mask of the groups present in the request: 1 for overlay, 2 for write settings, 4 for
	 * phone state. For example, a request for write settings plus overlay gives 1 | 2 = 3. It also
	 * becomes the helper's event code.
	 */
	private int grantedState;
	
	private static String[] writeSettingsPermissions() {
		return new String[] {
			Manifest.permission.WRITE_SETTINGS,
		};
	}
	
	/**
	 * Request all needed runtime permissions if necessary.
	 * @return true  if has all <br>
	 *         false if any missing<br>
	 */
	public static boolean requestAllPermissions(Activity activity) {
		// A set keeps each permission only once when several conditions add the same group.
		ArraySet<String> permissions = new ArraySet<String>();
		
		final AppContext appContext = AppContext.getInstance();
		if (PrefWnd.isAppWidgetEnabled(appContext)
				|| WidgetQuickButtonsProvider.hasWidgets(appContext)) {
			Collections.addAll(permissions, writeSettingsPermissions());
		}

		if (PrefWnd.isScreenFilterAvailable(appContext)
				&& NetworkToggles.canToggleMobileData(appContext)) {
			Collections.addAll(permissions, readPhoneStatePermissions());
		}
		
		// The overlay permission is needed when any of these holds: the screen filter at index 1
		// is enabled; auto-sync is on together with mobile data; wifi is on together with the
		// background pref; a screen filter widget exists; or any app widget is enabled. Each check
		// runs only while the earlier ones left needOverlay false.
		if (PrefWnd.isScreenFilterAvailable(appContext)) {
			boolean needOverlay = ScreenFilterPrefs.isEnabled(appContext, 1);
			if (!needOverlay) {
				if ((PrefWnd.isAutoSyncPref(appContext)
						&& PrefWnd.isMobileDataPref(appContext))
						|| (PrefWnd.isWifiPref(appContext)
						&& PrefWnd.isBackgroundPref(appContext))) {
					needOverlay = true;
				}
			}
			if (!needOverlay) {
				needOverlay = WidgetProviderScreenFilter.hasScreenFilterWidget(appContext);
			}
			if (!needOverlay) {
				needOverlay = PrefWnd.isAppWidgetEnabled(appContext)
						|| WidgetQuickButtonsProvider.hasWidgets(appContext);
			}
			if (needOverlay) {
				Collections.addAll(permissions, overlayPermissions());
			}
		}
		
		// All collected permissions go to one screen with request code 101.
		return requestPermissionsWith(activity, 101,
				permissions.toArray(new String[permissions.size()]));
	}
	
	public static PermissionHelper getRequest(RuntimePermissionsWnd instance) {
		return instance.request;
	}
	
	/**
	 * Request overlay permission if necessary.
	 * @return true  if has all <br>
	 *         false if any missing<br>
	 */
	public static boolean requestPermissions(Activity activity, int requestCode) {
		return requestPermissionsWith(activity, requestCode, overlayPermissions());
	}
	
	private static boolean requestPermissionsWith(Activity activity, int requestCode,
			String[] permissions) {
		// When every permission is already held, this returns true without starting anything.
		// Otherwise the caller receives the outcome later in onActivityResult with the given
		// request code.
		if (PermissionUtil.hasPermissions(activity, permissions)) {
			return true;
		}
		Intent intent = new Intent(activity, RuntimePermissionsWnd.class);
		intent.putExtra(EXTRA_PERMISSIONS, permissions);
		activity.startActivityForResult(intent, requestCode);
		return false;
	}
	
	public static boolean hasPermissions(Context context) {
		return PermissionUtil.hasPermissions(context, overlayPermissions());
	}
	
	/**
	 * Returns true only if each entry of the argument appears in the requested array; an empty
	 * argument gives true. For example, with {SYSTEM_ALERT_WINDOW} requested, checking the
	 * write-settings group gives false.
	 */
	private boolean containsAll(String[] permissions) {
		for (String req : permissions) {
			boolean found = false;
			for (String perm : this.permissions) {
				if (req.equals(perm)) {
					found = true;
					break;
				}
			}
			if (!found) {
				return false;
			}
		}
		return true;
	}
	
	public static boolean requestWriteSettings(Activity activity, int requestCode) {
		return requestPermissionsWith(activity, requestCode, writeSettingsPermissions());
	}
	
	public static boolean hasWriteSettings(Context context) {
		return PermissionUtil.hasPermissions(context, writeSettingsPermissions());
	}
	
	private static String[] readPhoneStatePermissions() {
		return new String[] {
			Manifest.permission.READ_PHONE_STATE,
		};
	}
	
	private static String[] overlayPermissions() {
		return new String[] {
			Manifest.permission.SYSTEM_ALERT_WINDOW,
		};
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout content = new FrameLayout(this);
		setContentView(content);
		// Presetting a cancelled result means an early finish below returns RESULT_CANCELED with
		// no data.
		setResult(RESULT_CANCELED);
		
		handler2 = new PermissionHandler(this);
		
		Intent intent = getIntent();
		permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS);
		if (permissions == null || permissions.length == 0) {
			finish();
			return;
		}
		callbackExtras = intent.getBundleExtra(EXTRA_BUNDLE);
		
		grantedState = 0;
		if (containsAll(overlayPermissions())) {
			grantedState |= 1;
		}
		if (containsAll(writeSettingsPermissions())) {
			grantedState |= 2;
		}
		if (containsAll(readPhoneStatePermissions())) {
			grantedState |= 4;
		}
		
		// The result is replaced with one carrying the mask and the caller's bundle, so the caller
		// still receives them if the screen ends without a grant.
		intent = new Intent();
		intent.putExtra(EXTRA_STATE, grantedState);
		intent.putExtra(EXTRA_BUNDLE, callbackExtras);
		setResult(RESULT_CANCELED, intent);
		
		// These checks mirror the helper's caller validation; an Activity that implements
		// PermissionCallbacks passes them. The helper gets request code 80, and the mask becomes
		// its event code.
		if (request == null) {
			final int requestCode = grantedState;
			final String[] perms = permissions;
			// validate the caller the way the permission helper expects
			final boolean isActivity = this instanceof Activity;
			final boolean isSupportFragment = (Object) this instanceof Fragment;
			final boolean isMarshmallow = Build.VERSION.SDK_INT >= 23;
			boolean isFragment = false;
			if (Build.VERSION.SDK_INT >= 11) {
				isFragment = (Object) this instanceof android.app.Fragment;
			}
			if (!isSupportFragment && !isActivity && (!isFragment || !isMarshmallow)) {
				if (isFragment) {
					throw new IllegalArgumentException("Target Android needs to be greater than 23 if caller is android.app.Fragment");
				}
				throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
			}
			if (!(this instanceof PermissionCallbacks)) {
				throw new IllegalArgumentException("Caller must implement PermissionCallbacks.");
			}
			PermissionHelper helper = new PermissionHelper();
			helper.target = this;
			helper.requestCode = 80;
			helper.eventCode = requestCode;
			helper.permissionNames = perms;
			helper.useDialog = true;
			request = helper;
		}
		// If the permissions are already held, the annotated method is invoked for the event code
		// right away. Otherwise the request is made only when an activity can be resolved from the
		// target.
		if (request.hasPermissions()) {
			PermissionHelper.invokeAnnotatedMethod(request.target, request.eventCode);
		} else {
			if (PermissionHelper.getActivity2(request.target) != null) {
				PermissionHelper.requestPermissions2(request.target, request.permissionNames,
						request.eventCode);
			}
		}
	}

	@Override
	protected final void onDestroy() {
		if (handler2 != null) {
			handler2.dismiss();
		}
		super.onDestroy();
	}
	
	@Override
	protected final void onPendingActivityResult(int requestCode, int resultCode, Intent intent) {
		// on Android O and later, show a waiting dialog and re-post the result after a delay
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The result is posted as message 100 after 800 ms, replacing any pending one. Its
			// arguments are the request and result codes, and the intent is its object. The
			// waiting dialog is shown only once, and its tag is kept so it can be found again. On
			// earlier versions, the helper gets the first chance at the code, and the base class
			// handles it only if the helper does not claim it.
			RuntimePermissionsWnd owner = (RuntimePermissionsWnd) handler2.getOwner();
			if (owner != null) {
				if (handler2.findWaitingDialog(owner) == null) {
					Fragment waitDlg = AlertDialogFragment.showForActivity(
							owner, null, owner.getString(R.string.bl_waiting));
					if (waitDlg != null) {
						handler2.waitingDialog = waitDlg.getTag();
					} else {
						handler2.waitingDialog = null;
					}
				}
				handler2.removeMessages(100);
				Message msg = Message.obtain(handler2,
						100, requestCode, resultCode, intent);
				handler2.sendMessageDelayed(msg, 800);
			}
		} else {
			if (request == null || !request.onPermissionResult(requestCode)) {
				super.onPendingActivityResult(requestCode, resultCode, intent);
			}
		}
	}
	
	@ListenerIds(ids = -1)
	final void OnRequiredPermissionsGranted() {
		// Finishes with RESULT_OK and the same mask and bundle as the preset cancelled result.
		Logger2.log(this, permissions.length + " permissions granted");
		Intent intent = new Intent();
		intent.putExtra(EXTRA_STATE, grantedState);
		intent.putExtra(EXTRA_BUNDLE, callbackExtras);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * Back is ignored so that, after setup, the screen ends only through the grant or denial
	 * paths.
	 */
	@Override
	public final void onBackPressed() {
		// ignore.
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (request != null) {
			boolean handled = false;
			PermissionHelper helper = request;
			if (helper.eventCode == requestCode) {
				ArrayList<String> granted = new ArrayList<>();
				ArrayList<String> denied = new ArrayList<>();
				for (int i = 0; i < permissions.length; i++) {
					String perm = permissions[i];
					Activity activity = PermissionHelper.getActivity2(helper.target);
					if (activity != null ? PermissionUtil.hasPermissions(activity, perm)
							: grantResults[i] == PackageManager.PERMISSION_GRANTED) {
						granted.add(perm);
						helper.requestedPermissions.add(perm);
					} else {
						denied.add(perm);
						helper.requestedPermissions.remove(perm);
					}
				}
				if (!granted.isEmpty()) {
					helper.requestPermissionsFromCallback(granted);
				}
				if (!denied.isEmpty()) {
					helper.showRationaleDialog(denied);
				}
				if (!granted.isEmpty() && denied.isEmpty()) {
					PermissionHelper.invokeAnnotatedMethod(helper.target, helper.eventCode);
				}
				handled = true;
			}
			if (handled) {
				return;
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public final ActivityDelegate createDelegate() {
		return null;
	}

	@Override
	public final String getTrackingName() {
		return "/RuntimePermissions";
	}

	@Override
	public final void onPermissionsGranted(List<String> perms) {
		Logger2.log(this, "granted permissions:" + perms);
	}

	@Override
	public final void onPermissionsDenied(List<String> perms) {
		// Any denial ends the screen with RESULT_CANCELED, still carrying the mask and the
		// caller's bundle.
		Logger2.log(this, "denied permissions:" + perms);
		Intent intent = new Intent();
		intent.putExtra(EXTRA_STATE, grantedState);
		intent.putExtra(EXTRA_BUNDLE, callbackExtras);
		setResult(RESULT_CANCELED, intent);
		finish();
	}
}
