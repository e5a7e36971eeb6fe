package unnamed;

/**
 * Popup shown through ViewPopupQueue.
 */
public final class ViewPopup {
	/** Told when a popup is shown or hidden. */
	public interface Callback {
	}
}
