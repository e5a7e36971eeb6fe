/*
 * Groups static device checks. isMatchFound scans a text file, whose path is stored
 * Base64-encoded, for lines holding any of a set of encoded patterns; only when that scan cannot
 * give an answer does it check whether any package from an encoded list is installed, and that
 * check runs only on a rooted device. The other methods are independent: the wall clock time at
 * boot, an application flag test, and an API level test that also looks at the app's target SDK.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public final class EnvironmentChecker {
    /**
     * Kept Base64-encoded and decoded one by one in hasListedPackage; an entry that fails to
     * decode is skipped.
     */
    private static final String[] encodedPackages = {
            "Y29tLmJpZ3RpbmNhbi5hbmRyb2lkLmFkZnJlZQ=="
            , "b3JnLmFkYXdheQ=="
            , "Y29tLmhleHZpZXcuYW5kcm9pZC5uZXRzcGVjdG9y"
            , "Y29tLmhleHZpZXcuYW5kcm9pZC5uZXRzcGVjdG9ycHJv"
            , "Y29tLmFka2lsbGVyLm1vYmk="
    };

    /**
     * Decoded together at the start of each scan; one failed decode makes the whole scan return
     * -1.
     */
    private static final String[] encodedPatterns = {
            "YWRtb2Iu"
            , "YWR3aGlybC4="
            , "ZG91YmxlY2xpY2su"
            , "Z29vZ2xlc3luZGljYXRpb24u"
    };

    /**
     * -1 unknown
     * 1 detected
     * 0 undetected
     * @return int type
     */
    private static int scanFileForPatterns() {
        final String file;
        try {
            // A failed decode of the path gives -1, so isMatchFound falls back to the package
            // check.
            file = new String(Base64Util.decode("L2V0Yy9ob3N0cw=="));
        } catch (CryptoException e) {
            return -1;
        }

        final String[] patterns = new String[encodedPatterns.length];
        try {
            for (int i = 0; i < encodedPatterns.length; ++i) {
                patterns[i] = new String(Base64Util.decode(encodedPatterns[i]));
            }
        } catch (CryptoException e) {
            return -1;
        }

        boolean found = false;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

            String line;
            while ((line = reader.readLine()) != null) {
                // strip comments
                int idx = line.indexOf('#');
                // Anything from the first '#' on is dropped before matching, so "abc # x" is
                // tested as "abc ".
                if (idx >= 0) {
                    line = line.substring(0, idx);
                }

                for (int i = 0; i < patterns.length; ++i) {
                    // The line is lowercased with Locale.US so the result does not depend on the
                    // device locale; the first matching pattern ends both loops.
                    if ((patterns[i] != null) && line.toLowerCase(Locale.US).contains(patterns[i])) {
                        found = true;
                        break;
                    }
                }
                if (found) break;
            }
        } catch (Exception e) {
            // Any failure while opening or reading the file, such as a missing or unreadable file,
            // gives -1 rather than 0; the reader is still closed in the finally block.
            return -1;
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (IOException e) {
            }
        }
        return found ? 1 : 0;
    }
    /**
     * 获取时钟偏移。
     */
    public static long getClockOffset() {
        // Wall clock minus time since boot gives the wall clock time at boot; at 1,000,000 ms wall
        // time with 200,000 ms since boot it returns 800,000, and it shifts whenever the wall
        // clock is changed.
        final long systemWallClock = System.currentTimeMillis();
        final long systemBootClock = SystemClock.elapsedRealtime();
        return systemWallClock - systemBootClock;
    }
    /**
     * 判断是否检测到匹配项
     */
    public static boolean isMatchFound(Context ctxt) {
        // A scan result of 0 or 1 is final; only -1 leads to the package check.
        boolean matchFound = false;

        // check the listed file for matching lines
        int fileResult = scanFileForPatterns();
        if (fileResult >= 0) {
            matchFound = (fileResult == 1);
            return matchFound;
        }

        // check for installed listed packages
        matchFound = hasListedPackage(ctxt);
        if (matchFound) return true;

        return matchFound;
    }
    /**
     * 判断是否支持。
     * @return true
     */
    public static boolean isSupported() {
        // Always returns true.
        return true;
    }
    /**
     * 判断应用是否安装在外部存储
     */
    public static boolean isDebuggable(Context ctxt) {
        // Looks up this app's own ApplicationInfo and returns whether its FLAG_EXTERNAL_STORAGE
        // bit is set; it returns false if the lookup fails.
        boolean debug = false;
        PackageManager pm = ctxt.getPackageManager();
        try
        {
            ApplicationInfo appinfo = pm.getApplicationInfo(ctxt.getPackageName(), 0);
            debug = (0 != (appinfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE));
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // variable will remain false
        }
        return debug;
    }
    /**
     * 判断Api Too old
     */
    public static boolean isApiTooOld() {
        // A device counts as newer when above API 27 (O_MR1), or at 27 with a nonzero preview SDK
        // number.
        boolean newerApi = (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1);
        if (newerApi == false) {
            // preview of the next version
            newerApi = (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) && (Build.VERSION.PREVIEW_SDK_INT != 0);
        }
        // Devices that are not newer are always too old; on newer devices the result depends on
        // the app's target SDK, e.g. on API 28 a target of 26 gives true and 28 gives false.
        if (newerApi == false) {
            return true;
        }
        int tgVer = AppInfoUtil.getTargetSdkVersion(BaseApplication.getInstance());
        return tgVer <= Build.VERSION_CODES.O_MR1;
    }
    /**
     * 判断是否安装了列表中的应用
     */
    private static boolean hasListedPackage(Context ctxt) {
        // Returns false right away unless RootUtils reports the device as rooted.
        boolean found = false;
        if (RootUtils.isRooted() == false) {
            // not rooted
            return found;
        }

        final PackageManager pm = ctxt.getPackageManager();
        for (final String pack : encodedPackages) {
            try {
                final String packs = new String(Base64Util.decode(pack));
                final ApplicationInfo info = pm.getApplicationInfo(packs, 0);
                // The first installed package from the list gives true; a package that is not
                // installed throws NameNotFoundException and the loop moves on.
                if (info != null) return true;
            } catch (PackageManager.NameNotFoundException e) {
            } catch (CryptoException e) {
            }
        }
        return found;
    }
}
