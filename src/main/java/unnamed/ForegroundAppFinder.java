/*
 * Finds which app package is in the foreground, picking a method by platform level: the top
 * activity of running tasks below API 21, otherwise a foreground process list or usage statistics
 * where ProcessLimits reports support, else a scan of running app processes. start stores the
 * application context and listener and starts an ActivityChangedHandler timer; stop clears the
 * handler's pending work and all references. Both are synchronized on the instance, and isStarted
 * depends only on the listener being non-null.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ForegroundAppFinder {
	static long pollInterval = 500;

	private static long timeout = 1500;
	Context context;
	StringCallback listener;
	private ActivityManager activityManager;
	private ActivityChangedHandler handler;
	private boolean useProcessList;
	String foregroundPackage;

	public static ForegroundAppFinder getInstance() {
		return SharedHolder2.instance;
	}

	/**
	 * Asks for at most two tasks; any failure, such as a missing permission, yields null rather
	 * than an exception.
	 */
	private static List<ActivityManager.RunningTaskInfo> getRunningTaskList(ActivityManager am) {
		List<ActivityManager.RunningTaskInfo> list = null;
		try {
			list = am.getRunningTasks(2);
		} catch (Throwable r) {
		}
		return list;
	}

	/**
	 * Takes the first process that is foreground with reason code 0 and the reflected state 2, and
	 * stops there even if it lists no packages; any failure returns null.
	 */
	private static String findForegroundPackage(ActivityManager am) {
		String foreground = null;
		try {
			final List<ActivityManager.RunningAppProcessInfo> plist = am.getRunningAppProcesses();
			if (plist != null)
				for (final ActivityManager.RunningAppProcessInfo app : plist) {
					if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && app.importanceReasonCode == 0
							&& ProcessInfoReflector.getProcessState(app) == 2) {
						if (app.pkgList != null) {
							final int len = app.pkgList.length;
							// With one package it is the answer; with several, the one named like
							// the process wins, and failing that the last entry.
							if (len == 1)
								foreground = app.pkgList[0];

							// prefer the package whose name matches the process name
							if (null == foreground && len > 1)
								for (final String pkg : app.pkgList)
									if (pkg != null && pkg.equals(app.processName)) {
										foreground = pkg;
										break;
									}

							if (null == foreground && len > 0)
								foreground = app.pkgList[len -1];
						}

						break;
					}
				}

		} catch (Throwable t) {
		}

		return foreground;
	}

	/**
	 * The service is looked up once and then reused.
	 */
	private ActivityManager getActivityManager(Context ctx) {
		if (this.activityManager == null)
			this.activityManager = (ActivityManager) ctx
					.getSystemService(Context.ACTIVITY_SERVICE);

		return this.activityManager;
	}

	/**
	 * Uses the top activity of the first task with running activities; if none has any, the last
	 * task's top activity is returned, and null when there are no tasks.
	 */
	final ComponentName getTopActivity(Context ctx) {
		ActivityManager am = this.getActivityManager(ctx);
		List<ActivityManager.RunningTaskInfo> taskList = getRunningTaskList(am);

		ComponentName top = null;

		final int taskCount = (null == taskList ? 0 : taskList.size());
		if (taskCount > 0)
			for (ActivityManager.RunningTaskInfo task : taskList) {
				top = task.topActivity;
				if (task.numRunning != 0)
					break; // topmost
			}

		return top;
	}

	/**
	 * Calls after the first have no effect until stop runs; the application context is kept so
	 * that a passed activity is not retained.
	 */
	public final void start(Context context, StringCallback listener) {
		synchronized (this) {
			if (!this.isStarted()) {
				this.context = context.getApplicationContext();
				this.listener = listener;
				this.foregroundPackage = null;
				this.handler = new ActivityChangedHandler(this);
				this.handler.resetTimer();
			}
		}
	}

	final String getCurrentPackage(Context context) {
		String current = null;
		if (Build.VERSION.SDK_INT < 21) {
			ComponentName name = getTopActivity(context);
			if (name != null)
				current = name.getPackageName();
		} else if (ProcessLimits.isSupported()) {
			// When several foreground processes are reported, the minimum under ProcessComparator
			// is chosen.
			if (this.useProcessList) {
				List<AndroidAppProcess> processes = AndroidProcesses.getRunningForegroundApps(context);
				if (processes.size() > 0) {
					AndroidAppProcess fg = null;
					if (processes.size() > 1)
						fg = Collections.min(processes, new ProcessComparator());
					else
						fg = processes.get(0);

					if (fg != null)
						current = fg.getPackageName();
				}

			} else
				current = UsageStatsHelper.getForegroundApp(context);

		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			current = findForegroundPackage(this.getActivityManager(context));

		return current;
	}

	final boolean isStarted() {
		return this.listener != null;
	}

	/**
	 * Afterwards isStarted is false, so a later start sets everything up again.
	 */
	public final void stop() {
		synchronized (this) {
			if (this.isStarted()) {
				if (this.handler != null) {
					final ActivityChangedHandler h = this.handler;
					// Pending work on the worker handler goes first, then the handler's own
					// messages, before the references are dropped.
					if (h.workerHandler != null) {
						h.workerHandler.removeCallbacksAndMessages(null);
						h.workerHandler = null;
					}
					h.removeCallbacksAndMessages(null);
					this.handler = null;
				}

				this.context = null;
				this.listener = null;
				this.foregroundPackage = null;
			}
		}
	}


}
