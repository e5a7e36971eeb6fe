/*
 * Dialog for editing night time ranges, either once for the whole week or separately for each day.
 * times holds starts and ends as milliseconds after midnight, in pairs: day i at 2i and 2i+1 with
 * 0 as Sunday, and the single range at 0 and 1. fillList renders the current mode into a two-line
 * list, and a tap opens a range editor for that row's pair. confirm validates the ranges and hands
 * seven start and end values to the listener.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

final public class NightTimeDialog2 extends BaseDialog implements AdapterView.OnItemClickListener {
	Context context;
	DataReceiver listener;
	CheckBox weekdayMode;
	private ListView listView;
	private SimpleAdapter adapter;
	private ArrayList<HashMap<String, String>> listItems;
	long[] times;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prepareWindow();
		setContentView(R.layout.set_weekday_night_time_dlg);
		Window w = getWindow();
		w.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		WindowManager.LayoutParams lp = w.getAttributes();
		w.setAttributes(lp);

		boolean weekday = PrefWnd.isNightTimePerDay(context);
		times = PrefWnd.getNightTimes(context);
		weekdayMode = (CheckBox) findViewById(R.id.weekday_mode);
		// The checkbox shows the opposite of per-day mode: checked means one range for every day.
		weekdayMode.setChecked(!weekday);
		weekdayMode.setOnCheckedChangeListener(new ToggleCheckListener(this));
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(this);

		findViewById(R.id.btnConfirm).setOnClickListener(new ViewClickListener(this));
		findViewById(R.id.btnCancel).setOnClickListener(new DismissClickListener(this));

		fillList(weekday);
	}

	// Rejects per-day times where a day's start lies within five minutes of the previous day's end
	static void confirm(NightTimeDialog2 dialog) {
		final Context context = dialog.context;
		final boolean weekday = !dialog.weekdayMode.isChecked();

		if (weekday) {
			for (int i = 0; i < 7; ++i) {
				// Wraps so that Sunday's previous day is Saturday.
				final int prev = (i - 1 + 7) % 7;
				long prevEnd = dialog.times[prev * 2 + 1];
				// A previous range that does not cross midnight ends on the previous day, so it is
				// shifted back 24 hours. E.g. Monday 22:00-23:58 gives -120000, and a Tuesday
				// start of 00:02 (120000) is 240000 ms away, within 300000, so it is rejected.
				if (dialog.times[prev * 2 + 1] >= dialog.times[prev * 2]) {
					prevEnd -= 86400000L;
				}
				if (Math.abs(prevEnd - dialog.times[i * 2]) <= 300000L) {
					final String msg = context.getString(R.string.night_times_too_close_day,
							DateUtils.getDayOfWeekString((i + 1), DateUtils.LENGTH_LONG),
							DateUtils.getDayOfWeekString((prev + 1), DateUtils.LENGTH_LONG));
					new AlertDialog.Builder(context).setMessage(msg).setPositiveButton(android.R.string.ok, null).show();
					return;
				}
			}
		}

		long[] starts = new long[7];
		long[] ends = new long[7];
		if (weekday) {
			for (int i = 0; i < 7; ++i) {
				starts[i] = dialog.times[i * 2];
				ends[i] = dialog.times[i * 2 + 1];
			}
		} else {
			// In whole-week mode the single pair is copied to all seven days.
			for (int i = 0; i < 7; ++i) {
				starts[i] = dialog.times[0];
				ends[i] = dialog.times[1];
			}
		}
		dialog.dismiss();
		dialog.listener.onDataReceived(weekday, starts, ends);
	}

	static void refreshList(NightTimeDialog2 dialog, boolean weekday) {
		dialog.fillList(weekday);
	}

	private void fillList(boolean weekday) {
		final Context context = this.context;
		// The adapter is bound to this same list, so the list is cleared and refilled in place
		// rather than replaced.
		ArrayList<HashMap<String, String>> list = listItems;
		list.clear();

		if (weekday) {
			for (int i = 0; i < 7; ++i) {
				HashMap<String, String> map = new HashMap<String, String>(2);
				final String sDay = DateUtils.getDayOfWeekString((i + 1), DateUtils.LENGTH_LONG);
				map.put("l1", sDay);
				map.put("l2", formatTimeRange(context, i, times[i * 2], times[i * 2 + 1]));
				list.add(map);
			}
		} else {
			HashMap<String, String> map = new HashMap<String, String>(2);
			// getFirstDayOfWeek is 1-based, so fdow is 0-based and the label runs to the day
			// before it; e.g. a Monday-first locale gives Monday - Sunday.
			int fdow = Calendar.getInstance().getFirstDayOfWeek() - 1;
			final int ldow = (fdow - 1 + 7) % 7;
			map.put("l1", String.format("%s - %s",
					DateUtils.getDayOfWeekString((fdow + 1), DateUtils.LENGTH_LONG),
					DateUtils.getDayOfWeekString((ldow + 1), DateUtils.LENGTH_LONG)));
			map.put("l2", formatTimeRange(context, -1, times[0], times[1]));
			list.add(map);
		}

		SimpleAdapter adapter = this.adapter;
		if (null == adapter) {
			adapter = new SimpleAdapter(context, list, android.R.layout.simple_list_item_2,
					new String[] { "l1", "l2" }, new int[] { android.R.id.text1, android.R.id.text2 });
			listView.setAdapter(adapter);
			this.adapter = adapter;
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	NightTimeDialog2(Context ctx, DataReceiver listener) {
		super(ctx, ThemeResolver.getDialogTheme(ctx));
		context = ctx;
		this.listener = listener;
		// listItems must exist before onCreate calls fillList.
		listItems = new ArrayList<HashMap<String, String>>(7);
	}

	private static String formatTimeRange(Context context, int wd, long start, long end) {
		Calendar cal = Calendar.getInstance();
		DateFormat tf = android.text.format.DateFormat.getTimeFormat(context);

		// The stored milliseconds are cut down to hours and minutes, which are set on today's date
		// in both times.
		start /= 1000;
		cal.set(Calendar.HOUR_OF_DAY, (int) (start / 3600));
		cal.set(Calendar.MINUTE, (int) (start % 3600 / 60));
		Date dbg1 = cal.getTime();
		end /= 1000;
		cal.set(Calendar.HOUR_OF_DAY, (int) (end / 3600));
		cal.set(Calendar.MINUTE, (int) (end % 3600 / 60));
		Date dbg2 = cal.getTime();

		// A per-day range that ends before it starts crosses midnight, so the next day's short
		// name is appended, e.g. wd 5 with 23:00 and 07:00 gives something like 23:00 - 07:00,Sat.
		if (wd >= 0 && dbg2.getTime() < dbg1.getTime()) {
			wd = (wd + 1) % 7;
			final String sDay = DateUtils.getDayOfWeekString((wd + 1), DateUtils.LENGTH_MEDIUM);
			return String.format("%s - %s,%s", tf.format(dbg1), tf.format(dbg2), sDay);
		}
		return String.format("%s - %s", tf.format(dbg1), tf.format(dbg2));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (BaseTitleFragment.isActivityInvalid(context)) {
		} else {
			final Context context = NightTimeDialog2.this.context;
			// In whole-week mode the only row is position 0, which maps to the shared pair at 0
			// and 1.
			new NightTimeDialog(context, times[position * 2], times[position * 2 + 1],
					new TimeRangeCallback(NightTimeDialog2.this, position)).show();
		}
	}
}
