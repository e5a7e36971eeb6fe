/*
 * Keeps the notification action-button setup: a map from each action summary to its StatusInfo,
 * built from two parallel resource arrays and filtered by per-action capability checks, plus an
 * ordered list of selected summaries. Preference keys come from buildKey and buildInstanceKey,
 * which append instanceId when it is 0 or more so numbered instances keep separate settings. The
 * constructor and load read each button's locked flag and the saved selection order, and save
 * writes both back. setSelected and deselect keep a button's locked flag and its place in
 * selectedButtons in step.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.support.v4.util.ArrayMap;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;

/**
 * <pre>
 * 알림창에서 사용할 액션 버튼 설정
 * </pre>
 *
 */
public final class ActionButtonSettings {
	/**
	 * key: {@link NotyActions} id
	 */
	public ArrayMap<String, StatusInfo> actionButtons;
	/**
	 * 알림 창에 배치할 액션 버튼 정보
	 */
	public ArrayList<String> selectedButtons;
	/**
	 * 설정 정보에 대한 단순 참조. "commit"을 신중히 사용할 것
	 */
	public SharedPreferences preferences;
	/**
	 * 0-based 아이디. -1이면 0 버전임. 0 버전의 경우 prefs key 에 추가 postfix 없음
	 * */
	final private int instanceId;

	/**
	 * Scratch buffer shared by both key builders; each use happens inside synchronized(this) so
	 * concurrent calls cannot interleave their appends.
	 */
	final private StringBuffer localSb = new StringBuffer(64);

	/**
	 * Example: name "noti_action_btns", value "abc", instanceId 2 gives "noti_action_btnsabc2";
	 * with instanceId -1 it gives "noti_action_btnsabc".
	 */
	public String buildKey(final String name, final String value) {
		final String rt;
		synchronized (this) {
			localSb.setLength(0);
			localSb.append(name).append(value);
			if (instanceId >= 0)
				localSb.append(instanceId);
			rt = localSb.toString();
		}
		return rt;
	}

	/**
	 * For instanceId -1 the name is returned unchanged; for instanceId 0 the result is name
	 * followed by "0".
	 */
	public String buildInstanceKey(final String name) {
		final String rt;
		synchronized (this) {
			if (instanceId >= 0) {
				localSb.setLength(0);
				localSb.append(name).append(instanceId);
				rt = localSb.toString();
			} else {
				rt = name;
			}
		}
		return rt;
	}

	/**
	 * Returns true at the first available button whose locked flag is false; an empty map gives
	 * false.
	 */
	public boolean hasDisabledButtons() {
		for (final StatusInfo info : actionButtons.values())
			if (!info.locked)
				return true;
		return false;
	}

	/**
	 * Keeps the saved order and skips summaries that no longer have an entry in actionButtons.
	 */
	public ArrayList<StatusInfo> getSelectedButtons() {
		final ArrayList<StatusInfo> rt = new ArrayList<StatusInfo>();
		StatusInfo info;
		for (final String summary : selectedButtons) {
			info = actionButtons.get(summary);
			if (info != null)
				rt.add(info);
		}
		return rt;
	}

	/**
	 * Unknown summaries are ignored; the contains check keeps a summary from being listed twice.
	 */
	public void setSelected(final String summary, final boolean selected) {
		final StatusInfo info = actionButtons.get(summary);
		if (info != null) {
			info.locked = selected;
			final boolean inList = selectedButtons.contains(summary);
			if (selected) {
				if (!inList)
					selectedButtons.add(summary);
			} else {
				if (inList)
					selectedButtons.remove(summary);
			}
		}
	}

	/**
	 * 선택하지 않도록 설정
	 * */
	public void deselect(final String summary) {
		// The summary must be a key of actionButtons, since info is used without a null check.
		final StatusInfo info = actionButtons.get(summary);
		info.locked = false;
		selectedButtons.remove(summary);
	}

