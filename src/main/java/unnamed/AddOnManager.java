/*
 * Finds add-on services that answer the BatteryIcon action and keeps them as a sorted component
 * list with index ranges for each package. Requests reach them through an AddOnHost. The singleton
 * constructor runs refresh once and, when add-ons are supported, registers a receiver for package
 * add, remove, replace and change events. Changed package names collect in pendingPackages behind
 * a delayed message 103. processPendingPackages decides whether a refresh and an
 * ACTION_ADD_ON_UPDATED local broadcast are needed. handler, pendingPackages and receiver stay
 * null without support, and queuePackageUpdate returns early on a null handler.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.lorsaza.gphone.aDataOnOff.bgsrvc.DontKillMeSrvc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AddOnManager {
	public static final String ACTION_ADD_ON_UPDATED = AddOnManager.class.getName() + "ActionAddOnUpdated";
	private static AddOnManager ins;
	public Context context;
	public ArrayList<String> packageNames;
	Map<ComponentName, ServiceAddon> infos;
	private ArrayList<ComponentName> components;
	private Map<String, Integer> packageFirstIndex, packageLastIndex;
	private BroadcastReceiver receiver;
	HashSet<String> pendingPackages;
	Handler handler;
	public AddOnHost addOnHost;

	private AddOnManager(Context ctx) {
		context = ctx.getApplicationContext();
		refresh();

		Context c = context;
		// Without support the manager keeps the component list built by refresh and never listens
		// for package changes.
		if (!isSupported()) {
			return;
		}

		pendingPackages = new HashSet<String>();
		handler = new ServiceHandler2(this, Looper.getMainLooper());
		receiver = new AddOnReceiver(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		filter.addDataScheme("package");
		c.registerReceiver(receiver, filter);
	}

	public static Intent getLaunchIntent(Context ctx, String packageName) {
		Intent intent = null;
		// Returns null for an empty name or when the package has no activity for the action.
		// Otherwise the first match is targeted explicitly, with FLAG_ACTIVITY_NEW_TASK so it can
		// start from a non-activity context.
		if (!TextUtils.isEmpty(packageName)) {
			PackageManager pm = ctx.getPackageManager();
			Intent i = new Intent("com.lorsaza.gphone.aDataOnOff.AddOn.BatteryIcon");
			i.setPackage(packageName);
			List<ResolveInfo> lst = pm.queryIntentActivities(i, 0);
			if (lst != null && lst.size() != 0) {
				ResolveInfo ri = lst.get(0);
				intent = new Intent(i);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
			}
		}
		return intent;
	}

	public static AddOnManager getInstance(Context ctx) {
		// ctx is used only by the call that creates the instance; later calls return that instance
		// whatever context they pass.
		if (ins == null) {
			synchronized (AddOnManager.class) {
				if (ins == null) {
					ins = new AddOnManager(ctx);
				}
			}
		}
		return ins;
	}

	/** Remembers a changed package and (re)schedules the pending package check. */
	static void queuePackageUpdate(AddOnManager manager, String packageName) {
		if (manager.handler != null) {
			// Removing the pending message first restarts the one-second delay. A burst of package
			// events therefore yields one message 103, one second after the last event.
			manager.handler.removeMessages(103);
			manager.pendingPackages.add(packageName);
			manager.handler.sendEmptyMessageDelayed(103, 1000L);
		}
	}

	private HashSet<ComponentName> queryAddOnComponents() {
		HashSet<ComponentName> mSet;
		if (isSupported()) {
			PackageManager pm = context.getPackageManager();
			Intent i = new Intent("com.lorsaza.gphone.aDataOnOff.AddOn.BatteryIcon");
			// GET_DISABLED_COMPONENTS includes disabled services as well. Entries lacking service
			// info, package or class name are skipped, and duplicates collapse in the set.
			List<ResolveInfo> lst = pm.queryIntentServices(i, PackageManager.GET_DISABLED_COMPONENTS);
			if (lst == null) {
				mSet = new HashSet<ComponentName>();
			} else {
				mSet = new HashSet<ComponentName>(lst.size());
				for (ResolveInfo ri : lst) {
					if (ri.serviceInfo == null || ri.serviceInfo.packageName == null || ri.serviceInfo.name == null) {
						continue;
					}
					mSet.add(new ComponentName(ri.serviceInfo.packageName, ri.serviceInfo.name));
				}
			}
		} else {
			mSet = new HashSet<ComponentName>();
		}
		return mSet;
	}

	final void refresh() {
		PackageManager pm = context.getPackageManager();

		components = new ArrayList<ComponentName>(queryAddOnComponents());
		infos = new HashMap<ComponentName, ServiceAddon>(components.size());
		HashSet<ComponentName> mRemove = new HashSet<ComponentName>();
		for (ComponentName c : components) {
			ServiceAddon sa = new ServiceAddon(context, pm, c);
			// A component is kept only if ServiceAddon produced a component and its
			// protocolVersion passes isValidFactoryId, which accepts only 1.
			if (sa.component == null || !AddOnHost.isValidFactoryId(sa.protocolVersion)) {
				mRemove.add(c);
			} else {
				infos.put(c, sa);
			}
		}
		if (mRemove.size() > 0) {
			for (ComponentName c : mRemove) {
				components.remove(c);
			}
		}
		// The package ranges built below are correct only if this sort leaves each package's
		// components next to each other.
		Collections.sort(components, new ComponentComparator(this));

		packageFirstIndex = new HashMap<String, Integer>();
		packageLastIndex = new HashMap<String, Integer>();
		packageNames = new ArrayList<String>();

		// Walks the sorted list once. A new package name records its first index and closes the
		// previous package at i - 1, and the last package is closed after the loop. Example: [a/X,
		// a/Y, b/Z] gives first a=0, last a=1, first b=2, last b=2 and packageNames [a, b].
		String lastPackageName = null;
		int lastPkgStart = 0;
		for (int i = 0; i < components.size(); ++i) {
			ComponentName componentName = components.get(i);
			String pn = componentName.getPackageName();
			if (lastPackageName == null || !lastPackageName.equals(pn)) {
				packageFirstIndex.put(pn, i);
				if (lastPackageName != null) {
					packageLastIndex.put(lastPackageName, i - 1);
				}
				packageNames.add(pn);
			} else {
				pn = lastPackageName;
			}
			lastPkgStart = i;
			lastPackageName = pn;
		}
		if (lastPackageName != null) {
			packageLastIndex.put(lastPackageName, lastPkgStart);
		}
	}

	/**
	 * Checks the queued packages; if any of them is or provides an add-on,
	 * reloads the add-on list and broadcasts {@link #ACTION_ADD_ON_UPDATED}.
	 */
	static void processPendingPackages(AddOnManager manager) {
		boolean changed = false;
		// The loop stops at the first package that either already provides add-ons or now resolves
		// add-on services. The whole pending set is then cleared, including names not yet checked.
		if (manager.pendingPackages.size() > 0) {
			Iterator<String> iterator = manager.pendingPackages.iterator();
			while (iterator.hasNext()) {
				String pkg = iterator.next();
				// A package already in packageNames counts as changed without a query, which also
				// covers its removal.
				if (manager.packageNames.contains(pkg)) {
					changed = true;
					break;
				}
				PackageManager pm = manager.context.getPackageManager();
				Intent i = new Intent("com.lorsaza.gphone.aDataOnOff.AddOn.BatteryIcon");
				i.setPackage(pkg);
				List<ResolveInfo> lst = null;
				try {
					lst = pm.queryIntentServices(i, PackageManager.GET_DISABLED_COMPONENTS);
				} catch (Exception e) {
					// treated as a package without add-on services
				}
				if (lst != null && lst.size() > 0) {
					changed = true;
					break;
				}
			}
			manager.pendingPackages.clear();
		}
		if (changed) {
			manager.refresh();
			LocalBroadcastManager.getInstance(manager.context).sendBroadcast(new Intent(ACTION_ADD_ON_UPDATED));
		}
	}

	public final ComponentName findComponent(String addonFqcn) {
		// Returns null for a string ComponentName cannot parse, or for a component absent from
		// infos because it failed the checks in refresh.
		ComponentName compo = ComponentName.unflattenFromString(addonFqcn);
		if (compo == null || infos.get(compo) == null) {
			return null;
		}
		return compo;
	}

	public final ServiceAddon getInfo(ComponentName compo) {
		return infos.get(compo);
	}

	public final void sendToAddOn(ComponentName compo, boolean shutdown) {
		// Does nothing without support or once addOnHost is null, which is also the state after a
		// shutdown call.
		if (!isSupported() || addOnHost == null) {
			return;
		}

		AddOnHost host = addOnHost;
		if (host.isAvailable()) {
			if (compo != null) {
				// As in AddOnHost.send, an unknown component replaces all current connections
				// before an empty Bundle is sent as a ServiceCall.
				if (!host.connections.containsKey(compo)) {
					host.switchConnection(compo);
				}
				Bundle b = new Bundle();
				host.sendRequest(compo, new ServiceCall(host, b));
			}
			if (shutdown) {
				// The ShutdownTask runs one second later on the host's worker thread. The manager
				// drops its reference right away, whether or not the host was still available.
				host.workHandler.postDelayed(new ShutdownTask(host), 1000L);
			}
		}
		if (shutdown) {
			addOnHost = null;
		}
	}

	public final ArrayList<ComponentName> getComponentsForPackage(String pkg) {
		// Missing map entries become -1, so an unknown package returns null rather than an empty
		// list. A known package yields its components in sorted order.
		int startIdx = packageFirstIndex.get(pkg) == null ? -1 : packageFirstIndex.get(pkg);
		int endIdx = packageLastIndex.get(pkg) == null ? -1 : packageLastIndex.get(pkg);
		ArrayList<ComponentName> coms;
		if (startIdx < 0 || endIdx < 0 || endIdx < startIdx || startIdx >= components.size() || endIdx >= components.size()) {
			coms = null;
		} else {
			coms = new ArrayList<ComponentName>(endIdx - startIdx + 1);
			for (int i = startIdx; i <= endIdx; ++i) {
				coms.add(components.get(i));
			}
		}
		return coms;
	}

	public static boolean isSupported() {
		return BaseServiceHelper.isJellyBeanOrLater() && DontKillMeSrvc.shouldRun(AppContext.getContext());
	}
}
