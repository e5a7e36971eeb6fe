package unnamed;

import android.support.v4.app.FragmentActivity;

/** A window shown as a dialog; a non-null tracking name is reported while it is visible. */
public abstract class BaseDialogActivity extends FragmentActivity {
    public abstract String getTrackingName();

    @Override
    protected void onStart() {
        super.onStart();
        if (getTrackingName() != null) {
            GoogleAnalyticsTracker.getTracker().onActivityStart(this, getTrackingName());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (getTrackingName() != null) {
            GoogleAnalyticsTracker.getTracker().onActivityStop(this);
        }
    }
}
