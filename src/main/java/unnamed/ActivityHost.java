package unnamed;

import android.support.v4.app.Fragment;

/**
 * The settings page that its preference listeners act for: they open screens from its activity.
 */
public abstract class ActivityHost extends Fragment {
}
