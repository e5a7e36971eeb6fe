/*
 * Models one running process as a node in a process tree, with its services keyed by component and
 * its child nodes in a SparseArray. updateService merges a RunningServiceInfo into a per-service
 * holder and reports whether anything shown changed. updateChildren walks the subtree, setting
 * each child's parent and sort order and loading its label. collectProcesses flattens the
 * descendants into lists.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.SparseArray;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class ProcessNode extends AppInfo {
	RunningProcessesModel stats;
	boolean isStarted;
	boolean isForeground;
	boolean isDirty;
	final int uid;
	public final String packageName2;
	long lastActiveTime;
	int serviceCount;
	int importance;
	int lastChildCount;
	ActivityManager.RunningAppProcessInfo processInfo;
	ProcessNode parent;

	/**
	 * Keying by ComponentName lets repeated updates for the same service reuse one holder.
	 */
	final HashMap<ComponentName, RunningServiceHolder> services = new HashMap<ComponentName, RunningServiceHolder>();
	final SparseArray<ProcessNode> childProcesses = new SparseArray<ProcessNode>();

	public ProcessNode(Context ctx, int uid, String pkgName2) {
		super(true);
		this.category = ctx.getResources().getString(R.string.service_process_name, pkgName2);
		this.uid = uid;
		this.packageName2 = pkgName2;
	}

	final void loadLabel(PackageManager pm) {
		// A non-null packageName marks the label as already loaded; it holds the label text, not a
		// package name.
		if (null != this.packageName) {
			return;
		}
		ApplicationInfo appInfo;
		try {
			appInfo = pm.getApplicationInfo(packageName2, 0);
			// The named package is used only when its uid matches this node's uid; otherwise the
			// search moves on to the packages owned by that uid.
			if (appInfo.uid == uid) {
				this.label = appInfo.loadLabel(pm);
				this.packageName = label.toString();
				this.itemInfo = appInfo;
				return;
			}
		} catch (NameNotFoundException e) {
		}
		final String[] pkgs = pm.getPackagesForUid(uid);
		// A uid that owns exactly one package takes that package's label.
		if (pkgs.length == 1) {
			try {
				appInfo = pm.getApplicationInfo(pkgs[0], 0);
				this.label = appInfo.loadLabel(pm);
				this.packageName = label.toString();
				this.itemInfo = appInfo;
				return;
			} catch (NameNotFoundException e) {
			}
		}
		// When several packages share the uid, the first one that declares a sharedUserLabel
		// resolving to text supplies the label.
		for (final String pkg : pkgs) {
			try {
				final PackageInfo pi = pm.getPackageInfo(pkg, 0);
				if (0 != pi.sharedUserLabel) {
					final CharSequence sharedLabel = pm.getText(pkg, pi.sharedUserLabel, pi.applicationInfo);
					if (null != sharedLabel) {
						this.label = sharedLabel;
						this.packageName = sharedLabel.toString();
						this.itemInfo = pi.applicationInfo;
						return;
					}
				}
			} catch (NameNotFoundException e) {
			}
		}
		// The next fallback takes the application of whichever service the HashMap iterator
		// returns first.
		final RunningServiceHolder holder = services.size() > 0 ? services.values().iterator().next() : null;
		if (null != holder && null != holder.serviceInfo) {
			this.itemInfo = holder.serviceInfo.applicationInfo;
			this.label = itemInfo.loadLabel(pm);
			this.packageName = label.toString();
			return;
		}
		// As a last resort the uid's first package is tried; if that fails, label and packageName
		// stay unset, so the next call searches again.
		try {
			appInfo = pm.getApplicationInfo(pkgs[0], 0);
			this.label = appInfo.loadLabel(pm);
			this.packageName = label.toString();
			this.itemInfo = appInfo;
		} catch (NameNotFoundException e) {
		}
	}

	final void collectProcesses(ArrayList<AppInfo> procs, ArrayList<ProcessNode> merged) {
		final int cc = childProcesses.size();

		// Each child is added after its own descendants, so a grandchild comes before its parent
		// in procs; merged receives only nodes whose serviceCount is above zero.
		for (int ix = 0; ix < cc; ++ix) {
			final ProcessNode cpn = childProcesses.valueAt(ix);
			cpn.collectProcesses(procs, merged);
			procs.add(cpn);
			if (cpn.serviceCount > 0) {
				merged.add(cpn);
			}
		}
	}

	final boolean updateService(Context ctx, ActivityManager.RunningServiceInfo rsi) {
		final PackageManager pm = ctx.getPackageManager();
		boolean anyChanged = false;
		RunningServiceHolder holder = services.get(rsi.service);

		// A first-seen service always gets a holder and counts as a change, even when its
		// ServiceInfo lookup fails and serviceInfo and label stay null.
		if (null == holder) {
			holder = new RunningServiceHolder();
			holder.runningInfo = rsi;
			try {
				holder.serviceInfo = pm.getServiceInfo(rsi.service, 0);
				holder.label = PackageScanner.loadServiceLabel(pm, holder.runningInfo.service.getClassName(),
						holder.serviceInfo);
				holder.itemInfo = holder.serviceInfo.applicationInfo;
			} catch (NameNotFoundException e) {
			}
			this.packageName = null != this.label ? this.label.toString() : null;
			services.put(rsi.service, holder);
			anyChanged = true;
		}

		holder.sortOrder = sortOrder;
		holder.runningInfo = rsi;
		// For example, restarting 0 with activeSince 5000 gives 5000, while any nonzero restarting
		// gives -1, so a service that enters a restart reports a change.
		final long cacheSize = rsi.restarting == 0 ? rsi.activeSince : -1;
		if (holder.cacheSize != cacheSize) {
			holder.cacheSize = cacheSize;
			anyChanged = true;
		}

		// compute client process
		if (null == rsi.clientPackage || 0 == rsi.clientLabel) {
			if (!holder.active) {
				holder.active = true;
				anyChanged = true;
			}
			holder.category = ctx.getResources().getString(R.string.service_started_by_app);
		} else {
			if (holder.active) {
				holder.active = false;
				anyChanged = true;
			}
			try {
				final String clientName = pm.getResourcesForApplication(rsi.clientPackage).getString(rsi.clientLabel);
				holder.category = ctx.getResources().getString(R.string.service_client_name, clientName);
			} catch (NameNotFoundException e) {
				holder.category = null;
			}
		}

		return anyChanged;
	}

	final boolean updateChildren(Context ctx, PackageManager pm, int sortOrder) {
		boolean anyChanged = false;
		final int childCount = childProcesses.size();
		for (int ix = 0; ix < childCount; ++ix) {
			final ProcessNode child = childProcesses.valueAt(ix);
			// Reassigning the parent on every pass makes a child that was moved under this node
			// report a change.
			if (child.parent != this) {
				child.parent = this;
				anyChanged = true;
			}
			child.sortOrder = sortOrder;
			child.loadLabel(pm);
			// The |= keeps any change already found, and the recursion covers the whole subtree.
			anyChanged |= child.updateChildren(ctx, pm, sortOrder);
		}
		// A different child count counts as a change even when each remaining child is unchanged,
		// for example 3 children last time and 2 now.
		if (lastChildCount != childCount) {
			lastChildCount = childCount;
			anyChanged = true;
		}
		return anyChanged;
	}
}
