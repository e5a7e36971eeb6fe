/*
 * Headless fragment that checks root access in the background. When access is not granted, it
 * unchecks the root option in PrefWnd's settings fragment. show adds one instance under the
 * class-name tag, onSetup starts the work, and onPostExecute applies the result and then removes
 * the fragment.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

public class RootCheckFragment extends BaseAsyncTask {
    private static final String TAG = RootCheckFragment.class.getName();

    static void show(PrefWnd wnd) {
        FragmentManager fm = wnd.getSupportFragmentManager();
        RootCheckFragment frag = (RootCheckFragment) fm.findFragmentByTag(TAG);
        // One check at a time: an instance already under the tag is left running and no new one is
        // added.
        if (null == frag) {
            frag = new RootCheckFragment();
            FragmentTransaction tr = fm.beginTransaction();
            tr.add(frag, TAG);
            FragmentTransactions.commitSafely(wnd, tr);
        }
    }

    @Override
    public final void onSetup() {
        execute();
    }

    @Override
    public final void onPostExecute(Object obj) {
        Boolean is_rooted = (Boolean) obj;
        // Null means the activity was gone when the work began. Only an explicit false unchecks
        // the option.
        if ((null != is_rooted) && (!is_rooted)) {
            FragmentActivity act = getActivity();
            PrefWnd prefWnd = null;
            if (null != act && act instanceof PrefWnd)
                prefWnd = (PrefWnd) act;
            if (null != prefWnd) {
                SettingsFragment sf = PrefWnd.getSettingsFragment(prefWnd);
                if (null != sf)
                    SettingsFragment.uncheckRootAccess(sf);
            }
        }
        // The fragment removes itself whatever the result, so the next show starts a fresh check.
        FragmentActivity act = getActivity();
        if (null == act)
            return;
        FragmentManager fm = act.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(getTag());
        if (null != fragment) {
            FragmentTransaction tr = fm.beginTransaction();
            tr.remove(fragment);
            FragmentTransactions.commitSafely(act, tr);
        }
    }

    @Override
    public final Object doInBackground() {
        FragmentActivity act = getActivity();
        if (null == act) {
            return null;
        }
        boolean is_rooted = false;
        // If RootUtils reports no root, no grant is requested and false is returned, which also
        // unchecks the option.
        if (RootUtils.isRooted()) {
            PrefWnd.onRootCheckStarted(act);
            is_rooted = RootUtils.isRootGranted();
            // The outcome is stored on PrefWnd as well as returned.
            PrefWnd.setRootGranted(is_rooted);
            if (is_rooted)
                Logger2.log(act, "root permission granted!");
            else
                Logger2.log(act, "root permission not granted!");
        }
        return is_rooted;
    }
}
