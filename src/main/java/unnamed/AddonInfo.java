/*
 * Immutable record of an addon's name, enabled flag and version, all set once by the constructor.
 */
package unnamed;

public final class AddonInfo {

	final String name;
	private final boolean enabled;
	private final int version;

	public AddonInfo(final String n, final boolean en, final int v) {
		this.name = n;
		this.enabled = en;
		this.version = v;
	}

}
