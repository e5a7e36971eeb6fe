/*
 * Relays intents between client apps and a service in this app's own package whose class extends
 * ExtensionService. onBind looks for that service, binds to it through a TunnelConnection given
 * this instance, and hands callers the binder of a Messenger backed by a TunnelMessageHandler.
 * dispatchIntent delivers to remoteService only while bound is true and remoteService is set.
 * Otherwise it appends the intent to pendingIntents, which flushPendingIntents drains in arrival
 * order. handleIntent goes the other way, sending an intent to the client Messenger registered
 * under the intent's package, and onUnbind releases the binding and forgets every client.
 */
package com.sonyericsson.extras.liveware.extension.util;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import unnamed.ExtensionService;
import unnamed.IntentHandler;
import unnamed.TunnelConnection;
import unnamed.TunnelMessageHandler;

/**
 * Forwards intents to a ExtensionService declared in this app's own package. Intents that
 * arrive before that service is bound are queued.
 */
public class TunnelService extends Service implements IntentHandler
{
    /**
     * Read by dispatchIntent and flushPendingIntents and cleared in onUnbind; while it is false
     * every dispatched intent is queued.
     */
    public boolean bound = false;
    private ExtensionService remoteService;

    /**
     * FIFO queue: offer appends at the tail and poll takes the head, so intents are delivered in
     * the order they arrived.
     */
    private final LinkedList<Intent> pendingIntents = new LinkedList<Intent>();
        private final Messenger messenger = new Messenger(new TunnelMessageHandler(this, (byte) 0));
    /**
     * Keyed by client package name, which handleIntent matches against Intent.getPackage(); a
     * package with no entry gets no message.
     */
    private final LinkedHashMap<String, Messenger> clientMessengers = new LinkedHashMap<String, Messenger>();
    private final ServiceConnection serviceConnection = new TunnelConnection(this);

    /**
     * Returns the value it stored so a caller can use it in the same expression.
     */
    public static ExtensionService setRemoteService(TunnelService service, ExtensionService remote)
    {
        service.remoteService = remote;
        return remote;
    }

    /**
     * Hands out the live map itself, so changes made through it are seen by handleIntent and
     * onUnbind.
     */
    public static LinkedHashMap getClientMessengers(TunnelService service)
    {
        return service.clientMessengers;
    }

    public static void notifyDisconnected(Messenger client)
    {
        sendMessage(client, 2, null);
    }

    public static ExtensionService getRemoteService(TunnelService service)
    {
        return service.remoteService;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        Intent serviceIntent = new Intent();
        ComponentName name = findServiceComponent(this);
        if(name != null){
            serviceIntent.setComponent(name);
            // BIND_AUTO_CREATE starts the target service if it is not running; the connection
            // result arrives later through serviceConnection.
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }else{
            sendReadyMessage();
        }
       
        // Callers get the local messenger's binder whether or not a binding was started.
        return messenger.getBinder();
    }
    
    private void sendReadyMessage() {
        // Code 1 with no data, sent to this service's own messenger rather than to a client.
        Message message = Message.obtain(null, 1);
        try
        {
            messenger.send(message);
        }
        catch (RemoteException e)
        {
        }
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        // unbindService throws IllegalArgumentException for a connection that is not bound, so it
        // is only called while bound is true.
        if (bound) {
            unbindService(serviceConnection);
            bound = false;
            remoteService = null;
        }

        // Clients are dropped on every unbind, including when no binding was made.
        clientMessengers.clear();
        return super.onUnbind(intent);
    }

    public final void flushPendingIntents()
    {
        // Each polled intent goes back through dispatchIntent, so the same bound and remoteService
        // check decides whether it is delivered.
        while(!pendingIntents.isEmpty() && bound)
            dispatchIntent(pendingIntents.poll());
    }

    public final void dispatchIntent(Intent intent)
    {
        if (bound && remoteService != null)
        {
            remoteService.handleIntent(intent);
        } else
        {
            pendingIntents.offer(intent);
        }
    }

    /**
     * Returns the first declared service whose class is assignable to ExtensionService, or
     * null. A declared class that fails to load is skipped. If the package lookup throws, the ready
     * message is sent.
     */
    private ComponentName findServiceComponent(Context context)
    {
        PackageManager packageManager = context.getPackageManager();
        try
        {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);

            for(ServiceInfo info : packageInfo.services){
                // A name starting with a dot is relative to the package, e.g. ".Svc" in package
                // "a.b" loads "a.b.Svc".
                String serviceClass = info.name.startsWith(".") ? info.packageName+info.name : info.name;
                Class<?> clazz;
                try
                {
                    clazz = Class.forName(serviceClass);
                }
                catch (ClassNotFoundException e)
                {
                    // A class that cannot be loaded is skipped, and the search moves on to the
                    // next declared service.
                    continue;
                }

                if(ExtensionService.class.isAssignableFrom(clazz)){
                    return new ComponentName(context.getPackageName(), info.name);
                }
            }

        }
        catch (PackageManager.NameNotFoundException e)
        {
            sendReadyMessage();
        }

        return null;
    }

    @Override
    public final void handleIntent(Intent intent)
    {
        String client = intent.getPackage();
        Messenger clientMessenger = clientMessengers.get(client);
        // Code 3 with the intent as the message object; sendMessage drops it when no client
        // matched.
        sendMessage(clientMessenger, 3, intent);
    }

    private static void sendMessage(Messenger client, int what, Object data)
    {
        if(client != null){
            Message message = Message.obtain(null, what, 0, 0, data);
            try
            {
                // A RemoteException from a dead client is swallowed, so that client silently
                // misses the message.
                client.send(message);
            } catch(RemoteException e){}
        }
    }
}
