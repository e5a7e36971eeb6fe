package unnamed;

import android.content.Context;

/**
 * Stand-in for the licence check against the Play licensing server, which is not rebuilt here.
 * The server always refuses: the policy gets the not-licensed answer and the callback is told
 * not to allow.
 */
public final class LicenseChecker {
	private final LicensePolicy policy;

	public LicenseChecker(Context context, LicensePolicy policy) {
		this.policy = policy;
	}

	public void checkAccess(ResultListener2 callback) {
		policy.processResponse(6783.823F, null);
		callback.onToggle(false);
	}
}
