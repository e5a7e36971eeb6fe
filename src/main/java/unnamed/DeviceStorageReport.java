/*
 * Builds a plain-text device diagnostic report by appending "label:value$\n" lines to a
 * StringBuilder the caller passes in, and the class keeps no state of its own. appendDeviceReport
 * is the main entry: it writes notification channels, then system, memory and storage facts,
 * calling appendSecondaryStorage, appendStorageInfo, appendVolumeInfo and appendStorageVolumes in
 * a fixed order, then developer settings, root indicators, store services, power saving and
 * lock-screen settings. appendTetherInfo and appendDeniedPermissions write their own sections, and
 * getSigningCertificate reads a certificate from the app's own package file. A leading '*' on a
 * line marks a value worth attention. Most probes swallow exceptions, so a failing probe drops its
 * lines and the rest of the report is still written.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.os.storage.DiskInfo;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.os.storage.VolumeInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Surface;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Has only static methods and no fields, so calls share nothing except the StringBuilder each
 * caller passes in.
 */
public final class DeviceStorageReport {
    /**
     * Finds secondary storage paths and reports each one, then the asec mount state. If
     * StorageUtil gives no list, three fallback stages run, and each runs only when the one before
     * found nothing: the first usable directory from a second query, then a fixed path per
     * manufacturer, then a probe of known mount points. Any fallback stage yields at most one
     * path.
     */
    private static void appendSecondaryStorage(Context context, StringBuilder a) {
        String[] v = StorageUtil.getSecondaryStorageDirs();
        if (v == null) {
            String secondaryStoragePath = null;
            if (Build.VERSION.SDK_INT >= 16) {
                String[] secondaryStorageDirs = StorageUtil.getSecondaryStorageDirs();
                if (secondaryStorageDirs != null) {
                    for (String path : secondaryStorageDirs) {
                        // Below API 23 a path is accepted only if it contains "sd" once
                        // lowercased. For example "/storage/SDcard1" becomes "/storage/sdcard1"
                        // and matches, while "/storage/usb0" is skipped. On API 23 and above the
                        // first non-empty entry wins.
                        if (!TextUtils.isEmpty(path)
                                && (Build.VERSION.SDK_INT >= 23 || path.toLowerCase(Locale.US).contains("sd"))) {
                            secondaryStoragePath = path;
                            break;
                        }
                    }
                }
            }
            if (secondaryStoragePath == null) {
                // Fall back to known per-manufacturer mount points
                String manufacture = Build.MANUFACTURER;
                // The device name is lowercased so the lowercase startsWith prefixes below match
                // whatever case the build reports. A null name stays null, which is why every
                // prefix test checks for null first.
                String productName = Build.DEVICE != null ? Build.DEVICE.toLowerCase() : Build.DEVICE;
                if ("samsung".equalsIgnoreCase(manufacture)) {
                    // For this manufacturer, API 17 and above always gets a path: one prefix maps
                    // to one mount point and every other device maps to a second one. Below 17
                    // only the listed prefixes get a path, and other devices go on to the probing
                    // stage.
                    if (Build.VERSION.SDK_INT >= 17) {
                        if (productName != null 
                            && productName.startsWith("gt-i9100")) {
                            secondaryStoragePath = "/storage/sdcard1";
                        } else {
                            secondaryStoragePath = "/mnt/extSdCard";
                        }
                    } else {
                        if (productName != null 
                            && (productName.startsWith("jflte")
                                || productName.startsWith("jalte")
                                || productName.startsWith("sc-04e")
                                || productName.startsWith("ja3g")
                                || productName.startsWith("ks01lte")
                                || productName.startsWith("jactivelte")
                                || productName.startsWith("serrano"))) {
                            secondaryStoragePath = "/mnt/extSdCard";
                        }
                    }
                } else if ("asus".equalsIgnoreCase(manufacture)) {
                    // Only the one listed device prefix on API 17 or above gets a path here; any
                    // other device of this manufacturer falls through with null.
                    if (Build.VERSION.SDK_INT >= 17 && productName != null && productName.startsWith("me173x")) {
                        secondaryStoragePath = "/Removable/MicroSD";
                    }
                } else if ("huawei".equalsIgnoreCase(manufacture)) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        secondaryStoragePath = "/storage/sdcard1";
                    }
                } else if ("htc".equalsIgnoreCase(manufacture)) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        secondaryStoragePath = "/sdcard2";
                    }
                } else if ("fih".equalsIgnoreCase(manufacture)) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        secondaryStoragePath = "/storage/sdcard1";
                    }
                }
            }
            if (secondaryStoragePath == null) {
                // Probe a list of common mount points on older releases
                String [] storages;
                // On API 23 and above there is no probe list, so the path stays null unless an
                // earlier stage set it.
                if (Build.VERSION.SDK_INT >= 23) {
                    storages = null;
                } else {
                    // Order matters, because the loop below takes the first entry that exists. If
                    // two of these directories exist, the one listed earlier is reported.
                    storages = new String[]{"/emmc",
                        "/Removable/MicroSD",
                        "/disk",
                        "/sdcard2",
                        "/sdcard/_ExternalSD",
                        "/sdcard/external_sd",
                        "/sdcard/sd",
                        "/storage/sdcard1",
                        "/storage/external_SD",
                        "/mnt/extsd",
                        "/mnt/external_sd",
                        "/mnt/external1",
                        "/mnt/Removable/MicroSD",
                        "/mnt/sdcard-ext",
                        "/mnt/sdcard/sdcard1",
                        "/mnt/sdcard/ext_sd",
                        "/mnt/extSdCard",
                        "/mnt/ext_card",
                };
                }
                if (storages != null) {
                    for (String mount : storages) {
                        // Only existence is tested, so a directory that is present but holds no
                        // mounted card is still chosen.
                        if (new File(mount).exists()) {
                            secondaryStoragePath = mount;
                            break;
                        }
                    }
                }
            }
            // The fallback result is wrapped in a one-element array so the reporting loop below
            // handles both sources the same way.
            if (secondaryStoragePath != null) {
                v = new String[1];
                v[0] = secondaryStoragePath;
            } else {
                v = null;
            }
        }
        if (v != null) {
            if (v.length > 0) {
                int total = v.length;
                int id = 0;
                for (String path : v) {
                    ++id;
                    if (!TextUtils.isEmpty(path)) {
                        // The numbering counts every entry, including the empty ones that are
                        // skipped. For ["/a", "", "/b"] the written names are "(1/3)" and "(3/3)".
                        String name = String.format(Locale.US, "2nd external storage(%d/%d)", id, total);
                        appendStorageInfo(context, path, name, a);
                    }
                }
            }
        }
        // The result is read as a Boolean at index 0 and a String at index 1. A null result prints
        // "asec:null", and the path is printed only when the flag is true.
        Object[] mounts = StorageUtil.getMountState();
        if (mounts == null) {
            a.append("asec:").append("null").append("$\n");
        } else {
            boolean asec = (Boolean) mounts[0];
            String asecMountArgs = (String) mounts[1];
            a.append("asec defined:").append(asec).append("$\n");
            if (asec) {
                a.append("asec path:").append(asecMountArgs).append("$\n");
            }
        }
    }

    /**
     * On API 23 and above, writes one line per storage volume and then one line per disk, both
     * taken from the StorageManager. A volume line has the form "volume
     * id:ID(path|fsUuid|diskId),STATE,TYPE,flags,free/total,description$". Optional parts are left
     * out when empty or null.
     */
    private static void appendVolumeInfo(Context context, StringBuilder a) {
        if (Build.VERSION.SDK_INT >= 23) {
            StorageManager m = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            if (m != null) {
                for (VolumeInfo d : StorageCompat.getVolumes(m)) {
                    File path = d.getPath();
                    a.append("volume id:").append(d.getId())
                        .append('(').append(path);
                    if (!TextUtils.isEmpty(d.getFsUuid())) {
                        a.append('|').append(d.getFsUuid());
                    }
                    if (!TextUtils.isEmpty(StorageVolumeHelper.getVolumeDiskId(d))) {
                        a.append('|').append(StorageVolumeHelper.getVolumeDiskId(d));
                    }
                    a.append(')');
                    String state = null;
                    // Any state code not listed maps to STATE_UNKNOWN, so a new platform state
                    // still produces a readable line.
                    switch (d.getState()) {
                        case VolumeInfo.STATE_UNMOUNTED: state = "STATE_UNMOUNTED"; break;
                        case VolumeInfo.STATE_CHECKING: state = "STATE_CHECKING"; break;
                        case VolumeInfo.STATE_MOUNTED: state = "STATE_MOUNTED"; break;
                        case VolumeInfo.STATE_MOUNTED_READ_ONLY: state = "STATE_MOUNTED_READ_ONLY"; break;
                        case VolumeInfo.STATE_FORMATTING: state = "STATE_FORMATTING"; break;
                        case VolumeInfo.STATE_EJECTING: state = "STATE_EJECTING"; break;
                        case VolumeInfo.STATE_UNMOUNTABLE: state = "STATE_UNMOUNTABLE"; break;
                        case VolumeInfo.STATE_REMOVED: state = "STATE_REMOVED"; break;
                        case VolumeInfo.STATE_BAD_REMOVAL: state = "STATE_BAD_REMOVAL"; break;
                        default: state = "STATE_UNKNOWN"; break;
                    }
                    a.append(',').append(state);
                    String type = null;
                    switch (d.getType()) {
                        case VolumeInfo.TYPE_PUBLIC: type = "TYPE_PUBLIC"; break;
                        case VolumeInfo.TYPE_PRIVATE: type = "TYPE_PRIVATE"; break;
                        case VolumeInfo.TYPE_EMULATED: type = "TYPE_EMULATED"; break;
                        case VolumeInfo.TYPE_ASEC: type = "TYPE_ASEC"; break;
                        case VolumeInfo.TYPE_OBB: type = "TYPE_OBB"; break;
                        default: type = "TYPE_UNKNOWN"; break;
                    }
                    a.append(',').append(type);
                    EnvironmentChecker.isSupported();
                    // PRIMARY_PHYSICAL is checked first, so a volume that is both prints only
                    // PRIMARY_PHYSICAL.
                    if (d.isPrimaryPhysical()) {
                        a.append(',').append("PRIMARY_PHYSICAL");
                    } else if (d.isPrimary()) {
                        a.append(',').append("PRIMARY");
                    }
                    if (d.isVisible()) {
                        a.append(',').append("VISIBLE");
                    }
                    // Free and total bytes come from the File, so they appear only when the volume
                    // has a path. Free space is raw unallocated bytes, not the amount this app may
                    // use.
                    if (path != null) {
                        a.append(',').append(path.getFreeSpace())
                        .append('/').append(path.getTotalSpace());
                    }
                    String description = StorageCompat.getBestVolumeDescription(m, d);
                    if (description != null) {
                        a.append(',').append(description);
                    }
                    a.append("$\n");
                }
                // Each disk line is "disk id:ID(description)", then the SD, USB, ADOPTABLE and
                // DEFAULT_PRIMARY flags that apply, then the raw size field as an unformatted
                // number.
                for (DiskInfo d : StorageCompat.getDisks(m)) {
                    a.append("disk id:").append(d.getId())
                        .append('(').append(d.getDescription()).append(')');
                    if (d.isSd()) {
                        a.append(',').append("SD");
                    }
                    if (d.isUsb()) {
                        a.append(',').append("USB");
                    }
                    EnvironmentChecker.isSupported();
                    if (d.isAdoptable()) {
                        a.append(',').append("ADOPTABLE");
                    }
                    EnvironmentChecker.isSupported();
                    if (d.isDefaultPrimary()) {
                        a.append(',').append("DEFAULT_PRIMARY");
                    }
                    a.append(',');
                    EnvironmentChecker.isSupported();
                    a.append(d.size);
                    a.append("$\n");
                }
            }
        }
    }

    /**
     * Reads a public int field by reflection; pass null as obj for a static field. It returns
     * Integer.MIN_VALUE when the field does not exist. For any other failure, such as a
     * non-Integer value (ClassCastException), a null value or denied access, it returns
     * -0x7fffffff (-2147483647, one above MIN_VALUE), so callers can tell "absent" from
     * "unreadable".
     */
    public static int getStaticIntField(Class<?> c, Object obj, String name) {
        int result = Integer.MIN_VALUE;
        try  {
            result = (Integer) c.getField(name).get(obj);
        } catch (NoSuchFieldException e) {
        } catch (Exception e) {
            result = -0x7fffffff;
        }
        return result;
    }

    /**
     * Values outside the four Surface constants are shown with their number, for example 7 gives
     * "R_unknown(7)".
     */
    public static String rotationName(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_0: return "R_0";
            case Surface.ROTATION_90: return "R_90";
            case Surface.ROTATION_180: return "R_180";
            case Surface.ROTATION_270: return "R_270";
            default: return "R_unknown(" + rotation + ")";
        }
    }

    /**
     * Maps the hidden-API policy code for the chosen release range to a short label, where (v) and
     * (x) mark each category as allowed or blocked. -1 means no value is set, and any code outside
     * -1..3 is shown as "unknown(n)".
     */
    private static String hiddenApiWarningName(Context context, boolean isPreP) {
        int policy = DeviceSettings.getHiddenApiPolicy(context, isPreP);
        switch (policy) {
            case -1: return "not defined";
            case 0: return "darkgrey(v) black(v)";
            case 1: return "darkgrey(v) black(v) warn";
            case 2: return "darkgrey(x) black(x)";
            case 3: return "darkgrey(v) black(x)";
            default: return "unknown(" + policy + ")";
        }
    }

    /**
     * Writes either one "not exist" line or a path line, a mount-state line, and total and
     * available byte lines for the given directory.
     */
    private static void appendStorageInfo(Context context, String path, String name, StringBuilder a) {
        File dir = new File(path);
        if (!dir.exists()) {
            a.append(name).append(" path:").append(dir.getPath()).append(", not exist").append("$\n");
        } else {
            a.append(name).append(" path:");
            appendFilePath(context, a, dir);
            a.append("$\n");
            a.append(name).append(" mount:").append(StorageUtil.getStorageState(dir)).append("$\n");
            // StatFs throws for a path it cannot stat. The exception is swallowed, so only the
            // total and avail lines are dropped, while the path and mount lines already written
            // stay.
            try {
                StatFs fs = new StatFs(path);
                long blockSizeInByte = fs.getBlockSize();
                long totalBlocks = fs.getBlockCount();
                long freeBlocks = fs.getAvailableBlocks();
                // The block values are held in longs before multiplying, so large volumes cannot
                // overflow. For example 4096-byte blocks times 30,000,000 blocks gives
                // 122,880,000,000, which is past the int range.
                a.append(name).append(" total:").append(totalBlocks * blockSizeInByte).append("$\n");
                a.append(name).append(" avail:").append(freeBlocks * blockSizeInByte).append("$\n");
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Writes the notification section (API 26 and above) and then the system info section. Each
     * probe adds its lines in a fixed order, and sub-reports are inserted partway through. Lines
     * that start with '*' flag states worth attention, such as low memory, blocked channels,
     * developer options turned on or a rooted device.
     */
    public static void appendDeviceReport(Context context, StringBuilder a) {
        if (Build.VERSION.SDK_INT >= 26) {
            a.append("\nnotification info\n").append("=======================\n");
            NotificationManager m = context.getSystemService(NotificationManager.class);
            if (m == null) {
                a.append("*no notification manager").append("$\n");
            } else {
                // Channel groups are listed only above API 27. Each group line is
                // "group:ID(name)", with '*' in front when the group is blocked.
                if (Build.VERSION.SDK_INT > 27) {
                    List<NotificationChannelGroup> groups = m.getNotificationChannelGroups();
                    if (groups != null) {
                        for (NotificationChannelGroup g : groups) {
                            boolean isBlocked = NotificationGroups.isBlocked(g);
                            a.append(isBlocked ? "*" : "");
                            a.append("group:").append(g.getId());
                            a.append('(').append(g.getName()).append(')').append("$\n");
                        }
                    }
                }
                List<NotificationChannel> channels = m.getNotificationChannels();
                if (channels != null) {
                    for (NotificationChannel channel : channels) {
                        int importance = channel.getImportance();
                        String importanceName;
                        switch (importance) {
                            case NotificationManager.IMPORTANCE_UNSPECIFIED: importanceName = "IMPORTANCE_UNSPECIFIED"; break;
                            case NotificationManager.IMPORTANCE_NONE: importanceName = "IMPORTANCE_NONE"; break;
                            case NotificationManager.IMPORTANCE_MIN: importanceName = "IMPORTANCE_MIN"; break;
                            case NotificationManager.IMPORTANCE_LOW: importanceName = "IMPORTANCE_LOW"; break;
                            case NotificationManager.IMPORTANCE_DEFAULT: importanceName = "IMPORTANCE_DEFAULT"; break;
                            case NotificationManager.IMPORTANCE_HIGH: importanceName = "IMPORTANCE_HIGH"; break;
                            case NotificationManager.IMPORTANCE_MAX: importanceName = "IMPORTANCE_MAX"; break;
                            default: importanceName = "IMPORTANCE_UNKNOWN(" + importance + ")"; break;
                        }
                        // A channel counts as blocked when its importance is IMPORTANCE_NONE, and
                        // a blocked channel line gets a leading '*'.
                        boolean isBlocked = importance == NotificationManager.IMPORTANCE_NONE;
                        boolean hasSound = channel.getSound() != null;
                        boolean hasVib = channel.shouldVibrate();
                        boolean hasLed = channel.shouldShowLights();
                        boolean canPassDND = channel.canBypassDnd();
                        boolean canShowBadge = channel.canShowBadge();
                        final int lockScreenVisibility = channel.getLockscreenVisibility();
                        String lockScreenVisibilityName;
                        switch (lockScreenVisibility) {
                            case Notification.VISIBILITY_SECRET: lockScreenVisibilityName = "VISIBILITY_SECRET"; break;
                            case Notification.VISIBILITY_PRIVATE: lockScreenVisibilityName = "VISIBILITY_PRIVATE"; break;
                            case Notification.VISIBILITY_PUBLIC: lockScreenVisibilityName = "VISIBILITY_PUBLIC"; break;
                            case NotificationManager.VISIBILITY_NO_OVERRIDE: lockScreenVisibilityName = "VISIBILITY_NO_OVERRIDE"; break;
                            default: lockScreenVisibilityName = "VISIBILITY_UNKNOWN(" + lockScreenVisibility + ")"; break;
                        }
                        a.append(isBlocked ? "*" : "");
                        a.append("channel:").append(channel.getId());
                        a.append('(').append(channel.getName()).append(')').append(", ");
                        a.append(importanceName);
                        a.append(hasSound ? ", sound" : "");
                        a.append(hasVib ? ", vibrate" : "");
                        a.append(hasLed ? ", led" : "");
                        a.append(canShowBadge ? ", badge" : "");
                        a.append(canPassDND ? ", pass_dnd" : "");
                        // Lock-screen visibility is written only when the channel overrides the
                        // default, so VISIBILITY_NO_OVERRIDE adds nothing to the line.
                        if (lockScreenVisibility != NotificationManager.VISIBILITY_NO_OVERRIDE) {
                            a.append(", lock screen ").append(lockScreenVisibilityName);
                        }
                        a.append("$\n");
                    }
                }
            }
        }

        // The formatter is a local instance, so concurrent calls never share a SimpleDateFormat.
        // Locale.US keeps the digits and separators the same on every device.
        final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yy/MM/dd HH:mm:ssZ", Locale.US);
        final int sdkInt = Build.VERSION.SDK_INT;
        a.append("\nsystem info\n").append("=======================\n");

        a.append("manufacture:").append(Build.MANUFACTURER).append("$\n");
        a.append("brand:").append(Build.BRAND).append("$\n");
        a.append("device:").append(Build.DEVICE).append("$\n");
        a.append("model:").append(Build.MODEL).append("$\n");
        a.append("product:").append(Build.PRODUCT).append("$\n");
        a.append("version.release:").append(Build.VERSION.RELEASE).append("$\n");
        a.append("version.codename:").append(Build.VERSION.CODENAME).append("$\n");
        a.append("build:").append(Build.DISPLAY).append("$\n");
        a.append("sdk_version:").append(sdkInt).append("$\n");
        // The three hidden-API lines are written only above API 27. The last one is true only when
        // the system property reads exactly 1.
        if (Build.VERSION.SDK_INT > 27) {
            a.append("hidden_api_warning_pre_p:").append(hiddenApiWarningName(context, true)).append("$\n");
            a.append("hidden_api_warning_p:").append(hiddenApiWarningName(context, false)).append("$\n");
            a.append("hidden_api_warning:").append(SystemPropertyReader.getInt("ro.art.hiddenapi.warning") == 1).append("$\n");
        }
        final Locale lang = LocaleManager.getLocaleFromConfig(context.getResources().getConfiguration());
        // The language is written with "-r" and the country after it, for example "lang:en-rUS",
        // or just "lang:en" when the country is empty. No line is written when no locale is found.
        if (lang != null) {
            final String country = lang.getCountry();
            final String language = lang.getLanguage();
            a.append("lang:").append(language);
            if (!TextUtils.isEmpty(country)) {
                a.append("-r").append(country);
            }
            a.append("$\n");
        }
        // The offset value is printed in the yy/MM/dd HH:mm:ssZ pattern above.
        a.append("last_boot:").append(DATE_FORMAT.format(EnvironmentChecker.getClockOffset())).append("$\n");
        final ActivityManager aman = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (aman != null) {
            final ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            aman.getMemoryInfo(info);
            // The GO marker uses a decimal gigabyte (10^9 bytes). For example a totalMem of
            // 980,000,000 appends "/GO", while 2,000,000,000 does not.
            final boolean goExperience = info.totalMem < (1000L * 1000L * 1000L);
            // Example output is "*mem:1.2GB/3.8GB, 200MB:low_mem", where the exact byte text
            // depends on FormatUtils. The '*' prefix and the ":low_mem" suffix both appear only
            // when the system reports low memory.
            a.append(info.lowMemory ? '*' : "")
                .append("mem:").append(FormatUtils.formatBytes(info.availMem))
                .append('/').append(FormatUtils.formatBytes(info.totalMem))
                .append(goExperience ? "/GO, " : ", ")
                .append(FormatUtils.formatBytes(info.threshold))
                .append(info.lowMemory ? ":low_mem" : "")
                .append("$\n");
        }
        File externalStorageDir = StorageUtil.getExternalStorageDir();
        a.append("external storage path:");
        appendFilePath(context, a, externalStorageDir);
        a.append("$\n");
        String externalState = StorageUtil.getExternalStorageState();
        a.append("external storage mount:").append(externalState).append("$\n");
        a.append("external storage removable:").append(Environment.isExternalStorageRemovable()).append("$\n");
        a.append("external storage emulated:").append(StorageUtil.isExternalStorageEmulated()).append("$\n");
        // The byte totals are attempted only when a directory was returned, and a StatFs failure
        // drops just these two lines.
        if (externalStorageDir != null) {
            try {
                StatFs fs = new StatFs(externalStorageDir.getPath());
                long blockSizeInByte = fs.getBlockSize();
                long totalBlocks = fs.getBlockCount();
                long freeBlocks = fs.getAvailableBlocks();
                a.append("external storage total:").append(totalBlocks * blockSizeInByte).append("$\n");
                a.append("external storage avail:").append(freeBlocks * blockSizeInByte).append("$\n");
            } catch (Exception ignore) {
            }
        }
        // getExternalFilesDirs returns one entry per shared storage volume, and an entry can be
        // null when that volume is unavailable, so null entries are skipped. Any exception drops
        // the remaining external-files lines.
        if (sdkInt >= 19) {
            try {
                File[] dirs;
                if (Build.VERSION.SDK_INT >= 19) {
                    dirs = context.getExternalFilesDirs(null);
                } else {
                    File first = StorageUtil.getExternalFilesDir(context, null);
                    dirs = first == null ? null : new File[]{first};
                }
                if (dirs != null) {
                    for (File dir : dirs) {
                        if (dir != null) {
                            a.append("external files path:");
                            appendFilePath(context, a, dir);
                            a.append("$\n");
                            a.append("external files total:").append(dir.getTotalSpace()).append("$\n");
                            a.append("external files avail:").append(dir.getFreeSpace()).append("$\n");
                        }
                    }
                }
            } catch (Throwable ignore) {
            }
        }
        // These three system properties are read as booleans on API 23 and above. Only a
        // forced-adoptable value is flagged with '*'.
        if (sdkInt >= 23) {
            final boolean hasAdoptable = SystemPropertyReader.getBoolean("vold.has_adoptable");
            a.append("adoptable_has:").append(hasAdoptable).append("$\n");
            final boolean forceAdoptable = SystemPropertyReader.getBoolean("persist.fw.force_adoptable");
            a.append(forceAdoptable ? '*' : "").append("adoptable_force:").append(forceAdoptable).append("$\n");
            final boolean supportsPrimaryPhysical = SystemPropertyReader.getBoolean("ro.vold.primary_physical");
            a.append("primary_physical:").append(supportsPrimaryPhysical).append("$\n");
        }
        // Secondary storage is reported before internal storage, and the volume sections follow,
        // so the order of storage lines in the report is fixed.
        appendSecondaryStorage(context, a);
        appendStorageInfo(context, Environment.getDataDirectory().getPath(), "internal storage", a);
        if (sdkInt >= 19) {
            try {
                File dir = context.getFilesDir();
                if (dir != null) {
                    a.append("internal files path:");
                    appendFilePath(context, a, dir);
                    a.append("$\n");
                    a.append("internal files total:").append(dir.getTotalSpace()).append("$\n");
                    a.append("internal files avail:").append(dir.getFreeSpace()).append("$\n");
                }
            } catch (Throwable ignore) {
            }
        }
        appendVolumeInfo(context, a);
        appendStorageVolumes(context, a);
        // Each environment variable that is unset is written as the text "null" rather than left
        // out.
        final String androidRoot = System.getenv("ANDROID_ROOT");
        a.append("env android root:").append(androidRoot != null ? androidRoot : "null").append("$\n");
        final String externalStorage = System.getenv("EXTERNAL_STORAGE");
        a.append("env external storage:").append(externalStorage != null ? externalStorage : "null").append("$\n");
        final String secondaryStorage = System.getenv("SECONDARY_STORAGE");
        a.append("env secondary storage:").append(secondaryStorage != null ? secondaryStorage : "null").append("$\n");
        final String emulatedStorage = System.getenv("EMULATED_STORAGE_SOURCE");
        final boolean devMode = DeviceSettings.isDevelopmentSettingsEnabled(context);
        a.append(devMode ? "*" : "").append("developer options:").append(devMode).append("$\n");
        if (Build.VERSION.SDK_INT >= 17) {
            final boolean explicit = DeviceSettings.isAlwaysFinishActivitiesEnabled(context);
            // The '*' appears only when developer options are on and the setting is enabled, so a
            // leftover value with developer options off is not flagged.
            a.append(devMode && explicit ? "*" : "").append("don't keep activity:").append(explicit).append("$\n");
            final int limit = ProcessLimits.getLimit();
            // The limit is printed as "not defined" for Integer.MIN_VALUE and "standard" for -1,
            // and any other value, including other negatives, is printed as its number. For
            // example 0 prints "0", flagged with '*' when developer options are on, while -1 never
            // gets a '*'.
            a.append(devMode && limit != -1 ? "*" : "").append("background process limit:")
                .append(limit < 0 ? (limit == Integer.MIN_VALUE ? "not defined"
                                                                : (limit == -1 ? "standard" : limit)
                                               )
                                  : limit
                       ).append("$\n");
        }
        final boolean forceGpu = SystemPropertyReader.getBoolean("persist.sys.ui.hw");
        a.append(devMode && forceGpu ? "*" : "").append("force GPU rendering:").append(forceGpu).append("$\n");
        if (sdkInt >= 24) {
            final boolean forceAllowOnExternal = DeviceSettings.isForceAllowOnExternal(context);
            a.append(devMode && forceAllowOnExternal ? "*" : "").append("force allow apps on external:").append(forceAllowOnExternal).append("$\n");
        }
        // These root checks run unconditionally. For each toolkit found, its version string is
        // written; otherwise "no" is written.
        final boolean selinux = RootUtils.isSelinuxEnforcing();
        a.append("SELinux enforcing:").append(selinux).append("$\n");
        final boolean busybox = RootUtils.hasBusybox();
        a.append("BusyBox:").append(busybox ? RootUtils.getBusyboxVersion() : "no").append("$\n");
        final boolean toybox = RootUtils.hasToybox();
        a.append("ToyBox:").append(toybox ? RootUtils.getToyboxVersion() : "no").append("$\n");
        final boolean rooted = RootUtils.isRooted();
        a.append(rooted ? "*" : "").append("rooted:").append(rooted).append("$\n");
        // The extra package lookup runs only on a rooted device. A missing package throws, and the
        // exception is swallowed, so no line is written.
        if (rooted) {
            // Xposed
            try {
                final PackageInfo pi = context.getPackageManager().getPackageInfo("de.robv.android.xposed.installer", 0);
                if (pi != null) {
                    a.append("*xposed:").append(pi.versionName).append('(').append(pi.versionCode).append(')').append("$\n");
                }
            } catch (Throwable ignore) {
            }
        }
        // The result is read as a name String at index 0 and a version at index 1. The
        // availability check is appended separately, so a line can read "*google play services:not
        // installed, not available".
        final Object[] playServices = PlayServicesUtil.getVersionInfo(context);
        a.append((playServices == null) ? "*" : "").append("google play services:");
        if (playServices == null) {
            a.append("not installed");
        } else {
            a.append((String) playServices[0]).append('(').append(playServices[1]).append(')');
        }
        if (!PlayServicesUtil.isAvailable(context)) {
            a.append(", not available");
        }
        a.append("$\n");
        // A null version name means the package was not found, and that line is flagged with '*'.
        final String googlePlay = PackageInfoUtils.getVersionName(context, "com.android.vending");
        a.append((googlePlay == null) ? "*" : "").append("google play:").append((googlePlay != null) ? googlePlay : "not installed").append("$\n");
        // The power-save check runs only on API 21 and above, where PowerManager.isPowerSaveMode
        // exists.
        if (sdkInt >= 21) {
            final PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            final boolean powerSaveMode = pm.isPowerSaveMode();
            a.append(powerSaveMode ? "*" : "").append("power save mode:").append(powerSaveMode).append("$\n");
        }
        // The defaults hold when the settings cannot be read, since a failure is swallowed and
        // leaves "show all" in place.
        String lockScreenState = "show all";
        boolean noty = true;
        try {
            final ContentResolver resolver = context.getContentResolver();
            // Both settings default to 0, so a device missing the key is reported as hiding
            // notifications. A 0 for the first gives "hide all"; a non-zero first and a 0 second
            // gives "hide sensitive".
            if (Settings.Secure.getInt(resolver, "lock_screen_show_notifications", 0) == 0) {
                lockScreenState = "hide all";
                noty = false;
            } else {
                if (Settings.Secure.getInt(resolver, "lock_screen_allow_private_notifications", 0) == 0) {
                    lockScreenState = "hide sensitive";
                    noty = false;
                }
            }
        } catch (Throwable ignore) {
        }
        a.append(noty ? "" : "*").append("noty on locked screen:").append(lockScreenState).append("$\n");
    }

    /**
     * Writes the path, or "null" for a null dir. On API 26 and above it adds the description of
     * the volume that holds the path, in parentheses.
     */
    private static void appendFilePath(Context context, StringBuilder a, File dir) {
        a.append(dir == null ? "null" : dir.getPath());
        if (dir != null) {
            if (Build.VERSION.SDK_INT >= 26) {
                StorageManager m = context.getSystemService(StorageManager.class);
                a.append('(').append(StorageCompat.getBestVolumeDescription(m, dir)).append(')');
            }
        }
    }

    /**
     * A null array gives false. The needle must be non-null whenever the array has entries, since
     * equals is called on it, but null elements are fine.
     */
    public static boolean containsString(String[] values, String needle) {
        boolean result = false;
        if (values != null) {
            for (String s : values) {
                if (needle.equals(s)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Opens the app's own installed package file as a JAR and looks up an entry whose name is
     * decoded at runtime. It returns the encoded form of the first certificate that signed that
     * entry. The result is null when the entry is missing, the entry is unsigned, or any step
     * throws; an empty certificate array also ends up null, because certs[0] throws and the
     * exception is caught.
     */
    public static byte[] getSigningCertificate(Context context) {
        byte[] encoded = null;
        try {
            final String entryName = Digests.xorDecodeString("AxsCFAobASkoABkTESAAXB0MAQ", BufferedInputStream.class.getSimpleName());
            JarFile jarFile = new JarFile(context.getPackageCodePath());
            JarEntry jarEntry = jarFile.getJarEntry(entryName);
            if (jarEntry != null) {
                byte[] readBuffer = new byte[2048];
                Certificate[] certs = readCertificates(jarFile, jarEntry, readBuffer);
                if (certs != null) {
                    encoded = certs[0].getEncoded();
                }
            }
            jarFile.close();
        } catch (Throwable ignore) {
        }
        return encoded;
    }

    /**
     * Reads the entry's bytes into the shared 2048-byte buffer and discards them, then asks the
     * entry for its certificates. It returns null on any I/O failure.
     */
    private static Certificate[] readCertificates(JarFile jarFile, JarEntry jarEntry, byte[] readBuffer) {
        Certificate[] certs = null;
        try {
            InputStream is = new BufferedInputStream(jarFile.getInputStream(jarEntry));
            // The entry must be read completely before its certificates are available
            while (is.read(readBuffer, 0, 2048) != -1) {
            }
            is.close();
            certs = jarEntry.getCertificates();
        } catch (Throwable ignore) {
        }
        return certs;
    }

    /**
     * Writes six interface lists, each under its own header, using the results of the Tethering
     * helpers. Each list shows one ".ifaces:" line per entry, or ".no ifaces" when the array is
     * null or empty.
     */
    public static void appendTetherInfo(Context context, StringBuilder a) {
        a.append("\ntether ifaces\n").append("=======================\n");
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final boolean supported = Tethering.isTetheringSupportedMethod(manager);
        a.append("tethering supported:").append(supported).append("$\n");
        final String[] tetheredIfaces = Tethering.tetheredIfacesMethod(manager);
        a.append("tethered ifaces").append("$\n");
        if (!ArrayUtils.isEmpty(tetheredIfaces)) {
            for (String iface : tetheredIfaces) {
                a.append(".ifaces:").append(iface).append("$\n");
            }
        } else {
            a.append(".no ifaces").append("$\n");
        }
        final String[] tetherableUsbRegexs = Tethering.tetherableUsbRegexsMethod(manager);
        a.append("tetherable ifaces").append("$\n");
        if (!ArrayUtils.isEmpty(tetherableUsbRegexs)) {
            for (String iface : tetherableUsbRegexs) {
                a.append(".ifaces:").append(iface).append("$\n");
            }
        } else {
            a.append(".no ifaces").append("$\n");
        }
        final String[] tetherableWifiRegexs = Tethering.tetherableWifiRegexsMethod(manager);
        a.append("wifi ifaces").append("$\n");
        if (!ArrayUtils.isEmpty(tetherableWifiRegexs)) {
            for (String iface : tetherableWifiRegexs) {
                a.append(".ifaces:").append(iface).append("$\n");
            }
        } else {
            a.append(".no ifaces").append("$\n");
        }
        final String[] tetherableBluetoothRegexs = Tethering.tetherableBluetoothRegexsMethod(manager);
        a.append("bluetooth ifaces").append("$\n");
        if (!ArrayUtils.isEmpty(tetherableBluetoothRegexs)) {
            for (String iface : tetherableBluetoothRegexs) {
                a.append(".ifaces:").append(iface).append("$\n");
            }
        } else {
            a.append(".no ifaces").append("$\n");
        }
        final String[] usbIfaces = Tethering.getUsbIfacesMethod(manager);
        a.append("usb ifaces").append("$\n");
        if (!ArrayUtils.isEmpty(usbIfaces)) {
            for (String iface : usbIfaces) {
                a.append(".ifaces:").append(iface).append("$\n");
            }
        } else {
            a.append(".no ifaces").append("$\n");
        }
        // This array is reported under the errored-ifaces header in the same format as the other
        // lists.
        final String[] erroredIfaces = Tethering.setUsbTetheringMethod(manager);
        a.append("tethering errored ifaces").append("$\n");
        if (!ArrayUtils.isEmpty(erroredIfaces)) {
            for (String iface : erroredIfaces) {
                a.append(".ifaces:").append(iface).append("$\n");
            }
        } else {
            a.append(".no ifaces").append("$\n");
        }
    }

    /**
     * Lists every requested permission for which PermissionUtil returns false, one per indented
     * line. It returns the full requested array when that array is non-empty. Otherwise it writes
     * an empty "denied permissions:" line and returns null; it also returns null with nothing
     * written if the package lookup throws.
     */
    public static String[] appendDeniedPermissions(Context context, StringBuilder a) {
        String[] declaredPermissions = null;
        try {
            PackageManager m = context.getPackageManager();
            PackageInfo pi = m.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (pi != null) {
                declaredPermissions = pi.requestedPermissions;
                if (declaredPermissions != null && declaredPermissions.length > 0) {
                    a.append("denied permissions:");
                    for (String permission : declaredPermissions) {
                        // Empty entries are skipped. The standard prefix is exactly 19 characters,
                        // so "android.permission.CAMERA" is shown as "CAMERA", while names outside
                        // that namespace are printed whole.
                        if (!TextUtils.isEmpty(permission) && !PermissionUtil.getPermissionResult(context, permission)) {
                            a.append('\n').append("  ")
                                .append(permission.startsWith("android.permission.") ? permission.substring(19) : permission);
                        }
                    }
                    a.append("$\n");
                    return declaredPermissions;
                }
            }
            // Reached when the package info is null or no permissions are requested, so the header
            // is still written without any entries.
            a.append("denied permissions:").append("$\n");
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * On API 24 and above, writes one line per StorageVolume from the public API: "storage volume
     * uuid:UUID(state)", then the PRIMARY, EMULATED and REMOVABLE flags that apply, then the
     * user-visible description when present.
     */
    private static void appendStorageVolumes(Context context, StringBuilder a) {
        if (Build.VERSION.SDK_INT >= 24) {
            StorageManager m = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            if (m != null) {
                for (StorageVolume v : m.getStorageVolumes()) {
                    a.append("storage volume uuid:").append(v.getUuid())
                        .append('(').append(v.getState()).append(')');
                    if (v.isPrimary()) {
                        a.append(',').append("PRIMARY");
                    }
                    if (v.isEmulated()) {
                        a.append(',').append("EMULATED");
                    }
                    if (v.isRemovable()) {
                        a.append(',').append("REMOVABLE");
                    }
                    String description = v.getDescription(context);
                    if (description != null) {
                        a.append(',').append(description);
                    }
                    a.append("$\n");
                }
            }
        }
    }
}
