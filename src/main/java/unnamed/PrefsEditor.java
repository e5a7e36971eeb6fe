package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Key/value preferences kept as one JSON object in a file (see {@link JsonFileStore}). Values
 * are read from memory; commit() writes the file now, apply() and save() on the writer thread.
 */
public class PrefsEditor extends JsonFileStore {
	private static final String KEY_VERSION = "_ver";
	private final JSONObject data;

	public PrefsEditor(Context context, String dir, String name) {
		super(context, dir, name);
		JSONObject loaded = load();
		data = loaded == null ? new JSONObject() : loaded;
	}

	/** The version the store was written with; 0 for a new store. */
	public synchronized int getVersion() {
		return data.optInt(KEY_VERSION, 0);
	}

	public synchronized boolean hasKey(String key) {
		return data.has(key);
	}

	public boolean isStored(String key) {
		return hasKey(key);
	}

	public synchronized int getInt(String key, int def) {
		return data.optInt(key, def);
	}

	public synchronized long getLong(String key) {
		return data.optLong(key, 0L);
	}

	/** A stored list comes back as an ArrayList. */
	public synchronized Object getObject(String key, Object def) {
		Object value = data.opt(key);
		if (value == null) {
			return def;
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			ArrayList<Object> list = new ArrayList<Object>(array.length());
			for (int i = 0; i < array.length(); i++) {
				list.add(array.opt(i));
			}
			return list;
		}
		return value;
	}

	@SuppressWarnings("rawtypes")
	public List getList(String key, ArrayList def) {
		return (List) getObject(key, def);
	}

	public void putInt(String key, int value) {
		put(key, value);
	}

	public void putLong(String key, long value) {
		put(key, value);
	}

	public void putString(String key, String value) {
		put(key, value);
	}

	public void putObject(String key, Object value) {
		put(key, value);
	}

	/** A collection is stored as a JSON array. */
	public synchronized void put(String key, Object value) {
		try {
			data.put(key, value instanceof Collection ? new JSONArray((Collection<?>) value) : value);
		} catch (JSONException e) {
			Logger2.log(BaseApplication.getInstance(), "PrefsEditor.put " + key, e);
		}
	}

	public synchronized void remove(String key) {
		data.remove(key);
	}

	public synchronized boolean commit() {
		return save(data);
	}

	public synchronized void apply() {
		JsonFileHandler.getInstance().saveAsync(this, data);
	}

	public void save() {
		apply();
	}
}
