package unnamed;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.google.android.gms.internal.zzema;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

public final class RemoteConfigLoader {
    /**
     * Applies the bundled remote config defaults at most once per state. enabled is set before
     * loading, so a failed load is not retried.
     */
    static RemoteConfigState fetchDefaults() {
        RemoteConfigState state = ConfigProvider.get();
        if(!state.enabled && state.remoteConfig != null) {
            if(state.enabled) {
                state.remoteConfig.蠼();
            } else {
                state.enabled = true;
                FirebaseRemoteConfig fetchingRemoteConfig = state.remoteConfig;
                boolean defaultsCurrent = false;
                // The read lock is held only while the cached namespace entry is compared.
                fetchingRemoteConfig.鼱.readLock().lock();
                try {
                    if(fetchingRemoteConfig.鬖 != null &&
                            fetchingRemoteConfig.鬖.鬖 != null &&
                            fetchingRemoteConfig.鬖.鬖.get("configns:firebase") != null) {
                        zzema cached = (zzema) fetchingRemoteConfig.鬖.鬖.get("configns:firebase");
                        // Defaults count as current when the cached entry holds the same defaults
                        // resource id and the same 蠼 value.
                        if(R.xml.remote_config_defaults == cached.羇 && fetchingRemoteConfig.鬖.蠼 == cached.蠼) {
                            Log.isLoggable("FirebaseRemoteConfig", 3);
                            defaultsCurrent = true;
                        }
                    }
                } finally {
                    fetchingRemoteConfig.鼱.readLock().unlock();
                }

                // the defaults XML is parsed only when the cached namespace does not match it
                if(!defaultsCurrent) {
                    Map defaults = new HashMap();

                    // Any exception while parsing or storing is swallowed and leaves the cached
                    // entry unchanged.
                    try {
                        XmlResourceParser parser = fetchingRemoteConfig.ఫ.getResources().getXml(R.xml.remote_config_defaults);
                        String key = null;
                        String tagName = null;
                        String value = null;

                        // XmlPullParser event codes: 1 is END_DOCUMENT, 2 is START_TAG, 3 is
                        // END_TAG, 4 is TEXT.
                        for(int eventType = parser.getEventType(); 1 != eventType; eventType = parser.next()) {
                            if(2 == eventType) {
                                tagName = parser.getName();
                            } else if(3 == eventType) {
                                // A pair is stored at a closing entry tag only when both key and
                                // value text were read.
                                if("entry".equals(parser.getName()) && key != null && value != null) {
                                    defaults.put(key, value);
                                    key = null;
                                    value = null;
                                }

                                // Clearing the tag name keeps text that follows a closing tag from
                                // overwriting key or value.
                                tagName = null;
                            } else if(4 == eventType) {
                                if("key".equals(tagName)) {
                                    key = parser.getText();
                                } else if("value".equals(tagName)) {
                                    value = parser.getText();
                                }
                            }
                        }

                        // Records the resource id, so the next comparison finds the defaults
                        // current and skips parsing.
                        zzema entry = new zzema(R.xml.remote_config_defaults, fetchingRemoteConfig.鬖.蠼);
                        fetchingRemoteConfig.鬖.鬖.put("configns:firebase", entry);
                        fetchingRemoteConfig.羇(defaults, "configns:firebase");
                    } catch (Exception e) {
                    }
                }

                // These two calls run whether or not the defaults were parsed.
                state.remoteConfig.蠼();
                state.remoteConfig.ఫ();
            }
        }

        return state;
    }
}
