/*
 * onCreate builds the manager by reflection and onCreateView supplies a plain ListView with id
 * android.R.id.list; onActivityCreated binds the current screen to it and posts a focus task.
 * Setting a screen queues message 1, and onStop and onDestroy forward the activity lifecycle to
 * the manager.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Shows a framework preference hierarchy in a support fragment. The PreferenceManager calls it
 * needs are not public, so they are made by reflection.
 */
public abstract class SpinnerHost extends Fragment {
    /** The list the preferences are shown in (both names are the same view). */
    ListView parent, spinner;
    PreferenceManager preferenceManager;
    private final Handler handler = new MessageHandler(this);
    private final Runnable focusTask = new FocusRunnable(this);

    /**
     * Invokes a non-public PreferenceManager method by name and parameter types; any lookup or
     * invocation failure is rethrown as IllegalStateException carrying the method name.
     */
    private static Object call(Object target, String name, Class<?>[] types, Object... args) {
        try {
            Method m = PreferenceManager.class.getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m.invoke(target, args);
        } catch (Exception e) {
            throw new IllegalStateException(name, e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Constructor<PreferenceManager> c = PreferenceManager.class.getDeclaredConstructor(Activity.class, int.class);
            c.setAccessible(true);
            preferenceManager = c.newInstance(getActivity(), 100);
        } catch (Exception e) {
            throw new IllegalStateException("PreferenceManager", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setId(android.R.id.list);
        return list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view is the ListView from onCreateView; both fields point to it until
        // onDestroyView clears them.
        parent = spinner = (ListView) getView();
        spinner.setOnKeyListener(new SpinnerKeyListener(this));
        update();
        // Focus is requested on a later pass of the handler's loop, not during creation.
        handler.post(focusTask);
    }

    @Override
    public void onStop() {
        super.onStop();
        call(preferenceManager, "dispatchActivityStop", new Class<?>[0]);
    }

    @Override
    public void onDestroyView() {
        // Drops the pending focus task and any queued message 1, so neither acts on a list that is
        // being torn down.
        handler.removeCallbacks(focusTask);
        handler.removeMessages(1);
        parent = spinner = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        call(preferenceManager, "dispatchActivityDestroy", new Class<?>[0]);
    }

    /** Binds the current screen to the list. */
    void update() {
        PreferenceScreen screen = getPreferenceScreen();
        // Before onActivityCreated or after onDestroyView the list is null and binding is skipped.
        if (screen != null && spinner != null) {
            screen.bind(spinner);
        }
    }

    public void addPreferencesFromResource(int preferencesResId) {
        // Inflates the resource with the current screen, possibly null, as its root and installs
        // the result.
        setPreferenceScreen((PreferenceScreen) call(preferenceManager, "inflateFromResource",
                new Class<?>[] { android.content.Context.class, int.class, PreferenceScreen.class },
                getActivity(), preferencesResId, getPreferenceScreen()));
    }

    public Preference findPreference(CharSequence key) {
        // Null before onCreate has built the manager.
        return preferenceManager == null ? null : preferenceManager.findPreference(key);
    }

    public void setPreferenceScreen(PreferenceScreen screen) {
        // Only a true answer from setPreferences with a non-null screen queues message 1, and at
        // most one such message waits at a time.
        if ((Boolean) call(preferenceManager, "setPreferences", new Class<?>[] { PreferenceScreen.class }, screen)
                && screen != null && !handler.hasMessages(1)) {
            handler.sendEmptyMessage(1);
        }
    }

    public PreferenceScreen getPreferenceScreen() {
        // Read through ScreenResolver, which returns null when the reflective lookup fails.
        return ScreenResolver.resolveScreen(preferenceManager);
    }
}
