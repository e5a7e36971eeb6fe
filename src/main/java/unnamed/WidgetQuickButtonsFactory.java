/*
 * Supplies the rows of a collection widget that lists quick-toggle buttons. onDataSetChanged
 * reloads the widget's config, selected buttons and selected index, and prepares a cached spacer
 * bitmap one pixel wide. getViewAt then builds each row's icon, tint, toggle marker, spacer and
 * click fill-in. The spacer bitmaps sit in a static array shared by every factory instance, and
 * all of them are recycled when the orientation result changes. getCount returns 0 until the first
 * onDataSetChanged.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.lorsaza.gphone.aDataOnOff.pro.R;
import com.lorsaza.gphone.aDataOnOff.widget41.WidgetQuickButtonsProvider;

import java.util.ArrayList;

public final class WidgetQuickButtonsFactory implements RemoteViewsService.RemoteViewsFactory {
    /**
     * Holds the OrientationUtil.isPortrait result seen when the cache was last checked. It starts
     * false.
     */
    private static boolean nightMode;
    private Context context;
    private WidgetConfig widgetConfig;
    private int appWidgetId;
    private ArrayList<StatusInfo> buttons;
    private int buttonSize;
    private int menuBarHeight;
    private int selectedIndex;
    /**
     * Slot selectedIndex - 1 holds the spacer for that index. Because selectedIndex must be
     * between 1 and 11, only slots 0 to 10 are ever used.
     */
    private static Bitmap[] cachedBitmaps = new Bitmap[12];

    public WidgetQuickButtonsFactory(Context ctx, Intent intent) {
        context = ctx;
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        widgetConfig = WidgetConfig.load(ctx, appWidgetId);
        menuBarHeight = ctx.getResources().getDimensionPixelSize(R.dimen.quick_btn_menu_bar_h);
        buttonSize = ctx.getResources().getDimensionPixelSize(R.dimen.quick_btn_size);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        return buttons == null ? 0 : buttons.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget41_quick_button);
        // Relies on onDataSetChanged having set buttons first. A position out of range returns the
        // bare row layout with nothing set.
        if (position >= 0 && position < buttons.size()) {
            StatusInfo item = buttons.get(position);
            // The icon resource is looked up through NotyActions from the button's summary, then
            // tinted with the configured icon color.
            row.setImageViewResource(R.id.icon, NotyActions.getIcon(context, NotyActions.idOf(item.summary)));
            RemoteViewsTint.setDrawableTint(row, R.id.icon, widgetConfig.iconColor, PorterDuff.Mode.SRC_IN);
            row.setViewVisibility(R.id.toggle, item.enabled ? View.VISIBLE : View.INVISIBLE);

            // An invisible view still takes up layout space, so the cached bitmap's height counts
            // in the row's size. Without a cached bitmap the spacer is GONE and adds nothing.
            if (0 < selectedIndex && selectedIndex < cachedBitmaps.length && null != (cachedBitmaps[selectedIndex - 1])) {
                row.setImageViewBitmap(R.id.dummy, cachedBitmaps[selectedIndex - 1]);
                row.setViewVisibility(R.id.dummy, View.INVISIBLE);
            } else {
                row.setImageViewBitmap(R.id.dummy, null);
                row.setViewVisibility(R.id.dummy, View.GONE);
            }

            Intent intent = new Intent();
            // The fill-in intent carries the row position and is merged into the collection's
            // pending intent template when the row is clicked.
            intent.putExtra(WidgetQuickButtonsProvider.EXTRA_INDEX, position);
            row.setOnClickFillInIntent(R.id.top, intent);
        }

        return row;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        // Item ids are plain positions, so they don't follow a button when the list changes.
        return false;
    }

    @Override
    public void onDataSetChanged() {
        widgetConfig = WidgetConfig.load(context, appWidgetId);
        buttons = widgetConfig.quickButtons.getSelectedButtons();
        selectedIndex = widgetConfig.selectedIndex;
        // The isPortrait result is kept in dayMode. When it differs from the stored value, every
        // cached bitmap is recycled and cleared, because each orientation uses a different
        // configured height.
        boolean dayMode = OrientationUtil.isPortrait(context);
        if (dayMode != nightMode) {
            int len = cachedBitmaps.length;
            for (int i = 0; i < len; ++i) {
                Bitmap bmp = cachedBitmaps[i];
                if (null != bmp) {
                    bmp.recycle();
                    cachedBitmaps[i] = null;
                }
            }

            nightMode = dayMode;
        }

        if (0 < selectedIndex && selectedIndex < cachedBitmaps.length && null == (cachedBitmaps[selectedIndex - 1])) {
            // Example: a configured height of 300 px minus a 40 px menu bar leaves 260. 260/64
            // gives 4 lines for 64 px buttons, so the spacer is 260/4 = 65 px tall. Forcing at
            // least one line keeps the division from being by zero.
            int height = DisplayUtils.spToPxRounded(dayMode ? widgetConfig.portraitHeight : widgetConfig.landscapeHeight) - menuBarHeight;
            int lines = height / buttonSize;
            if (lines <= 0) {
                lines = 1;
            }
            height /= lines;
            cachedBitmaps[selectedIndex - 1] = Bitmap.createBitmap(1, height, Bitmap.Config.ARGB_8888);
        }
    }
}
