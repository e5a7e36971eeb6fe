/*
 * Callbacks for the start of a run, each LicenseCheckResult, and an on/off toggle.
 */
package unnamed;

public interface ResultListener2
{
	void onStart();
	void onItem(LicenseCheckResult r);
	void onToggle(boolean on);
}
