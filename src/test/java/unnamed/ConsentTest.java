package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.ads.consent.ConsentInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    @Test
    public void unknownConsentIsSavedAndTheStepGoesOn() {
        final boolean[] accepted = {false};
        ConsentInformation info = ConsentInformation.getInstance(RuntimeEnvironment.getApplication());
        info.requestConsentInfoUpdate(new String[]{"pub-0000000000000000"},
                new ConsentUpdateListener(info, new Callback() {
                    @Override
                    public void onAccept() {
                        accepted[0] = true;
                    }

                    @Override
                    public void onDecline() {
                    }
                }));
        ShadowLooper.idleMainLooper();
        assertTrue(accepted[0]);
        assertEquals(-1, AdConsent.getSavedConsent(RuntimeEnvironment.getApplication()));
        assertTrue(AdConsent.needsConsentPrompt(RuntimeEnvironment.getApplication()));
    }
}
