/*
 * Robolectric test of both sides of the backup agent. Pausing the settings window after a
 * preference change must flag data as changed with BackupManager. An onRestore call must then make
 * AppBlacklist show the black-app preferences that a restore leaves on disk.
 */
package com.lorsaza.gphone.aDataOnOff;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.backup.BackupManager;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.BackupAgentController;
import org.robolectric.shadows.BackupDataInputBuilder;

import unnamed.AppBlacklist;

@RunWith(RobolectricTestRunner.class)
public class MyBackupAgentTest {
    @Test
    public void settingsChangeAsksForBackupAndRestoreReloadsTheAppLists() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<PrefWnd> c = Robolectric.buildActivity(PrefWnd.class).setup();
        // commit writes synchronously, so the change is stored before the pause that should
        // request a backup.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("show_status_when_disabled", false).commit();
        c.pause();
        assertTrue(shadowOf(new BackupManager(app)).isDataChanged());

        // Confirms that the package is absent before the restore, so the later check proves the
        // restore brought it in.
        assertFalse(AppBlacklist.getInstance(app).packages.contains("com.example.game"));
        // the black-app file as the restore leaves it
        app.getSharedPreferences(AppBlacklist.getPrefKey(), 0).edit().putInt("n", 1).putString("p0", "com.example.game").commit();
        MyBackupAgent agent = BackupAgentController.of(new MyBackupAgent()).create().get();
        ParcelFileDescriptor state = ParcelFileDescriptor.open(new File(app.getCacheDir(), "state"),
                ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
        // An empty backup data stream is enough, because the test only checks that onRestore
        // reloads the app lists from the prepared preferences.
        agent.onRestore(BackupDataInputBuilder.newBuilder().build(), 1, state);
        // The singleton read before the restore lacked this package, so onRestore must have
        // reloaded or replaced it.
        assertTrue(AppBlacklist.getInstance(app).packages.contains("com.example.game"));
    }
}
