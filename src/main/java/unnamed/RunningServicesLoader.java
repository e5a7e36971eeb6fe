/*
 * update groups the activity manager's running services (at most 100) into ProcessNode entries,
 * then under lock replaces the process list with one RunningProcessesModel per node, linking node,
 * model and service holders both ways. getProcesses returns a copy taken under the same lock, so a
 * reader never sees a half-rebuilt list.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Builds the running-services picker's rows: one model per process, from the activity manager's
 * running services.
 */
public final class RunningServicesLoader {
	public final Object lock = new Object();
	private final ArrayList<RunningProcessesModel> processes = new ArrayList<RunningProcessesModel>();
	/**
	 * Becomes true when an update finishes; it is read without the lock.
	 */
	private boolean loaded;

	public ArrayList<RunningProcessesModel> getProcesses() {
		synchronized (lock) {
			return new ArrayList<RunningProcessesModel>(processes);
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void update(Context ctx) {
		final ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		final PackageManager pm = ctx.getPackageManager();
		final List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(100);
		final LinkedHashMap<String, ProcessNode> nodes = new LinkedHashMap<String, ProcessNode>();
		if (services != null) {
			for (ActivityManager.RunningServiceInfo rsi : services) {
				// Uid plus process name keys the map, so all services of one process share a node;
				// the linked map keeps the activity manager's order.
				final String key = rsi.uid + ":" + rsi.process;
				ProcessNode node = nodes.get(key);
				if (node == null) {
					node = new ProcessNode(ctx, rsi.uid, rsi.process);
					nodes.put(key, node);
				}
				node.updateService(ctx, rsi);
			}
		}
		synchronized (lock) {
			processes.clear();
			for (ProcessNode node : nodes.values()) {
				node.serviceCount = node.services.size();
				node.loadLabel(pm);
				final RunningProcessesModel model = new RunningProcessesModel();
				model.mainProcess = node;
				node.stats = model;
				for (RunningServiceHolder holder : node.services.values()) {
					holder.state = model;
					model.appProcesses.add(holder);
				}
				model.refreshDescription(ctx, false);
				model.updateMemory(ctx);
				processes.add(model);
			}
			loaded = true;
		}
	}
}
