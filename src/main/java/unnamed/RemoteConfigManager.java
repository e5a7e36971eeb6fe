/*
 * Wraps the Firebase Remote Config instance with developer mode off. Any error while setting it up
 * is swallowed, so remoteConfig may stay null.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public final class RemoteConfigManager {
	public boolean enabled;
	public FirebaseRemoteConfig remoteConfig;

	private RemoteConfigManager()
	{
		super();
		
		try
		{
			remoteConfig = FirebaseRemoteConfig.getInstance();
			final FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
			.setDeveloperModeEnabled(false)
			.build();
			remoteConfig.setConfigSettings(configSettings);
		}
		catch (Throwable t)
		{
		}		
	}

	RemoteConfigManager(byte unused)
	{
		this();
	}

	public final String getConfigString(String key)
	{
		// enabled starts false, so every lookup returns null until a caller sets it.
		if (remoteConfig != null && enabled)
		{
			return remoteConfig.getString(key, "configns:firebase");
		}
		return null;
	}
}
