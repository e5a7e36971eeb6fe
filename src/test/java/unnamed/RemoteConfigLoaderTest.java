/*
 * Parses the bundled "native_banner_ad" default as a ThemeConfig for "light_theme" and checks the
 * light flag and a title colour of 0xff212121. A key that is not there gives an empty string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigLoaderTest {
    @Test
    public void nativeBannerStyleComesFromTheBundledDefaults() {
        String style = RemoteConfigLoader.fetchDefaults().getConfigString("native_banner_ad");
        ThemeConfig light = new ThemeConfig(style, "light_theme");
        assertTrue(light.lightTheme);
        assertEquals(0xff212121, light.titleColor);
        assertEquals("", RemoteConfigLoader.fetchDefaults().getConfigString("no_such_key"));
    }
}
