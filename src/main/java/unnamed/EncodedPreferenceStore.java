/*
 * Keeps string preferences in converted form through a StringConverter. putEncodedString converts
 * a value and stages it in an editor created on first use, and getDecodedString reads a value and
 * converts it back. Nothing here commits or applies the editor.
 */
package unnamed;

import android.content.SharedPreferences;

public final class EncodedPreferenceStore {

	private final SharedPreferences prefs;
	private final StringConverter codec;
	/**
	 * Created on the first put and reused afterwards; staged writes stay here until someone
	 * commits or applies this editor.
	 */
	public SharedPreferences.Editor editor;

	public EncodedPreferenceStore(final SharedPreferences prefs, final StringConverter codec) {
		this.prefs = prefs;
		this.codec = codec;
		this.editor = null;
	}

	public final void putEncodedString(final String key, final String strValue) {
		if (null == this.editor) {
			this.editor = this.prefs.edit();
		}
		final String tmp = this.codec.convert(strValue);
		this.editor.putString(key, tmp);
	}

	public final String getDecodedString(final String key, final String defaultValue) {
		// A missing key and a stored value that convertChecked rejects with AppException both give
		// defaultValue.
		String strValue = this.prefs.getString(key, null);
		if (null != strValue) {
			try {
				strValue = this.codec.convertChecked(strValue);
			} catch (AppException ex) {
				strValue = defaultValue;
			}
		} else {
			strValue = defaultValue;
		}
		return strValue;
	}

}
