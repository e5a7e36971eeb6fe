/*
 * A headless fragment that turns the host activity's own lifecycle callbacks into LifecycleEvent
 * values and hands them on. attach adds at most one instance per activity under a fixed tag and
 * runs the transaction at once, so events start flowing immediately. Each callback calls super
 * first and then dispatches. An event goes to getHost() when the activity is a HostProvider,
 * otherwise to getResult() when that is a LifecycleRegistry, and is dropped in every other case.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

public final class LifecycleReportFragment extends Fragment {
    private DispatchListener dispatchListener;

    public LifecycleReportFragment() {
    }

    public static void attach(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        // The tag lookup stops a second fragment from being added, for example when the fragment
        // was already restored with a recreated activity, which would otherwise deliver every
        // event twice.
        if (fragmentManager.findFragmentByTag("android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fragmentManager.beginTransaction().add(new LifecycleReportFragment(), "android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            fragmentManager.executePendingTransactions();
        }

    }

    /**
     * The HostProvider check comes first, so an activity that implements both interfaces reports
     * only through getHost().
     */
    private void dispatchEvent(LifecycleEvent event) {
        Activity activity = this.getActivity();
        if (activity instanceof HostProvider) {
            ((HostProvider) activity).getHost().handleLifecycleEvent(event);
        } else if (activity instanceof ResultProvider) {
            ItemSource source = ((ResultProvider) activity).getResult();
            if (source instanceof LifecycleRegistry) {
                ((LifecycleRegistry) source).handleLifecycleEvent(event);
            }
        }

    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.dispatchEvent(LifecycleEvent.ON_CREATE);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.dispatchEvent(LifecycleEvent.ON_DESTROY);
        this.dispatchListener = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.dispatchEvent(LifecycleEvent.ON_PAUSE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.dispatchEvent(LifecycleEvent.ON_RESUME);
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.dispatchEvent(LifecycleEvent.ON_START);
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.dispatchEvent(LifecycleEvent.ON_STOP);
    }
}
