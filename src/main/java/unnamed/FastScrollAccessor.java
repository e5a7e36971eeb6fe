/*
 * Uses reflection to reach into an AbsListView's private fast-scroller object and read or
 * overwrite its track field. The constructor looks up the scroller field once per process.
 * getFastScroller fetches the current scroller and looks up the track field again whenever that
 * object changes. clearTrackValue and setTrackValue use that cached field, so getFastScroller must
 * be called first.
 */
package unnamed;

import android.widget.AbsListView;

import java.lang.reflect.Field;

public final class FastScrollAccessor {
	/**
	 * Set before the lookup, so a failed lookup is not retried; if both field names are missing,
	 * fastScrollerField stays null.
	 */
	private static boolean fieldsResolved = false;
	public static Field fastScrollerField = null;
	public AbsListView listView;
	public boolean alwaysShow;
	public boolean fastScrollEnabled;
	private Object scroller = null;
	private Field trackField = null;

	public FastScrollAccessor(AbsListView listView) {
		this.listView = listView;
		if (!fieldsResolved) {
			try {
				fieldsResolved = true;
				try {
					fastScrollerField = AbsListView.class.getDeclaredField("mFastScroller");
					fastScrollerField.setAccessible(true);
				} catch (NoSuchFieldException e1) {
					try {
						fastScrollerField = AbsListView.class.getDeclaredField("mFastScroll");
						fastScrollerField.setAccessible(true);
					} catch (NoSuchFieldException e2) {
						fastScrollerField = null;
					}
				}
			} catch (Exception e) {
			}
		}
	}

	private static Field findTrackField(Object fastScroller) {
		Field field = null;
		try {
			// The track is either a drawable or, under the other name, a boolean flag;
			// clearTrackValue handles both.
			field = fastScroller.getClass().getDeclaredField("mTrackDrawable");
			field.setAccessible(true);
		} catch (NoSuchFieldException e) {
			try {
				field = fastScroller.getClass().getDeclaredField("mHasTrackImage");
				field.setAccessible(true);
			} catch (NoSuchFieldException e2) {
				field = null;
			}
		}
		return field;
	}

	public final Object getFastScroller() {
		Object fastScroller = null;
		try {
			// A null fastScrollerField throws here; the exception is swallowed and the result is
			// null.
			fastScroller = fastScrollerField.get(listView);
		} catch (Exception ex) {
		}
		if (scroller != fastScroller) {
			scroller = fastScroller;
			if (scroller != null) {
				trackField = findTrackField(scroller);
			} else {
				trackField = null;
			}
		}
		return fastScroller;
	}

	public final Object clearTrackValue(Object fastScroller) {
		Field field = trackField;

		try {
			if (field != null) {
				Object drw = trackField.get(fastScroller);

				// Returns the old value only when something was cleared: a true flag becomes
				// false, and any object becomes null. A false flag or any failure returns null.
				// The returned value can be written back with setTrackValue.
				if (drw instanceof Boolean) {
					if ((Boolean)drw) {
						trackField.set(fastScroller, false);
						return drw;
					}
				} else {
					trackField.set(fastScroller, null);
					return drw;
				}
			}
		} catch (Exception ex) {
		}
		return null;
	}

	public final void setTrackValue(Object fastScroller, Object value) {
		if (trackField != null) {
			try {
				trackField.set(fastScroller, value);
			} catch (Exception ex) {
			}
		}
	}
}
