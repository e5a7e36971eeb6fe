/*
 * Error outcomes a license check can report, such as an invalid key or a missing permission.
 */
package unnamed;

public enum LicenseCheckResult {
	INVALID_PACKAGE_NAME,
	NON_MATCHING_UID,
	NOT_MARKET_MANAGED,
	CHECK_IN_PROGRESS,
	INVALID_PUBLIC_KEY,
	MISSING_PERMISSION,
	ILLEGAL_PACKAGE
}
