/*
 * Backup agent that registers shared-preference files under the helper key "prefs". It covers the
 * default preferences file, the files named by AdviseWnd, WhiteAppsManager and AppBlacklist, and
 * "screen_filter". Backup and restore are serialized on a static lock, and restore then resets
 * WhiteAppsManager and AppBlacklist.
 */
package com.lorsaza.gphone.aDataOnOff;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.BackupManager;
import android.app.backup.SharedPreferencesBackupHelper;
import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.lorsaza.gphone.aDataOnOff.st.AdviseWnd;

import java.io.IOException;

import unnamed.AppBlacklist;
import unnamed.Logger2;
import unnamed.WhiteAppsManager;

public final class MyBackupAgent extends BackupAgentHelper {
	/**
	 * Empty array used only as a monitor; it is static, so it is shared by every agent instance.
	 */
	private static final Object[] LOCK = new Object[0];
	
	/**
	 * Inform {@link BackupManager} that a backup action needed.
	 */
	public static void notifyBackupDataChanged(Context ctx) {
		// Any exception is swallowed, so a failed notification neither throws nor reports.
		try {
			BackupManager bkMgr = new BackupManager(ctx);
			bkMgr.dataChanged();
		} catch (Exception e) {
		}
	}

	@Override
	public final void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState) throws IOException {
		Logger2.log(this, "settings backuped");
		synchronized (LOCK) {
			super.onBackup(oldState, data, newState);
		}
	}

	@Override
	public final void onCreate() {
		// name of the default preferences file.
		String PREFS = getPackageName() + "_preferences";
		SharedPreferencesBackupHelper helper = new SharedPreferencesBackupHelper(
				this, 
				PREFS, 
				AdviseWnd.getAdvise(),
				WhiteAppsManager.getPrefName(),
				AppBlacklist.getPrefKey(),
				"screen_filter");
		addHelper("prefs", helper);
	}

	@Override
	public final void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState) throws IOException {
		Logger2.log(this, "settings restored from " + appVersionCode);
		synchronized (LOCK) {
			super.onRestore(data, appVersionCode, newState);
		}
		// Called only after the locked restore finishes, so both act on the restored files.
		WhiteAppsManager.reset();
		AppBlacklist.clearInstance();
	}
}
