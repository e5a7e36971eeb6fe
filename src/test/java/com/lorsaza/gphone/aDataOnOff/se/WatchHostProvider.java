/*
 * A ContentProvider for tests that keeps one table per Uri last path segment in a private
 * in-memory SQLite database, so rows an extension writes through a ContentResolver can be queried
 * back. onCreate builds every table from the TABLES specs. query, insert, update and delete each
 * pass that segment straight to the matching SQLiteDatabase call, and getType reports no MIME
 * type.
 */
package com.lorsaza.gphone.aDataOnOff.se;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Test stand-in for the watch host app's registration and notification providers: one table per
 * last path segment, in an in-memory database, recording the rows the extension writes. Numeric
 * columns, as the host's, so that ids given as text match.
 */
public class WatchHostProvider extends ContentProvider {
    /**
     * Each entry is a table name and its column list, turned into DDL by onCreate:
     * "version(version)" becomes "CREATE TABLE version(_id INTEGER PRIMARY KEY, version NUMERIC)".
     * Commas and parentheses act as separators in that rewrite, so column names must not contain
     * them.
     */
    private static final String[] TABLES = {
        "extensions(packageName, name, configurationActivity, configurationText, extension_key, iconLargeUri,"
            + " extensionIconUri, notificationApiVersion)",
        "registrations(hostAppPackageName, extensionId, widgetApiVersion, controlApiVersion, sensorApiVersion)",
        "host_application(packageName, widgetApiVersion, controlApiVersion, sensorApiVersion,"
            + " notificationApiVersion, widgetRefreshrate)",
        "device(hostAppId, widgetImageWidtht, widgetImageHeight, vibrator, accessory_connected)",
        "display(deviceId, width, height, colors, refreshRate, latency, tapTouch, motionTouch)",
        "widget(displayId, cellWidth, cellHeight, maxWidth, maxHeight, displayMode, type)",
        "widget_registration(apiRegistrationId, key, width, height, previewImageUri)",
        "version(version)",
        "source(packageName, enabled, action_1, action_2, action_3, iconUri1, iconUri2, updateTime, name,"
            + " extension_specific_id, textToSpeech)",
        "event(sourceId, readStatus, display_name, message, personal, publishedTime)"};
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // create(null) opens a database with no file behind it, so tables and rows last only as
        // long as this provider instance.
        db = SQLiteDatabase.create(null);
        // The NUMERIC suffixes are added before the _id column is prefixed; done the other way
        // round, the comma after PRIMARY KEY would gain NUMERIC too. replaceFirst changes only the
        // opening parenthesis.
        for (String table : TABLES)
            db.execSQL("CREATE TABLE " + table.replace(",", " NUMERIC,").replace(")", " NUMERIC)")
                    .replaceFirst("\\(", "(_id INTEGER PRIMARY KEY, "));
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // A segment that names no table makes SQLite throw; grouping is never applied.
        return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // db.insert returns the new row id, or -1 when the insert fails, and that number is
        // appended to the Uri as it is.
        return ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(uri.getLastPathSegment(), values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(uri.getLastPathSegment(), selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
