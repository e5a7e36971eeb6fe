/*
 * Lists running processes through RunningServicesAdapter, which is built after loader is updated.
 * Tapping a row opens a dialog whose first entry is the process label and whose other entries are
 * its services; a ServicePickListener built with the same service list handles the choice.
 * pickAllServices returns three arrays of equal length, indexed alike, then finishes the activity.
 * The foreground-only checkbox sets foregroundOnly and makes the adapter reload its items.
 */
package com.lorsaza.gphone.aDataOnOff.wa;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.util.ArrayList;

import unnamed.ActivityDelegate;
import unnamed.BaseListActivity;
import unnamed.RunningProcessesModel;
import unnamed.RunningServiceHolder;
import unnamed.RunningServicesAdapter;
import unnamed.RunningServicesLoader;
import unnamed.ServicePickListener;
import unnamed.TimedRunnable;

/**
 * Picks a running service (or all of an app's services) for the white list; the result carries
 * parallel package, class and flag arrays.
 */
public final class RunServiceWnd extends BaseListActivity {
	/**
	 * The three result arrays share indices, so element i of each describes the same service.
	 */
	public static final String EXTRA_PACKAGE_NAMES = "package_names";
	public static final String EXTRA_CLASS_NAMES = "class_names";
	public static final String EXTRA_FLAGS = "flags";

	/**
	 * Created with the activity, updated in onCreate and handed to other code through getLoader.
	 */
	private final RunningServicesLoader loader = new RunningServicesLoader();
	/**
	 * False until the checkbox is checked; other code reads it through isForegroundOnly.
	 */
	private boolean foregroundOnly;
	private RunningServicesAdapter adapter;

	public static RunningServicesLoader getLoader(RunServiceWnd wnd) {
		return wnd.loader;
	}

	public static boolean isForegroundOnly(RunServiceWnd wnd) {
		return wnd.foregroundOnly;
	}

	/** Returns every service of the list; each flag tells whether that service runs in the foreground. */
	public static void pickAllServices(RunServiceWnd wnd, ArrayList services) {
		// An empty list still yields RESULT_OK, with three empty arrays; two services give arrays
		// of length 2.
		final int n = services.size();
		final String[] pkgs = new String[n];
		final String[] classes = new String[n];
		final boolean[] flags = new boolean[n];
		for (int i = 0; i < n; i++) {
			final ComponentName c = ((RunningServiceHolder) services.get(i)).runningInfo.service;
			pkgs[i] = c.getPackageName();
			classes[i] = c.getClassName();
			// Each flag is copied from that service's runningInfo.foreground, in the same position
			// as its names.
			flags[i] = ((RunningServiceHolder) services.get(i)).runningInfo.foreground;
		}
		wnd.setResult(RESULT_OK, new Intent().putExtra(EXTRA_PACKAGE_NAMES, pkgs)
				.putExtra(EXTRA_CLASS_NAMES, classes).putExtra(EXTRA_FLAGS, flags));
		wnd.finish();
	}

	@Override
	public ActivityDelegate createDelegate() {
		return null;
	}

	@Override
	public void onFrame(TimedRunnable r, long delayMillis) {
		// Nothing is posted once the activity is finishing, so no runnable is queued on the list
		// view after finish().
		if (!isFinishing()) {
			getListView().postDelayed(r, delayMillis);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.run_service_wnd);
		// The loader is updated before the adapter is created and attached to the list.
		loader.update(this);
		adapter = new RunningServicesAdapter(this, this);
		setListAdapter(adapter);
		((CheckBox) findViewById(R.id.foreground_only)).setOnCheckedChangeListener(
				new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton button, boolean checked) {
						foregroundOnly = checked;
						// The adapter reloads its items under the new flag before
						// notifyDataSetChanged redraws the list.
						RunningServicesAdapter.reloadItems(adapter);
						adapter.notifyDataSetChanged();
					}
				});
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		final RunningProcessesModel model = (RunningProcessesModel) adapter.getItem(position);
		// A null item ends the click without showing a dialog.
		if (model == null) {
			return;
		}
		// The dialog rows and the listener both index this one list, so row i+1 always means
		// services.get(i).
		final ArrayList<RunningServiceHolder> services = new ArrayList<RunningServiceHolder>(model.appProcesses);
		// One extra slot holds the process label in row 0; two services, for example, give three
		// rows.
		final CharSequence[] rows = new CharSequence[services.size() + 1];
		rows[0] = model.label;
		for (int i = 0; i < services.size(); i++) {
			final RunningServiceHolder holder = services.get(i);
			// A service without a label is shown by its short class name.
			rows[i + 1] = holder.label != null ? holder.label : holder.runningInfo.service.getShortClassName();
		}
		new AlertDialog.Builder(this).setTitle(R.string.bl_running_services)
				.setItems(rows, new ServicePickListener(this, services)).show();
	}
}
