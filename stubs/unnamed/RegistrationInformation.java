// Stand-in for the Sony SmartExtension SDK's RegistrationInformation (the SDK is served by no
// registry); written from its callers here, with only the members they call.
package unnamed;

import android.content.ContentValues;
import android.content.Context;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

public abstract class RegistrationInformation {

    /** The notification API version the extension is written for. */
    public static final int API_VERSION = 1;

    /** The extension's unique key. */
    public abstract String getExtensionKey();

    /** The extension row written into the host's extensions table. */
    public abstract ContentValues getExtensionRegistrationConfiguration();

    /** API versions the extension needs from a host; 0 = the API is not used. */
    public abstract int getRequiredWidgetApiVersion();

    public abstract int getRequiredControlApiVersion();

    public abstract int getRequiredNotificationApiVersion();

    public abstract int getTargetNotificationApiVersion();

    /** The notification source rows, registered when the notification API is used. */
    public abstract ContentValues[] getSourceRegistrationConfigurations();

    /** The widget classes that fit one widget container of a host's display. */
    protected abstract WidgetClassList getWidgetClasses(Context context, ItemInfo container);

    /** Whether a control can be shown on a display of this size. */
    public abstract boolean isDisplaySizeSupported(int width, int height);

    public abstract boolean supportsLowPowerMode();

    public abstract boolean controlInterceptsBackButton();

    public abstract boolean isSourcesToBeUpdatedAtServiceCreation();

    /**
     * The widget of a registered widget class: key is the class name of a BaseWidget subclass
     * with a constructor taking AppContextInfo.
     */
    public static WidgetExtension createWidgetExtension(Context context, String hostAppPackageName,
            int instanceId, String key) {
        try {
            Class<?> cls = Class.forName(key);
            if (!BaseWidget.class.isAssignableFrom(cls))
                throw new IllegalArgumentException("not a widget: " + key);
            return (WidgetExtension) cls.getConstructor(AppContextInfo.class)
                    .newInstance(new AppContextInfo(context, hostAppPackageName, instanceId));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create widget " + key, e);
        }
    }
}
