/*
 * Holds the text, timing and image references for one list entry, filled in through setters after
 * it is built with a Context. The Context is used only for ContentQueries lookups: loadIcon and
 * getTitle query the stored image URI when no icon name or title has been set. equals compares
 * every data field except the Context, using TextUtils.equals so that two null strings count as
 * equal.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

public class InfoItem {
	protected final Context context;
	
	public InfoItem(final Context _context) {
		context = _context;
	}
	
	@Override
	public boolean equals(final Object _oth) {
		if (_oth == null || !(_oth instanceof InfoItem)) {
			return false;
		}
		InfoItem item = (InfoItem)_oth;
		return TextUtils.equals(title, item.title)
				&& TextUtils.equals(summary, item.summary)
				&& TextUtils.equals(fallbackName, item.fallbackName)
				&& duration == item.duration
				&& flags == item.flags
				&& time == item.time
				&& TextUtils.equals(imageUri, item.imageUri)
				&& TextUtils.equals(iconName, item.iconName)
				&& TextUtils.equals(footer, item.footer);
	}
	
	@Override
	public int hashCode() {
		assert(false) : "hashCode not designed";
		return -1;
	}
	
	/**
	 * The icon name takes priority over the image URI. The icon name goes to loadBitmapFromUri
	 * unchanged, while the image URI is parsed and loaded as a contact photo; with neither set,
	 * the result is null.
	 */
	public final Bitmap loadIcon() {
		Bitmap bitmap = null;
		
		if (iconName != null) {
			bitmap = ContentQueries.loadBitmapFromUri(context, iconName);
		} else if (imageUri != null) {
			Uri uri = Uri.parse(imageUri);
			bitmap = ContentQueries.loadContactPhoto(context, uri);
		}
		
		return bitmap;
	}
	
	public final void setImageUri(final String _imageUri) {
		imageUri = _imageUri;
	}
	
	public final String getDisplayName() {
		// A null summary falls back to fallbackName, which may itself be null; an empty summary is
		// still returned as is.
		return (null != summary) ? summary : fallbackName;
	}
	
	public final void setFooter(final String _footer) {
		footer = _footer;
	}
	
	public final long getDuration() {
		return duration;
	}

	public final void setFlags(final int _flags) {
		flags = _flags;
	}

	public final void setDuration(final long _duration) {
		duration = _duration;
	}
	
	public final void setTitle(final String _title) {
		title = _title;
	}
	
	public final int getFlags() {
		return flags;
	}

	public final void setTime(final long _time) {
		time = _time;
	}

	public final void setSummary(final String _summary) {
		summary = _summary;
	}

	public final long getTime() {
		return time;
	}
	
	public final void setFallbackName(final String _fallbackName) {
		fallbackName = _fallbackName;
	}

	/**
	 * Unlike getDisplayName, the fallback here is computed. With no title, a display name is
	 * queried for the image URI on every call, and null is returned when both are unset.
	 */
	public final String getTitle() {
		if (title != null) {
			return title;
		} else if (imageUri != null) {
			Uri uri = Uri.parse(imageUri);
			return ContentQueries.getDisplayName(context, uri);
		}
		return null;
	}
		
	public final void setIconName(final String _iconName) {
		iconName = _iconName;
	}

	protected String title = null;
	protected String summary = null;
	protected String fallbackName = null;
	protected long duration = 0;
	protected int flags = 0;
	protected long time = 0;
	protected String imageUri = null;
	protected String iconName = null;
	protected String footer = null;
}
