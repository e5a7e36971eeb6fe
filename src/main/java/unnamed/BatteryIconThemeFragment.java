/*
 * Lists the built-in battery icon themes and applies the tapped one by the shape name of its theme
 * id.
 */
package unnamed;

import android.os.Bundle;
import android.widget.ListView;

/**
 * The built-in battery icon themes, first page of PickBatteryIconThemeWnd.
 */
public final class BatteryIconThemeFragment extends ActionIconFragment {
    private BatteryIconThemeAdapter adapter;

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        ListView listView = getListView();
        styleListView(listView);
        adapter = new BatteryIconThemeAdapter(getActivity());
        setListAdapter(adapter);
        setListShown(true, true);
    }

    @Override
    public final void onItemClick(int i) {
        // Positions outside the adapter's range are ignored, so themeIds is never indexed out of
        // bounds.
        if (i >= 0 && i < adapter.getCount()) {
            applyIconTheme(ShapeUtil.getShapeName(adapter.themeIds[i]));
        }
    }
}
