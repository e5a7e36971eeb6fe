/*
 * A `PagerSetup` whose page factory returns a new `AppInfoProvider` on each call.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

public final class DefaultFragmentHost extends PagerSetup {
    public DefaultFragmentHost(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public final LogProvider createPage() {
        return new AppInfoProvider();
    }
}
