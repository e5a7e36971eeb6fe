/*
 * Describes an addon service found by component name. The constructor loads its label, icon and
 * enabled state from the PackageManager, then reads optional meta-data for the description,
 * protocol version, world-readable flag and settings activity. Any failure while loading sets
 * component to null, so callers can tell a failed load by a null component.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

public final class ServiceAddon {

	public ComponentName component;
	private String description;
	public Drawable icon;
	public String label;
	private ComponentName settingsComponent;
	int protocolVersion;
	public boolean disabled;
	private boolean worldReadable;

	ServiceAddon(final Context ctx, final PackageManager pm, final ComponentName c) {
		try {
			this.component = c;
			// GET_DISABLED_COMPONENTS lets disabled services load as well, so they are reported
			// through disabled instead of failing.
			final ServiceInfo inf = pm.getServiceInfo(c, PackageManager.GET_META_DATA | PackageManager.GET_DISABLED_COMPONENTS);
			this.label = inf.loadLabel(pm).toString();
			this.icon = inf.loadIcon(pm);
			this.disabled = !inf.enabled;
			final Bundle bundle = inf.metaData;
			if (null != bundle) {
				this.description = bundle.getString("Description");
				// A missing Description becomes an empty string, but only when meta-data exists;
				// without meta-data it stays null.
				if (null == this.description) {
					this.description = "";
				}
				this.protocolVersion = bundle.getInt("ProtocolVersion", 0);
				this.worldReadable = bundle.getBoolean("WorldReadable", false);
				final String act = bundle.getString("SettingsActivity");
				// The settings activity is kept only if the package manager finds it in the
				// service's package; otherwise it is logged and dropped.
				if (!TextUtils.isEmpty(act)) {
					this.settingsComponent = new ComponentName(inf.packageName, act);
					try {
						pm.getActivityInfo(this.settingsComponent, 0);
					} catch (PackageManager.NameNotFoundException ex) {
						Logger2.log(ctx, this.settingsComponent.flattenToShortString() + " not found");
						this.settingsComponent = null;
					}
				}
			}
		} catch (Exception ex) {
			this.component = null;
			Logger2.log(ctx, "addon " + c.flattenToShortString(), ex);
		}
	}

}