	/**
	 * 디스크에 반영함. 디스크 쓰기를 동반하므로 과도한 호출 주의
	 * */
	@SuppressLint("CommitPrefEdits")
	public void save() {
		final SharedPreferences.Editor prefsEditor = preferences.edit();
		String key = buildInstanceKey("noti_action_btns_selected");
		final Collection<String> selected = selectedButtons;
		// An empty selection is written as a null value instead of an empty JSON array.
		if (selected != null && !selected.isEmpty()) {
			final Iterator<String> it = selected.iterator();
			final JSONArray arr = new JSONArray();
			while (it.hasNext()) {
				arr.put(it.next());
			}
			prefsEditor.putString(key, arr.toString());
		} else {
			prefsEditor.putString(key, null);
		}

		// Every available button's flag is stored under its own per-summary key.
		for (final StatusInfo info : actionButtons.values()) {
			prefsEditor.putBoolean(buildKey("noti_action_btns", info.summary),
					info.locked);
		}
		// apply queues the disk write in the background and does not wait for it.
		prefsEditor.apply();
	}

	/**
	 * 디스크에서 읽어옴. 디스크 읽기를 동반하므로 과도한 호출 주의
	 * @see #ActionButtonSettings(Context, SharedPreferences, int) 최초 생성자 참고
	 * */
	public void load(final Context ctxt) {
		final SharedPreferences prefs = preferences;
		String key;
		for (final StatusInfo info : actionButtons.values()) {
			// A missing value falls back to visible, the same default the constructor uses.
			info.locked = prefs.getBoolean(buildKey("noti_action_btns",
					info.summary), info.visible);
		}
		selectedButtons.clear();
		key = buildInstanceKey("noti_action_btns_selected");
		StatusInfo info;
		final ArrayList<String> list = PrefsUtil.getStringList(prefs, key);
		if (list != null) {
			final int cnt = list.size();
			for (int m = 0; m < cnt; ++m) {
				key = list.get(m);
				// Saved entries are kept in saved order only if that button is still available.
				if (actionButtons.containsKey(key)) {
					selectedButtons.add(key);
				}
			}
		} else {
			// With no saved list, selection follows the resource array order and takes only locked
			// buttons.
			final Resources res = ctxt.getResources();
			final String[] summaries = res.getStringArray(R.array.pref_noty_action_btns_values);
			for (final String summary : summaries) {
				info = actionButtons.get(summary);
				if (info != null && info.locked) {
					selectedButtons.add(summary);
				}
			}
		}
	}

	/**
	 * 0 버전에 대한 설정
	 * 설정값은 기본 {@link SharedPreferences preferences}로 부터 읽어서 처리함
	 * @param ctxt
	 */
	public ActionButtonSettings(final Context ctxt) {
		this(ctxt, PreferenceManager.getDefaultSharedPreferences(ctxt), -1);
	}

