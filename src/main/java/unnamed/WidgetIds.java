package unnamed;

/** 
 *  Layout ids of the smart watch widgets.
 */
public final class WidgetIds {
    public static final int smart_watch_notification_widget = 2130903208;
    public static final int smart_watch_widget = 2130903209;
}
