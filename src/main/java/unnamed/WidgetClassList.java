/*
 * Ordered list of BaseWidget classes without duplicates, iterated in insertion order.
 */
package unnamed;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import java.util.ArrayList;
import java.util.Iterator;

public final class WidgetClassList implements Iterable<Class<? extends BaseWidget>> {
    ArrayList<Class<? extends BaseWidget>> widgetClasses = new ArrayList<>();

    @Override
    public final Iterator<Class<? extends BaseWidget>> iterator() {
        return widgetClasses.iterator();
    }

    /**
     * A class already present is not added and gives false; otherwise ArrayList.add returns true.
     */
    public final boolean addWidgetClass(Class<? extends BaseWidget> cls) {
        if (widgetClasses.contains(cls)) {
            int i = 0 << 0;
            return false;
        }
        return widgetClasses.add(cls);
    }
}