	/**
	 * <pre>
	 * 	설정을 디스크에서 읽어서 준비함
	 * </pre>
	 *
	 * @param instanceId 0-based 아이디. -1이면 0 버전임. 0 버전의 경우 prefs key 에 추가 postfix 없음
	 * **/
	public ActionButtonSettings(final Context ctxt,
			final SharedPreferences prefs, final int instanceId) {
		preferences = prefs;
		this.instanceId = instanceId;
		final Resources res = ctxt.getResources();
		// With no resources, actionButtons and selectedButtons stay null, so the other methods
		// need a fully built instance.
		if (res == null)
			return;
		final String[] summaries = res.getStringArray(R.array.pref_noty_action_btns_values);
		// summaries and titles are read at the same index n, so both arrays must be in the same
		// order; the loop length comes from titles.
		final String[] titles = res.getStringArray(R.array.pref_noty_action_btns);
		// Action ids whose buttons are shown and selected by default when nothing is stored.
		final HashSet<Integer> showOneMoreButtons = new HashSet<Integer>(8);
		showOneMoreButtons.add(1);
		showOneMoreButtons.add(3);
		showOneMoreButtons.add(4);
		showOneMoreButtons.add(5);
		showOneMoreButtons.add(101);
		showOneMoreButtons.add(105);
		int id;
		boolean add;
		StatusInfo info;
		final int cnt = titles.length;
		actionButtons = new ArrayMap<String, StatusInfo>(cnt);
		for (int n = 0; n < cnt; ++n) {
			add = true;
			final String summary = summaries[n];
			id = NotyActions.idOf(summary);
			// Listed ids are added only if their capability check passes; any other id is always
			// added.
			switch (id) {
			case 1:
			case 100:
				add = PrefWnd.canShowRooting(ctxt);
				break;
			case 2:
				add = PrefWnd.canShowDeviceManager();
				break;
			case 3:
			case 102:
				add = PrefWnd.canShowAppManager(ctxt);
				break;
			case 4:
				add = PrefWnd.canShowLaunchApps(ctxt);
				break;
			case 5:
				add = PrefWnd.canShowNetworks(ctxt);
				break;
			case 6:
			case 104:
				add = PrefWnd.canShowMediaManager(ctxt);
				break;
			case 7:
				add = PrefWnd.canShowOpenSettings(ctxt);
				break;
			case 8:
				add = PrefWnd.canShowOpenSettingsAlt(ctxt);
				break;
			case 11:
				add = Tethering.isTetheringSupported(AppContext.getInstance().getConnectivityManager());
				break;
			case 13:
				add = PrefWnd.canShowRandomLauncher(ctxt);
				break;
			case 14:
				add = PrefWnd.canShowRandomLauncherAlt(ctxt);
				break;
			case 15:
				add = PrefWnd.canShowUsbStorage(ctxt);
				break;
			case 16:
				add = PrefWnd.canShowNotiSettings(ctxt);
				break;
			case 17:
				add = PrefWnd.canShowGpsTac();
				break;
			case 18:
				add = PrefWnd.canShowTetheringSettings(ctxt);
				break;
			// network service
			case 101:
				add = NetworkToggles.canToggleMobileData(ctxt);
				break;
			case 103:
				add = NetworkToggles.canSetAirplaneMode(ctxt);
				break;
			case 111:
				add = NetworkToggles.hasGpsFeature(ctxt);
				break;
			case 112:
				add = BluetoothUtils.isBtAvailable();
				break;
			default:
				break;
			}

			if (add) {
				info = new StatusInfo();
				info.summary = summary;
				info.title = titles[n];
				// only the actions in showOneMoreButtons are selected by default
				info.visible = showOneMoreButtons.contains(id);
				// Ids 100 through 112 inclusive are marked enabled.
				info.enabled = (id >= 100 && id <= 112);
				// Example: id 3 with no stored value has visible true, so locked is true and the
				// button starts selected.
				info.locked = prefs.getBoolean(buildKey("noti_action_btns",
						info.summary), info.visible);
				actionButtons.put(summary, info);
			}
		}
		selectedButtons = new ArrayList<String>();
		String key = buildInstanceKey("noti_action_btns_selected");
		StatusInfo st;
		final ArrayList<String> list = PrefsUtil.getStringList(prefs, key);
		if (list != null) {
			// A copy of the keys, so removing matched entries leaves actionButtons untouched and a
			// summary repeated in the saved list is added once.
			final Set<String> knownIds = new HashSet<>(actionButtons.keySet());
			final int listCount = list.size();
			for (int m = 0; m < listCount; ++m) {
				key = list.get(m);
				// 저장된 순서대로, 알려진 항목만 추가
				if (knownIds.contains(key)) {
					selectedButtons.add(key);
					knownIds.remove(key);
				}
			}
			// 나머지 idlist 중 선택된 항목은 추가
			for (final String remaining : knownIds) {
				st = actionButtons.get(remaining);
				if (st != null && st.locked) {
					selectedButtons.add(remaining);
				}
			}
		} else {
			// No saved list: selection follows the resource array order, taking locked buttons
			// only.
			final int summariesLength = summaries.length;
			for (int n = 0; n < summariesLength; ++n) {
				final String summary = summaries[n];
				st = actionButtons.get(summary);
				if (st != null && st.locked) {
					selectedButtons.add(summary);
				}
			}
		}
	}
}
