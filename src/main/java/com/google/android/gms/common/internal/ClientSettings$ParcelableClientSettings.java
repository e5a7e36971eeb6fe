/*
 * Carries client settings (version, account name, scopes, gravity, session id) across a Parcel;
 * writing is handed to the creator's static writeSettings, so the parcel layout is defined there,
 * not here.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.ParcelableClientSettingsCreator;

public final class ClientSettings$ParcelableClientSettings implements SafeParcelable
{
    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final ParcelableClientSettingsCreator CREATOR = new ParcelableClientSettingsCreator();
    public final String accountName;
    public final int gravity;
    public final String sessionId;
    public final List<String> scopes = new ArrayList<>();
    public final int version;

    public ClientSettings$ParcelableClientSettings(int version, String accountName, List<String> scopes, int gravity, String sessionId)
    {
        this.version = version;
        this.accountName = accountName;
        // Copies the scopes into this object's own list; a null list makes addAll throw.
        this.scopes.addAll(scopes);
        this.gravity = gravity;
        this.sessionId = sessionId;
    }

    @Override
    public final int describeContents()
    {
        // Zero reports no special contents such as file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags)
    {
        ParcelableClientSettingsCreator.writeSettings(this, out);
    }
}
