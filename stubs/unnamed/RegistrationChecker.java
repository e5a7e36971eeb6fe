// Stand-in for the Sony SmartExtension SDK's registration helper (the SDK is served by no
// registry); written from its caller RegistrationTask. It writes the extension row, its
// notification sources, and per host application its API registration and widget rows into the
// host's providers.
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import java.util.ArrayList;
import java.util.List;

final class RegistrationChecker {
    private final Context context;
    private final RegistrationInformation info;
    private final ContentResolver resolver;

    RegistrationChecker(Context context, RegistrationInformation info) {
        this.context = context;
        this.info = info;
        resolver = context.getContentResolver();
    }

    /** Registers everything; false when a host provider refuses. */
    boolean check(boolean force) {
        try {
            ContentValues values = info.getExtensionRegistrationConfiguration();
            ControlCompat.stripLegacyKeys(context, values);
            String[] pkg = {context.getPackageName()};
            if (resolver.update(ExtensionsContract.EXTENSIONS_URI, values, "packageName = ?", pkg) == 0)
                resolver.insert(ExtensionsContract.EXTENSIONS_URI, values);
            if (info.getRequiredNotificationApiVersion() > 0) {
                for (ContentValues source : info.getSourceRegistrationConfigurations()) {
                    long id = ExtensionDbUtil.findIdByExtensionId(context, source.getAsString("extension_specific_id"));
                    if (id == -1)
                        resolver.insert(SourceUriContract.SOURCE_URI, source);
                    else
                        resolver.update(SourceUriContract.SOURCE_URI, source, "_id = ?", new String[] {String.valueOf(id)});
                }
            }
            long extensionId = ContentQueries.getPackageId(context);
            for (String host : hostPackages())
                register(host, extensionId);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private List<String> hostPackages() {
        List<String> hosts = new ArrayList<String>();
        Cursor c = resolver.query(ProviderUris.HOST_APP_URI, new String[] {"packageName"}, null, null, null);
        while (c != null && c.moveToNext())
            hosts.add(c.getString(0));
        if (c != null)
            c.close();
        return hosts;
    }

    /** The API registration of one host, and the widgets that fit its widget containers. */
    private void register(String host, long extensionId) {
        WidgetListLoader hostApp = WidgetInfoLoader.load(context, host);
        if (hostApp == null)
            return;
        int widgetApi = info.getRequiredWidgetApiVersion();
        int controlApi = info.getRequiredControlApiVersion();
        boolean widgets = widgetApi > 0 && hostApp.widgetApiVersion >= widgetApi;
        boolean control = false;
        if (controlApi > 0 && hostApp.controlApiVersion >= controlApi)
            for (WidgetItem device : hostApp.load())
                for (CellDataLoader display : device.getCells())
                    control |= info.isDisplaySizeSupported(display.cellWidth, display.cellHeight);
        if (!widgets && !control)
            return;
        ContentValues reg = new ContentValues();
        reg.put("hostAppPackageName", host);
        reg.put("extensionId", extensionId);
        reg.put("widgetApiVersion", widgets ? widgetApi : 0);
        reg.put("controlApiVersion", control ? controlApi : 0);
        reg.put("sensorApiVersion", 0);
        long regId = ContentQueries.getExtensionRowId(context, host, extensionId);
        if (regId == -1)
            regId = ContentUris.parseId(resolver.insert(RegistrationUris.REGISTRATIONS_URI, reg));
        else
            resolver.update(RegistrationUris.REGISTRATIONS_URI, reg, "_id = ?", new String[] {String.valueOf(regId)});
        if (!widgets)
            return;
        String[] regArg = {String.valueOf(regId)};
        resolver.delete(WidgetRegistrationUriContract.WIDGET_REGISTRATION_URI, "apiRegistrationId = ?", regArg);
        for (WidgetItem device : hostApp.load())
            for (CellDataLoader display : device.getCells())
                for (ItemInfo container : display.getCells())
                    for (Class<? extends BaseWidget> cls : info.getWidgetClasses(context, container)) {
                        BaseWidget widget = (BaseWidget) RegistrationInformation.createWidgetExtension(
                                context, host, 0, cls.getName());
                        ContentValues row = new ContentValues();
                        row.put("apiRegistrationId", regId);
                        row.put("key", cls.getName());
                        row.put("width", widget.getWidgetWidth());
                        row.put("height", widget.getWidgetHeight());
                        row.put("previewImageUri", ContentQueries.getResourceUri(context, widget.getPreviewId()));
                        resolver.insert(WidgetRegistrationUriContract.WIDGET_REGISTRATION_URI, row);
                    }
    }
}
