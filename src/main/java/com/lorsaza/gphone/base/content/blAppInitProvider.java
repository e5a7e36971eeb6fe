/*
 * ContentProvider used only for the resource check run from its onCreate. The check passes when
 * there is a context with resources and a configuration and a known string resource loads as
 * non-empty. The result is cached in a static flag. onCreate and forceInitialize kill the process
 * when the check fails, while ensureInitialized only returns the result. The data methods store
 * nothing.
 */
package com.lorsaza.gphone.base.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import unnamed.ProcessUtils;
import unnamed.ResourceIds4;

/**
 * Checks at startup that the app's resources can be used.
 */
public final class blAppInitProvider extends ContentProvider {
	/**
	 * Null means the check has not run yet. It is written and read only under the class lock.
	 */
	private static Boolean			initialized;

	public static boolean ensureInitialized(Context ctx) {
		synchronized (blAppInitProvider.class) {
			// The check runs again only while the flag is null or true; once it is false, the
			// cached false is returned until forceInitialize or onCreate runs the check again.
			if (initialized == null || initialized) {
				initialize(ctx, false);
			}
			return initialized;
		}
	}

	private static boolean initialize(Context ctx, boolean kill) {
		boolean result;

		if (checkResources(ctx, kill)) {
			result = true;
		}
		else {
			result = false;
		}
		// The check itself runs outside the lock, and only the store of its result is
		// synchronized.
		synchronized (blAppInitProvider.class) {
			initialized = result;
		}
		return result;
	}

	public static boolean forceInitialize(Context ctx) {
		return initialize(ctx, true);
	}

	private static boolean checkResources(Context ctx, boolean forceKill) {
		boolean pass = true;

		if (ctx == null || ctx.getResources() == null
					|| ctx.getResources().getConfiguration() == null) {
			pass = false;
		}

		if (pass) {
			try {
				String sTestStr = ctx.getString(ResourceIds4.bl_disagree);
				// A missing resource makes getString throw, and an empty string is turned into an
				// exception here, so both end up as a failed check.
				if (TextUtils.isEmpty(sTestStr)) {
					throw new Exception("failed to get R.string.bl_disagree!");
				}
			}
			catch (Exception e) {
				pass = false;
			}
		}

		if (!pass) {
			if (forceKill) {
				// The process is killed only on the forcing paths; ensureInitialized never kills
				// it.
				ProcessUtils.killProcess();
			}
		}

		return pass;
	}

	@Override
	public final void attachInfo(Context context, ProviderInfo info) {
		super.attachInfo(context, info);
	}

	@Override
	public final int delete(Uri uri, String selection, String[] selectionArgs) {
		// No data is held, so the delete, insert, query and update methods change nothing and
		// return 0 or null.
		return 0;
	}

	@Override
	public final String getType(Uri uri) {
		return null;
	}

	@Override
	public final Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public final boolean onCreate() {
		// Creation of the provider runs the check with killing enabled.
		initialize(getContext(), true);
		return false;
	}

	@Override
	public final Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public final int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}
}
