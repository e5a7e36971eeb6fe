/*
 * Shows a list backed by BlackAppListAdapter, lets the user toggle entries, and saves the
 * selection to the AppBlacklist when the fragment pauses. Loading goes through a loader whose
 * callbacks end in onAppListLoaded, which fills the adapter with the loaded list and the
 * blacklist's packages and then reveals the list. The selected count is reported to the attached
 * activity, which must implement ResultCallback2. listChanged records edits, so onPause writes
 * only when something changed.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.st.StatusWnd;

import java.util.ArrayList;
import java.util.Collections;

public final class SettingsListFragment extends BaseAction implements StatusListener {
    static final String SAVED_STATE_KEY = SettingsListFragment.class.getSimpleName() + ".s";
    @Override
    public final void onLog(String line){
        // Opens StatusWnd with EXTRA_SWITCH set to 1; the logged line itself is not used.
        startActivity(new Intent(getActivity(), StatusWnd.class).putExtra(SplashWnd.EXTRA_SWITCH, 1));
    }
    @Override
    public final void onError(String error){
    }
    private ResultCallback2 listener;
    private boolean listChanged;
    BlackAppListAdapter adapter;
    // called once the app list has been loaded
    static void onAppListLoaded(SettingsListFragment fragment, ArrayList list, boolean postUpdate){
        // The adapter receives a read-only view of the blacklist's packages, so it cannot change
        // the set through this reference.
        fragment.adapter.updateData(list, Collections.unmodifiableSet(fragment.appFilter.packages));
        // The list is shown with animation only when the fragment is resumed. Otherwise it is
        // shown without animation.
        if(fragment.isResumed()){
            fragment.callSuperSetListShown(true, true);
        }else{
            fragment.callSuperSetListShown(true, false);
        }
        list.size();
        fragment.updateCount(fragment.adapter.getSelectedCount());
        if(postUpdate){
            final ListView lv=fragment.getListView();
            // When postUpdate is true, ScrollToTopRunnable is posted to the list view to run 250
            // ms later.
            lv.postDelayed(new ScrollToTopRunnable(fragment, lv), 250L);
        }
    }
    private void updateCount(int count){
        // The listener is null before onAttach and after onDetach, so counts reported then are
        // dropped.
        if(listener!=null){
            listener.onResult(count);
        }
    }
    public static SettingsListFragment newInstance(){
        return new SettingsListFragment();
    }
    @Override
    public final void onDetach(){
        // Cleared before the superclass call, so no count reaches an activity that is detaching.
        listener=null;
        super.onDetach();
    }
    @Override
    public final void onSaveInstanceState(Bundle state){
        super.onSaveInstanceState(state);
        if(adapter!=null){
            adapter.saveState(state);
        }
    }
    AppBlacklist appFilter;
    @Override
    public final void onItemToggled(int pos){
        // The conditions short-circuit, so toggleItem(pos) runs only for a free user without the
        // unlock, with at least one checked item. The dialog appears only when that call returns
        // false. Every other case deselects the item and marks the list as changed.
        if(!AppPrefs.get().freeVersion||AppPrefs.get().proUnlocked||adapter.getSelectedCount()<=0||adapter.toggleItem(pos)){
            adapter.deselectItem(pos);
            listChanged=true;
            updateCount(adapter.getSelectedCount());
        }else{
            SimpleDialogFragment.show(this, "free", getString(R.string.lic_menu_buy_pro), getString(R.string.black_app_one_allowed),
                    getString(R.string.bl_yes), getString(R.string.bl_no));
        }
    }
    @Override
    public final void onAttach(Activity act){
        super.onAttach(act);
        // The cast throws ClassCastException if the activity does not implement ResultCallback2.
        this.listener=(ResultCallback2)act;
    }
    @Override
    public final void onCreate(Bundle icicle){
        super.onCreate(icicle);
        appFilter=AppBlacklist.getInstance(getActivity());
        listChanged=false;
    }
    @Override
    public final void onPause(){
        if(adapter!=null){
            // The icon cache is paused while the fragment is not in front; onResume unpauses it.
            adapter.iconCache.setPaused(true);
        }
        if(listChanged){
            final BlackAppListAdapter ad=adapter;
            final int count=ad.getSelectedCount();
            final ArrayList<String> names;
            // With nothing selected an empty list is still passed on, so clearing every entry is
            // saved too; otherwise null names from the selection are skipped.
            if(count<=0){
                names=new ArrayList<>();
            }else{
                names=new ArrayList<>(count);
                for(String name : ad.getSelection()){
                    if(name!=null){
                        names.add(name);
                    }
                }
            }
            // The collected names are handed to the blacklist, and the flag is reset so the next
            // pause does not write again.
            appFilter.load(getActivity(), names);
            listChanged=false;
        }
        super.onPause();
    }
    @Override
    public final void onResume(){
        super.onResume();
        if(adapter!=null){
            adapter.iconCache.setPaused(false);
            adapter.notifyDataSetChanged();
        }
    }
    public final void updateListEnabled(){
        final boolean enabled=appFilter.enabled;
        final ListView lv=getListView();
        lv.setEnabled(enabled);
        // A disabled list is drawn at half opacity.
        lv.setAlpha(enabled ? 1.0f : 0.5f);
    }
    @Override
    public final void onActivityCreated(Bundle state){
        super.onActivityCreated(state);
        final ListView lv=getListView();
        lv.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
        lv.setCacheColorHint(0);
        lv.setFastScrollEnabled(true);
        lv.requestFocus();
        updateListEnabled();
        adapter=new BlackAppListAdapter(getActivity());
        setListAdapter(adapter);
        updateCount(adapter.getSelectedCount());
        // The saved selection is restored and the count reported again, because it may differ from
        // the fresh adapter's count.
        if(state!=null){
            adapter.restoreState(state);
            updateCount(adapter.getSelectedCount());
        }
        super.setListShown(false, true);
        loaderCallbacks=new AppListLoaderCallbacks(this, (byte) 0);
        final Bundle args=new Bundle();
        args.putBoolean(SAVED_STATE_KEY, false);
        super.setListShown(false, true);
        // Loader id 0 with the args bundle; initLoader reuses an existing loader with that id, for
        // example after a configuration change, rather than starting a new load.
        getLoaderManager().initLoader(0, args, loaderCallbacks);
        // turn on the options menu once
        setHasOptionsMenu(true);
    }
    private AppListLoaderCallbacks loaderCallbacks;
    @Override
    public final void onDestroy(){
        if(adapter!=null){
            BlackAppListAdapter.warmUp();
        }
        super.onDestroy();
    }
    private void callSuperSetListShown(boolean shown, boolean animate){
        super.setListShown(shown, animate);
    }
}
