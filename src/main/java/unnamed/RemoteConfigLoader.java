/*
 * Gets the shared RemoteConfigManager and, on the first call that finds a FirebaseRemoteConfig and
 * a false enabled flag, loads default values from an XML resource, then fetches and activates.
 * Defaults come from entry elements, pairing the text of their key and value children as the
 * parser streams through them. The enabled flag is set before any loading, so later calls only
 * return the state.
 */
package unnamed;

import android.content.res.XmlResourceParser;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

public final class RemoteConfigLoader {
    static RemoteConfigManager fetchDefaults() {
        RemoteConfigManager state = ConfigProvider.get();
        if(!state.enabled && state.remoteConfig != null) {
            if(state.enabled) {
                state.remoteConfig.fetch();
            } else {
                // Set first, so a defaults load that fails is not tried again on later calls.
                state.enabled = true;
                FirebaseRemoteConfig fetchingRemoteConfig = state.remoteConfig;
                {
                    Map defaults = new HashMap();

                    XmlResourceParser parser = null;
                    try {
                        parser = BaseApplication.getInstance().getResources().getXml(R.xml.remote_config_defaults);
                        String key = null;
                        String tagName = null;
                        String value = null;

                        // The event numbers are XmlPullParser constants: 1 END_DOCUMENT, 2
                        // START_TAG, 3 END_TAG and 4 TEXT.
                        for(int eventType = parser.getEventType(); 1 != eventType; eventType = parser.next()) {
                            if(2 == eventType) {
                                tagName = parser.getName();
                            } else if(3 == eventType) {
                                // An entry is stored only once both its key and value text were
                                // seen. For example, entry/key "a"/value "b" puts a mapped to b,
                                // and the reset stops a later entry that lacks one of them from
                                // reusing old text.
                                if("entry".equals(parser.getName()) && key != null && value != null) {
                                    defaults.put(key, value);
                                    key = null;
                                    value = null;
                                }

                                // Clearing the tag on every end tag stops whitespace between
                                // elements from being taken as key or value text.
                                tagName = null;
                            } else if(4 == eventType) {
                                if("key".equals(tagName)) {
                                    key = parser.getText();
                                } else if("value".equals(tagName)) {
                                    value = parser.getText();
                                }
                            }
                        }

                        // Reached only when the whole document parsed. Any exception skips setting
                        // defaults without a trace, and the fetch below still runs.
                        fetchingRemoteConfig.setDefaults(defaults, "configns:firebase");
                    } catch (Exception e) {
                    } finally {
                        // Closes the parser whether parsing succeeded or threw.
                        if(parser != null) {
                            parser.close();
                        }
                    }
                }

                state.remoteConfig.fetch();
                // fetch returns without waiting, so this activation applies values that had
                // already been fetched, not the result of the request just started.
                state.remoteConfig.activateFetched();
            }
        }

        return state;
    }
}
