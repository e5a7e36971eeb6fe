/*
 * Holds one permission request for an Activity or Fragment target and follows it through grant,
 * retry and rationale. onPermissionResult matches the request code and reports permissions not yet
 * recorded to the target's PermissionCallbacks. It then reflectively calls a no-argument method
 * marked with ListenerIds for the event code. If permissions are still missing, it requests them
 * again. The rationale dialog lists the denied permissions and passes taps to
 * PermissionItemClickListener, which uses openSettings for permissions that need a settings
 * screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class PermissionHelper {
	/**
	 * Expected to be an Activity, a support Fragment or a platform Fragment; any other type yields
	 * no activity and issues no request.
	 */
	public Object target;
	/**
	 * Used as the request code when retrying, and matched against ListenerIds to pick the method
	 * to call.
	 */
	public int eventCode;
	public String[] permissionNames;
	/**
	 * A value of -1 disables matching in onPermissionResult. It is also the request code for
	 * settings screens opened by openSettings.
	 */
	public int requestCode;
	public boolean useDialog;

	/**
	 * Permissions already reported as granted, so each name reaches onPermissionsGranted only
	 * once.
	 */
	public ArrayList<String> requestedPermissions = new ArrayList<String>();

	/**
	 * The target must implement PermissionCallbacks, otherwise the cast throws ClassCastException.
	 */
	public final void requestPermissionsFromCallback(List<String> grantedPermissions) {
		((PermissionCallbacks) target).onPermissionsGranted(grantedPermissions);
	}

	/**
	 * Returns true whenever the code matched, whether the permissions were granted or requested
	 * again.
	 */
	public final boolean onPermissionResult(int requestCode) {
		if ((-1 != this.requestCode) && (requestCode == this.requestCode)) {
			if (hasPermissions()) {
				// request newly granted permissions callback
				if (requestedPermissions.size() != permissionNames.length) {
					ArrayList<String> userGrantedPermissions = new ArrayList<String>();
					for (String permName : permissionNames) {
						if (!requestedPermissions.contains(permName)) {
							userGrantedPermissions.add(permName);
							requestedPermissions.add(permName);
						}
					}
					if (!userGrantedPermissions.isEmpty()) {
						requestPermissionsFromCallback(userGrantedPermissions);
					}
				}

				// callback
				invokeAnnotatedMethod(target, eventCode);
			} else {
				// try again
				requestPermissions2(target, permissionNames, eventCode);
			}
			return true;
		}
		return false;
	}

	public final boolean hasPermissions() {
		Activity act = getActivity2(target);
		// Returns false when the target yields no activity, for example a fragment that is not
		// attached.
		return (null == act) ?
				(false) : (PermissionUtil.hasPermissions(act, permissionNames));
	}

	/**
	 * A generated AndroidAnnotations subclass has a name ending in '_' and implements HasViews.
	 * Its annotated methods are declared on the superclass, so the search moves there.
	 */
	private static boolean isAndroidAnnotationsProxy(Object target) {
		if (target.getClass().getSimpleName().endsWith("_")) {
			try {
				Class<?> superSuperClass = Class.forName("org.androidannotations.api.view.HasViews");
				return superSuperClass.isInstance(target);
			} catch (ClassNotFoundException e) {
				// ignore
				return false;
			}
		} else {
			return false;
		}
	}

	public static Activity getActivity2(Object target) {
		Activity activity = null;
		if (target instanceof Activity) {
			activity = (Activity) target;
		} else if (target instanceof Fragment) {
			activity = ((Fragment) target).getActivity();
		} else if (target instanceof android.app.Fragment) {
			activity = ((android.app.Fragment) target).getActivity();
		}
		return activity;
	}

	/**
	 * Scans only methods declared directly on the searched class, and the first matching method
	 * ends the search whether or not it runs. An ids array of exactly {-1} matches any event code.
	 * A matching method that takes parameters is not called, and exceptions thrown by the call are
	 * ignored.
	 */
	public static void invokeAnnotatedMethod(Object target, int eventCode) {
		// search for @ListenerIds
		Class<?> targetClass = target.getClass();
		if (isAndroidAnnotationsProxy(target)) {
			targetClass = targetClass.getSuperclass();
		}
		Method[] methods = targetClass.getDeclaredMethods();
		for (Method method : methods) {
			if (method.isAnnotationPresent(ListenerIds.class)) {
				// The annotation is present on the method
				ListenerIds methodAnnotation = method.getAnnotation(ListenerIds.class);
				boolean isFound = false;
				if (null != methodAnnotation) {
					int[] ids = methodAnnotation.ids();
					if (null != ids) {
						if ((1 == ids.length) && (-1 == ids[0])) {
							isFound = true;
						} else {
							for (int id : ids) {
								if (id == eventCode) {
									isFound = true;
									break;
								}
							}
						}
					}
				}
				if (isFound) {
					Class<?>[] params = method.getParameterTypes();
					if (0 < params.length) {
						return;
					}
					try {
						if(!method.isAccessible()){
							method.setAccessible(true);
						}
						method.invoke(target);
						return;
					} catch (Exception ex) {
						// ignore
						return;
					}
				}
			}
		}
	}

	/**
	 * A support Fragment with no host throws here. The catch turns that, like any other failure,
	 * into a "no app found" dialog.
	 */
	public static void requestPermissions2(Object target, String[] permissions, int requestCode) {
		try {
			if (target instanceof Activity) {
				ActivityCompat.requestPermissions((Activity) target, permissions, requestCode);
			} else if (target instanceof Fragment) {
				Fragment fragment = (Fragment) target;
				if (fragment.getHost() == null) {
					throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
				}
				fragment.requestPermissions(permissions, requestCode);
			} else if (target instanceof android.app.Fragment) {
				((android.app.Fragment) target).requestPermissions(permissions, requestCode);
			}
		} catch (Exception e) {
			Activity act = getActivity2(target);
			if (null != act) {
				AlertDialogFragment.showForContext(act, act.getString(ResourceStrings.bl_no_app_found));
			}
		}
	}

	/**
	 * Opens the settings screen for this package with the given action, started for result under
	 * requestCode. Returns false only when building the intent fails. A failure to start the
	 * screen shows a dialog but still returns true.
	 */
	final boolean openSettings(Context ctx, String settingsAction) {
		try {
			Intent permSettingsIntent = new Intent(settingsAction, Uri.parse("package:" + ctx.getPackageName()));
			permSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
			try {
				if (target instanceof Activity) {
					((Activity) target).startActivityForResult(permSettingsIntent, requestCode);
				} else if (target instanceof Fragment) {
					((Fragment) target).startActivityForResult(permSettingsIntent, requestCode);
				} else if (target instanceof android.app.Fragment) {
					((android.app.Fragment) target).startActivityForResult(permSettingsIntent, requestCode);
				}
			} catch (Exception ex) {
				Activity activity = getActivity2(target);
				if (null != activity) {
					AlertDialogFragment.showForContext(activity, activity.getString(ResourceStrings.bl_no_app_found));
				}
			}
		} catch (Exception e) {
			if (target instanceof FragmentActivity) {
				AlertDialogFragment.showForActivity(
						(FragmentActivity) target, ctx.getString(ResourceStrings.bl_error),
						ctx.getString(ResourceStrings.bl_no_app_found));
			} else if (target instanceof Fragment) {
				AlertDialogFragment.showWithFragment(
						(Fragment) target, ctx.getString(ResourceStrings.bl_error),
						ctx.getString(ResourceStrings.bl_no_app_found));
			}
			return false;
		}
		return true;
	}

	/**
	 * With useDialog off, the denied names go straight to onPermissionsDenied. Otherwise their
	 * labels fill a list dialog that back and outside touches cannot dismiss, and its cancel
	 * button is handled by ListConfirmClickListener.
	 */
	public final void showRationaleDialog(final List<String> permGroupNames) {
		if (useDialog) {
			// show nice dialog
			final Activity activity = getActivity2(target);
			final ArrayList<String> permLabelArl = new ArrayList<String>(permGroupNames.size());
			for (final String permName : permGroupNames) {
				permLabelArl.add(PermissionUtil.getPermissionLabel(activity.getPackageManager(), permName));
			}

			final AlertDialog dialog = new AlertDialog.Builder(activity).
					setNegativeButton(android.R.string.cancel, new ListConfirmClickListener(this, permGroupNames)).
					setCancelable(false).
					create();
			final View view = LayoutInflater.from(activity).inflate(LayoutIds2.gab__permission_not_granted_dlg_content, null, false);
			final TextView viewById = (TextView) ViewUtils.findView(view, ViewIds.text);
			viewById.setText(ResourceStrings.bab_app_permissions_not_grant);
			final ListView viewById2 = (ListView) ViewUtils.findView(view, ViewIds.list);
			viewById2.setAdapter(new PermissionListAdapter(activity, permLabelArl));
			viewById2.setOnItemClickListener(new PermissionItemClickListener(this, permGroupNames, activity, dialog));
			dialog.setView(view);
			dialog.show();
		} else {
			((PermissionCallbacks) target).onPermissionsDenied(permGroupNames);
		}
	}
}
