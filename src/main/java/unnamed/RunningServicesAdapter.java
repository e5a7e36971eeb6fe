/*
 * Feeds a list view with running processes taken from the window's loader. It can keep only
 * processes with at least one foreground service. Each row shows the app icon, label, category and
 * time since the entry's start. The list is copied into the adapter at construction and again on
 * reloadItems, and rows are filled while holding the loader's lock.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.wa.RunServiceWnd;

import java.util.ArrayList;

public final class RunningServicesAdapter extends BaseAdapter {
	private StringBuilder timeBuilder;
	private LayoutInflater inflater;
	private PackageManager packageManager;
	/**
	 * Filtered copy of the loader's list; getView and getEntry positions index into this, not into
	 * the loader's list.
	 */
	private ArrayList<RunningProcessesModel> items;
	final RunServiceWnd serviceWnd;
	/**
	 * Read once here so setElapsedText can pick its clock without checking the build each time.
	 */
	private int sdkVersion;

	public RunningServicesAdapter(RunServiceWnd act, Context context) {
		super();
		this.serviceWnd = act;
		this.inflater = LayoutInflater.from(context);
		packageManager = context.getPackageManager();
		timeBuilder = new StringBuilder(32);
		sdkVersion = Build.VERSION.SDK_INT;
		items = new ArrayList<RunningProcessesModel>(32);
		// Fills items at construction, so the adapter has rows before any reloadItems call.
		loadItems();
	}

	private void loadItems() {
		ArrayList<RunningProcessesModel> list = RunServiceWnd.getLoader(serviceWnd).getProcesses();

		items.clear();
		// A null or empty loader list leaves items empty, because it was cleared just above.
		if (list != null && list.size() > 0) {
			if (RunServiceWnd.isForegroundOnly(serviceWnd)) {
				boolean found;
				
				// select only foreground processes
				for (RunningProcessesModel model : list) {
					found = false;
					if (model.appProcesses != null) {
						// check if running info has foreground flag
						for (RunningServiceHolder holder : model.appProcesses) {
							// One foreground service is enough to keep the whole model; holders
							// with a null runningInfo never count.
							if (holder.runningInfo != null && holder.runningInfo.foreground) {
								found = true;
								break;
							}
						}
					}
					if (found) {
						items.add(model);
					}
				}
			} else {
				items.addAll(list);
			}
		}
	}
	
	private void setElapsedText(TextView view, RunningProcessesModel model) {
		String tx;
		
		// A negative cacheSize means no start time. The field is set to "" so a recycled row does
		// not keep another entry's time.
		if (model.cacheSize >= 0) {
			// On SDK 8 and below this uses uptimeMillis, otherwise elapsedRealtime, so cacheSize (the start time)
			// must come from the same clock. For example, now = 125000 and cacheSize = 5000 give
			// 120 s, shown as "02:00".
			long now = sdkVersion <= 8 ? SystemClock.uptimeMillis() : SystemClock.elapsedRealtime();
			
			tx = DateUtils.formatElapsedTime(timeBuilder, (now - model.cacheSize) / 1000);
		} else {
			tx = "";
		}
		view.setText(tx);
	}
	
	/**
	 * Static bridges to the private methods. loadItems does not notify observers, so the list
	 * redraws only after a separate notifyDataSetChanged.
	 */
	public static void reloadItems(RunningServicesAdapter adapter) {
		adapter.loadItems();
	}

	public static void updateElapsedText(RunningServicesAdapter adapter, TextView view, RunningProcessesModel model) {
		adapter.setElapsedText(view, model);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public final long getItemId(int position) {
		// Positions double as ids, so an id refers to another process once items is reloaded.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RunningProcessesModel model;
		RunServiceViewHolder holder;
		
		// Child views are looked up only for newly inflated rows; recycled rows reuse the holder
		// stored in the view tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.run_service_item, parent, false);
			holder = new RunServiceViewHolder(serviceWnd, (byte) 0);
			convertView.setTag(holder);
			holder.iconView = (ImageView)ViewUtils.findView(convertView, R.id.icon);
			// The holder fields map as follows: R.id.name gets the label, R.id.info the category,
			// and R.id.time the elapsed time.
			holder.statusView = (TextView)ViewUtils.findView(convertView, R.id.name);
			holder.timeView = (TextView)ViewUtils.findView(convertView, R.id.info);
			holder.nameView = (TextView)ViewUtils.findView(convertView, R.id.time);
		} else {
			holder = (RunServiceViewHolder)convertView.getTag();
		}
		// Reading the entry and updating its memory happen under the loader's lock object,
		// alongside any other code that takes that lock.
		synchronized (RunServiceWnd.getLoader(serviceWnd).lock) {
			model = getEntry(position);
			if (model != null) {
				model.updateMemory(serviceWnd);
				PackageItemInfo packageInfo = model.itemInfo;
				// Without package info the icon is cleared, so a recycled row does not show
				// another app's icon.
				holder.iconView.setImageDrawable(packageInfo != null ? packageInfo.loadIcon(packageManager) : null);
				holder.statusView.setText(model.label);
				holder.timeView.setText(model.category);
				setElapsedText(holder.nameView, model);
			}
		}
		return convertView;
	}

	@Override
	public final boolean isEmpty() {
		// Reports empty while the loader is not loaded, whatever items holds.
		return !RunServiceWnd.getLoader(serviceWnd).isLoaded()
				|| items.size() == 0;
	}

	public final RunningProcessesModel getEntry(int position) {
		// Out-of-range positions give null instead of throwing, and getView then leaves that row's
		// views as they were.
		return position >= 0 && position < items.size() ? items.get(position) : null;
	}
}
