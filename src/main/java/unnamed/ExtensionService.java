package unnamed;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * An extension exposes functionality of the extension/accessory to the Smart
 * Extension APIs. This class will handle registration of the extension with the
 * Smart Extension Services. It is also responsible for keeping track of
 * registered {@link WidgetExtension widget extensions} and
 * {@link VibrationControlExtension control extensions}.
 * <p>
 * Subclasses must implement {@link #createRegistrationInformation()}.
 */
abstract public class ExtensionService extends Service implements Dismissable {

    /**
     * Asynchronous task that takes care of registering the extension.
     */
	private RegistrationTask registrationTask = null;

    /**
     * The id of the service start request.
     */
    int startId;

    // taken from RegistrationInformation.getExtensionKey() if not supplied
    private String extensionKey = null;

    /**
     * Key is host package name + instance id, e.g. "pkg" and 3 give "pkg3"; a missing id gives
     * "pkg-1".
     */
    private final HashMap<String, WidgetExtension> widgetExtensions = new HashMap<String, WidgetExtension>();

    /**
     * key=aha_package_name from intent
     */
    private final HashMap<String, VibrationControlExtension> controlExtensions = new HashMap<String, VibrationControlExtension>();

    // used to redirect broadcasts
	IntentHandler broadcastRedirector;

    /**
     * True if refresh has been scheduled by calling
     * {@link #startRegistration(boolean)} while an ongoing registration task was
     * in progress.
     */
	private boolean refreshPending = false;
    /**
     * True if registration is still needed at startup.
     */
	private boolean startupPending = true;
    /**
     * Keeps track of the registration info.
     */
    protected RegistrationInformation registrationInfo;

    private final IBinder binder = new HostBinder(this);
    private Handler handler;

    /**
     * Create an extension whose key is taken from the registration information.
     */
    protected ExtensionService() {
    }

    /**
     * Null is rejected, but an empty key still falls back to the registration information in
     * getExtensionKey.
     */
    public ExtensionService(final String extensionKey) {
        if (extensionKey == null)
            throw new IllegalArgumentException("extensionKey == null");
        this.extensionKey = extensionKey;
    }

    private void refreshAccessoryState() {
        stopIfIdle(isAccessoryConnected());
    }

    /**
     * Computed lazily and cached; createRegistrationInformation is called again only while the
     * cached key is empty.
     */
    private String getExtensionKey() {
        String rt = extensionKey;
        if (TextUtils.isEmpty(rt))
            rt = extensionKey = createRegistrationInformation().getExtensionKey();
        return rt;
    }

    /**
     * Starts registration with the smart extension API. If invoked already
     * in-progress, then this request will be queued and handled after the task
     * completes.
     */
    private void startRegistration(boolean byDevice) {
// Labeled block used as an early exit. At most one task runs at a time; requests made during a
// task only set refreshPending, so several collapse into one rerun.
tag:
        {
            // Cleared first so stopIfIdle cannot start a second startup registration.
            startupPending = false;
            if (registrationTask != null) {
                // defer execution and handle after task completes
                refreshPending = true;
                break tag;
            }
            registrationTask = new RegistrationTask(this, registrationInfo, this, byDevice);
            registrationTask.execute();
            // The new task covers any earlier deferred request, so the flag is cleared.
            refreshPending = false;
        }
    }

    /**
     * Stops the extension service if it is idle. When idle, there are no
     * registered
     * extensions and no ongoing registration task.
     * <p>
     * If this method stops the service it will stop it using the
     * {@link #startId} so that older start requests are not affected.
     * 
     * @param accessoryConnected If true, there is an accessory connected to
     *            Smart Extension.
     */
    private final void stopIfIdle(boolean accessoryConnected) {
        // Never stops while registration runs; dismiss calls back here once the
        // task ends.
        if (registrationTask != null) {
            // we are still in registration state, halt!
            return;
        }

        // Startup registration is checked before the connection state, so it happens even with no
        // accessory. stopSelf(startId) stops only if startId is the most recent start request.
        if (startupPending) {
            // still in a startup state
            startRegistration(true);
        } else if (!accessoryConnected) {
            // no accessory is connected
            stopSelf(startId);
        } else if (widgetExtensions.size() <= 0 && controlExtensions.size() <= 0) {
            // no extensions are running
            stopSelf(startId);
        }
    }

    /**
     * Fetch status from the Accessory Table.
     * 
     * @return true if there is a connected accessory.
     */
    private boolean isAccessoryConnected() {
        // A null cursor or any of the caught query failures counts as not connected; the cursor is
        // always closed in finally.
        Cursor cursor = null;
        boolean connected = false;
        try {
            cursor = getContentResolver().query(ProviderUris.DEVICE_URI,
                    null, "accessory_connected = 1", null, null);
            if (cursor != null) {
                final int rowCount = cursor.getCount();
                // Connected when at least one row has accessory_connected = 1.
                connected = (rowCount > 0);
            }
        } catch (SQLException e) {
        } catch (IllegalArgumentException e) {
        } catch (SecurityException e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return connected;
    }

    /**
     * Creates/returns registration information for this extension.
     * 
     * @return The registration information. Cannot be null.
     */
    abstract public RegistrationInformation createRegistrationInformation();

    /**
     * Creates a new {@link WidgetExtension} on demand, for requests that carry
     * no instance id. Subclasses can override this method in order to add
     * support for widgets with this service.
     * 
     * @param hostAppPackageName AhA package name.
     * 
     * @return The {@link WidgetExtension} object to use.
     * 
     * @throws IllegalArgumentException always thrown if not overridden.
     */
    public WidgetExtension createWidgetExtension2(final String hostAppPackageName) {
        throw new IllegalArgumentException("createWidgetExtension(String) not implemented. " +
                "Widget extensions must override this method");
    }

    /**
     * Called when a view event detail request is received for a notification.
     */
    public void onNotificationViewEvent(final Intent intent) {
    }

    /**
     * Creates a new {@link VibrationControlExtension} on demand.
     * Subclasses must override this method in order to add support
     * for using control extensions.
     * 
     * @param hostAppPackageName AhA package name.
     * 
     * @return The {@link VibrationControlExtension} object to use.
     * 
     * @throws IllegalArgumentException always thrown if not overridden.
     */
    public VibrationControlExtension createControlExtension2(String hostAppPackageName) {
        throw new IllegalArgumentException("createControlExtension() not " +
                "implemented. Control extensions must override this method");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Once unbound, sendBroadcast goes back to the system.
        broadcastRedirector = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must exist before any intent is handled; a null result aborts service creation.
        registrationInfo = createRegistrationInformation();
        // make sure the extension creates registration information
        if (registrationInfo == null) {
            throw new IllegalArgumentException("registrationInformation == null");
        }

        // No code here sets this flag back to true, so after creation registration starts only
        // from incoming intents.
        startupPending = false;
        // Created in onCreate, so it posts to the main thread; all intent handling runs there, one
        // at a time.
        handler = new Handler();
    }

    /**
     * Called by the system when the service is first started. Do not call this
     * method directly.
     */
    @Override
    public void onStart(Intent intent, int startId) {
    }

    /**
     * Called by the system to notify a Service that it is no longer used and is
     * being removed.
     */
    @Override
    public void onDestroy() {
        // if currently waiting for an async task, cancel it
        if (registrationTask != null) {
            // try to cancel it
            registrationTask.listener = null;
            // The listener reference is dropped before cancel(true).
            registrationTask.cancel(true);
            registrationTask = null;
        }

        // take care of any pending widget update requests
        for (WidgetExtension widget : widgetExtensions.values()) {
            // Pending widget updates are flushed before teardown.
            widget.refreshIfPending();
        }

        for (VibrationControlExtension control : controlExtensions.values()) {
            control.release();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null){
            // Handling is posted rather than done inline; a null intent, as in a sticky restart,
            // is ignored.
            handler.post(new OwnerBoundRunnable(this, intent, startId));
        }
        return Service.START_STICKY;
    }


    @Override
    public void sendBroadcast(final Intent intent, final String permission) {
        // While a redirector is set, broadcasts go to it instead of the system and the permission
        // argument is not used.
        if (broadcastRedirector != null) {
            broadcastRedirector.handleIntent(intent);
        } else {
            super.sendBroadcast(intent, permission);
        }
    }

    /**
     * Handle a incoming intent. This is where all the action is. Multiple
     * extensions are handled from this service. If required at runtime, will
     * create a new extension.
     * <p>
     * Precondition: intent != null.
     * 
     * @param intent The intent that was received.
     */
    final public void handleIntent(final Intent intent) {
        final String action = intent.getAction();

        if ("com.sonyericsson.extras.liveware.aef.registration.EXTENSION_REGISTER_REQUEST".equals(action)) {
            startRegistration(false);
        } else if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
            // A locale change also re-registers, then re-checks the accessory table.
            startRegistration(false);
            refreshAccessoryState();
        } else if ("com.sonyericsson.extras.liveware.aef.registration.ACCESSORY_CONNECTION".equals(action)) {
            // A missing extra gives -1, which takes the same path as a connected state; only 0
            // re-queries the table.
            int state = intent.getIntExtra("connnection_status", -1);
            if (state == 0) {
                refreshAccessoryState();
            } else {
                stopIfIdle(true);
            }
        } else if (
                "com.sonyericsson.extras.liveware.aef.notification.VIEW_EVENT_DETAIL".equals(action) ||
                "com.sonyericsson.extras.liveware.aef.notification.REFRESH_REQUEST".equals(action)) {
            String key = intent.getStringExtra("extension_key");
            // Events for another extension key are ignored but still reach stopIfIdle.
            if (getExtensionKey().equals(key)) {
                if ("com.sonyericsson.extras.liveware.aef.notification.VIEW_EVENT_DETAIL".equals(action)) {
                    onNotificationViewEvent(intent);
                } else if ("com.sonyericsson.extras.liveware.aef.notification.REFRESH_REQUEST".equals(action)) {
                }
            }
            stopIfIdle(true);
        } else if (
                "com.sonyericsson.extras.aef.widget.START_REFRESH_IMAGE_REQUEST".equals(action) ||
                "com.sonyericsson.extras.aef.widget.STOP_REFRESH_IMAGE_REQUEST".equals(action) ||
                "com.sonyericsson.extras.aef.widget.ONTOUCH".equals(action) ||
                "com.sonyericsson.extras.aef.widget.OBJECT_CLICK_EVENT".equals(action) ||
                "com.sonyericsson.extras.liveware.extension.util.widget.scheduled.refresh".equals(action)) {
            // for matching the extension key against that of the event
            String key = intent.getStringExtra("extension_key");
            widgetBlock: {
                if (getExtensionKey().equals(key)) {
                    String hostAppPackageName = intent.getStringExtra("aha_package_name");
                    String typeId = intent.getStringExtra("key");
                    int instanceId = intent.getIntExtra("instance_id", -1);

                    // Create new extension on demand for start refresh
                    // requests. For stop refresh requests, ignore event if
                    // widget is not present.
                    WidgetExtension extension;
                    String instancedId = hostAppPackageName + String.valueOf(instanceId);
                    extension = widgetExtensions.get(instancedId);
                    if (extension == null) {
                        // Stop and scheduled-refresh events never create a widget.
                        if ("com.sonyericsson.extras.aef.widget.STOP_REFRESH_IMAGE_REQUEST".equals(action) ||
                                "com.sonyericsson.extras.liveware.extension.util.widget.scheduled.refresh".equals(action)) {
                            break widgetBlock;
                        }
                        if ("com.sonyericsson.extras.aef.widget.START_REFRESH_IMAGE_REQUEST".equals(action)) {
                        }

                        // With an instance id the widget comes from RegistrationInformation;
                        // without one, the subclass hook is used, which throws unless overridden.
                        if (intent.hasExtra("instance_id")) {
                            extension = RegistrationInformation.createWidgetExtension(
                                    this, hostAppPackageName, instanceId, typeId);
                        } else {
                            extension = createWidgetExtension2(hostAppPackageName);
                        }
                        widgetExtensions.put(instancedId, extension);
                        // always force refresh after creating a new extension
                        extension.refreshPending = true;
                        extension.onUpdate();
                    }

                    if ("com.sonyericsson.extras.aef.widget.START_REFRESH_IMAGE_REQUEST".equals(action)) {
                        // no extra actions required
                    } else if ("com.sonyericsson.extras.aef.widget.STOP_REFRESH_IMAGE_REQUEST".equals(action)) {
                        // make sure all the required events are sent to the
                        // smart extension API
                        extension.requestRefresh();
                        // Flushed before removal so the final update is sent.
                        extension.refreshIfPending();

                        // ok to destroy as the widget was stopped
                        widgetExtensions.remove(instancedId);
                    } else if ("com.sonyericsson.extras.liveware.extension.util.widget.scheduled.refresh".equals(action)) {
                        extension.onScheduleMissed();
                    } else if ("com.sonyericsson.extras.aef.widget.ONTOUCH".equals(action)) {
                        int event_type = intent.getIntExtra("widget_event_type", -1);
                        int width = intent.getIntExtra("widget_event_x_pos", -1);
                        int height = intent.getIntExtra("widget_event_y_pos", -1);
                        // Forwarded only when all three extras are present.
                        if (event_type != -1 && width != -1 && height != -1) {
                            extension.onSizeChanged(event_type, width, height);
                        }
                    } else if ("com.sonyericsson.extras.aef.widget.OBJECT_CLICK_EVENT".equals(action)) {
                        int event_type = intent.getIntExtra("widget_event_type", -1);
                        int layoutRef = intent.getIntExtra("layout_reference", -1);
                    }
                }
            }
            stopIfIdle(true);
        } else if (
                "com.sonyericsson.extras.aef.control.START".equals(action) ||
                "com.sonyericsson.extras.aef.control.STOP".equals(action) ||
                "com.sonyericsson.extras.aef.control.RESUME".equals(action) ||
                "com.sonyericsson.extras.aef.control.PAUSE".equals(action) ||
                "com.sonyericsson.extras.aef.control.ACTIVE_POWER_SAVE_MODE_STATUS_CHANGED".equals(action) ||
                "com.sonyericsson.extras.aef.control.ERROR".equals(action) ||
                "com.sonyericsson.extras.aef.control.KEY_EVENT".equals(action) ||
                "com.sonyericsson.extras.aef.control.TOUCH_EVENT".equals(action) ||
                "com.sonyericsson.extras.aef.control.OBJECT_CLICK_EVENT".equals(action) ||
                "com.sonyericsson.extras.aef.control.LIST_REQUEST_ITEM".equals(action) ||
                "com.sonyericsson.extras.aef.control.LIST_ITEM_CLICK".equals(action) ||
                "com.sonyericsson.extras.aef.control.LIST_REFERESH_REQUEST".equals(action) ||
                "com.sonyericsson.extras.aef.control.LIST_ITEM_SELECTED".equals(action) ||
                "com.sonyericsson.extras.aef.control.MENU_ITEM_SELECTED".equals(action) ||
                "com.sonyericsson.extras.aef.control.SWIPE_EVENT".equals(action) ||
                "com.sonyericsson.extras.aef.control.TAP_EVENT".equals(action)) {
            // for matching the extension key against that of the event
            String key = intent.getStringExtra("extension_key");
            controlBlock: {
                if (getExtensionKey().equals(key)) {
                    String action2 = intent.getAction();
                    String hostAppPackageName = intent.getStringExtra("aha_package_name");
                    // One control per host package; the instance id is not part of this key.
                    VibrationControlExtension extension = controlExtensions.get(hostAppPackageName);

                    // Create new extension on demand for control start
                    // requests. For stop control requests, ignore event if the
                    // control is not present.
                    if (extension == null) {
                        // STOP and ERROR never create a control.
                        if ("com.sonyericsson.extras.aef.control.STOP".equals(action2))
                            break controlBlock;
                        if ("com.sonyericsson.extras.aef.control.ERROR".equals(action2)) {
                            intent.getIntExtra("error_code", -1);
                            break controlBlock;
                        }

                        // If creation throws, including the default implementation, the event is
                        // dropped and nothing is stored.
                        try {
                            extension = createControlExtension2(hostAppPackageName);
                        } catch (Throwable e) {
                            break controlBlock;
                        }
                        controlExtensions.put(hostAppPackageName, extension);

                        // New controls start with state 1; for any event other than START or
                        // PAUSE, pauseSession is called first.
                        extension.state = 1;
                        if (!"com.sonyericsson.extras.aef.control.START".equals(action2)
                                && !"com.sonyericsson.extras.aef.control.PAUSE".equals(action2)) {
                            extension.pauseSession();
                        }
                    } else {
                        if ("com.sonyericsson.extras.aef.control.START".equals(action2)) {
                            // no extra actions required
                        }
                    }

                    // STOP ends the session, releases and removes the control, so the map holds
                    // only live ones.
                    if ("com.sonyericsson.extras.aef.control.STOP".equals(action2)) {
                        extension.endSession();
                        extension.release();
                        controlExtensions.remove(hostAppPackageName);
                    } else if ("com.sonyericsson.extras.aef.control.RESUME".equals(action2)) {
                        extension.pauseSession();
                    } else if ("com.sonyericsson.extras.aef.control.PAUSE".equals(action2)) {
                        extension.beginSession();
                    } else if ("com.sonyericsson.extras.aef.control.ERROR".equals(action2)) {
                        final int errorCode = intent.getIntExtra("error_code", -1);
                    } else if ("com.sonyericsson.extras.aef.control.KEY_EVENT".equals(action2)) {
                        final int event_type = intent.getIntExtra("event_type", -1);
                        final int key_code = intent.getIntExtra("key_code", -1);
                        final long timestamp = intent.getLongExtra("timestamp", 0L);
                        extension.onSessionValues(event_type, key_code);
                    } else if ("com.sonyericsson.extras.aef.control.TAP_EVENT".equals(action2)) {
                        int event_type = intent.getIntExtra("tap_action", -1);
                        long timestamp = intent.getLongExtra("timestamp", 0L);
                    } else if ("com.sonyericsson.extras.aef.control.TOUCH_EVENT".equals(action2)) {
                        final int action_type = intent.getIntExtra("action", -1);
                        final long timestamp = intent.getLongExtra("timestamp", 0L);
                        final int xPos = intent.getIntExtra("x_pos", -1);
                        final int yPos = intent.getIntExtra("y_pos", -1);
                        extension.onEventData(new SignalSample(action_type, timestamp, xPos, yPos));
                    } else if ("com.sonyericsson.extras.aef.control.SWIPE_EVENT".equals(action2)) {
                        int event_type = intent.getIntExtra("direction", -1);
                        extension.onSessionStatus(event_type);
                    } else if ("com.sonyericsson.extras.aef.control.OBJECT_CLICK_EVENT".equals(action2)) {
                        int click_type = intent.getIntExtra("click_type", -1);
                        final long timestamp = intent.getLongExtra("timestamp", 0L);
                        int layoutRef = intent.getIntExtra("layout_reference", -1);
                        new SampleRecord(click_type, timestamp, layoutRef);
                    } else if ("com.sonyericsson.extras.aef.control.LIST_REQUEST_ITEM".equals(action2)) {
                        final int layout_reference = intent.getIntExtra("layout_reference",
                                -1);
                        final int list_item_position = intent.getIntExtra("list_item_position",
                                -1);
                    } else if ("com.sonyericsson.extras.aef.control.LIST_ITEM_CLICK".equals(action2)) {
                        IndexRange item = new IndexRange();
                        item.count = intent.getIntExtra("layout_reference", -1);
                        item.startIndex = intent.getIntExtra("list_item_id", -1);
                        item.endIndex = intent.getIntExtra("list_item_position", -1);
                        int click_type = intent.getIntExtra("click_type", -1);
                        int list_item_layout_reference = intent.getIntExtra(
                                "list_item_layout_reference", -1);
                    } else if ("com.sonyericsson.extras.aef.control.LIST_ITEM_SELECTED".equals(action2)) {
                        IndexRange item = new IndexRange();
                        item.count = intent.getIntExtra("layout_reference", -1);
                        item.startIndex = intent.getIntExtra("list_item_id", -1);
                        item.endIndex = intent.getIntExtra("list_item_position", -1);
                    } else if ("com.sonyericsson.extras.aef.control.LIST_REFERESH_REQUEST".equals(action2)) {
                    } else if ("com.sonyericsson.extras.aef.control.MENU_ITEM_SELECTED".equals(action2)) {
                        int menuItemId = intent.getIntExtra("menuItemId", -1);
                        extension.onSessionValue(menuItemId);
                    } else if ("com.sonyericsson.extras.aef.control.ACTIVE_POWER_SAVE_MODE_STATUS_CHANGED".equals(action2)) {
                        int status = intent.getIntExtra("active_power_mode_status", 0);
                        // Only status 1 gives true; a missing extra defaults to 0.
                        extension.onSessionFlag(status == 1);
                    }
                }
            }

            // Every event branch except register and locale change ends with this idle check.
            stopIfIdle(true);
        }
    }

    /**
     * Implements the registration task event after registration has finished.
     */
    @Override
    public final void dismiss() {
        /*
         * If refresh events happened while registering, perform additional refresh. This
         * also handles the refresh that may have happened prior to finished registration.
         */
        registrationTask = null;
        // Requests deferred during registration cause exactly one more registration; otherwise the
        // accessory state decides whether to stop.
        if (refreshPending)
            startRegistration(false);
        else
            refreshAccessoryState();
    }
}
