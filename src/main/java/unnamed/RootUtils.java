/*
 * Detects root access and runs shell commands through su, caching costly probes in static fields
 * guarded by the class lock. runRootCommand asks isNewSuVersion whether to pass an SELinux
 * context. That check reads the SELinux enforce state and parses the su version, which
 * getSuVersion gets by calling runRootCommandArgs directly, so version probing never re-enters
 * runRootCommand. runRootCommandArgs starts su, feeds it the commands followed by exit, collects
 * the merged output and returns the exit status. isRooted looks for su files and probe commands,
 * while isRootGranted actually runs commands as su.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public class RootUtils {
    /**
     * A null Boolean means the value is not computed yet; once set, each value stays for the life
     * of the process.
     */
    private static Boolean rooted = null, selinuxEnforcing = null;
    /**
     * Index 0 caches the output of su -V and index 1 that of su -v; an empty string records that
     * nothing usable was found.
     */
    private static String[] versionCache = { null, null };

    /**
     * Returns {major, minor, isSuperSU}, or null if the version is empty or malformed. Example:
     * "2.65:SUPERSU" splits on dots and colons into 2, 65 and SUPERSU; the minor pads to 6500,
     * giving {2, 6500, true}.
     */
    private static Object[] parseVersion() {
        final String ver = RootUtils.getSuVersion(false);
        if (TextUtils.isEmpty(ver))
            return null;
        final String[] verspl = ver.split("[\\.:]");
        if (verspl.length < 2 ||
            TextUtils.isEmpty(verspl[0]) ||
            TextUtils.isEmpty(verspl[1])) {
            return null;
        }
        final int major;
        int minor;
        try {
            major = Integer.parseInt(verspl[0]);
            // minor part is padded to four digits
            final int len = verspl[1].length();
            // Padding makes minors comparable across lengths: "7" becomes 7000 and "65" becomes
            // 6500, while five or more digits stay as they are.
            if (len < 4)
                verspl[1] += "0000".substring(0, 4 - len);
            minor = Integer.parseInt(verspl[1]);
        } catch (final NumberFormatException e) {
            return null;
        }
        // The third part is matched case-insensitively, and a version with four or more parts
        // never counts as SuperSU.
        final boolean suSUPERSU = (verspl.length == 3) &&
            "SUPERSU".equals(verspl[2].toUpperCase(
            Locale.US));
        return new Object[] { major, minor, suSUPERSU };
    }

    /**
     * Returns "err" when the command yields no non-empty output and "unknown" when its first line
     * has fewer than two whitespace-separated tokens. Otherwise it returns the second token.
     */
    public static synchronized String getBusyboxVersion() {
        final ListHelper list = new ListHelper();
        final ArrayList<String> output = list.getNonEmptyList(
            Commands.BUSYBOX_VERSION);
        if (output == null)
            return "err";
        final String[] verspl = output.get(0).split("\\s+");
        if (verspl == null || verspl.length < 2)
            return "unknown";
        return verspl[1];
    }

    /**
     * Any existing path counts as an su binary. An exception while checking, such as a denied file
     * access, counts as not found.
     */
    private static boolean hasSuFile() {
        try {
            final String[] suPaths = {
                "/su/bin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/sbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/system/bin/.ext/su",
                "/system/usr/we-need-root/su",
                "/data/local/su"
            };
            for (final String suPath : suPaths)
                if (new File(suPath).exists())
                    return true;
        } catch (final Exception ignored) {}
        return false;
    }

    /**
     * Returns "err" when there is no output; otherwise it returns the first non-empty line as it
     * is.
     */
    public static synchronized String getToyboxVersion() {
        final ListHelper list = new ListHelper();
        final ArrayList<String> output = list.getNonEmptyList(
            Commands.TOYBOX_VERSION);
        if (output == null)
            return "err";
        return output.get(0);
    }

    public static boolean isRootGranted() {
        final StringBuilder output = new StringBuilder(128);
        return RootUtils.checkRootId(output);
    }

    /**
     * Adds "-cn" and the context from getSeContext only for the SuperSU versions that
     * isNewSuVersion accepts; every other case starts plain su.
     */
    public static int runRootCommand(final String command,
            final StringBuilder output) {
        if (RootUtils.isNewSuVersion()) {
            return RootUtils.runRootCommandArgs(
                new String[] { "-cn",
                RootUtils.getSeContext() }, command, output);
        }
        return RootUtils.runRootCommandArgs(null, command, output);
    }

    /**
     * Returns su's exit status, or -1 when starting, reading or waiting fails. When output is
     * given, it is cleared and filled with the merged stdout and stderr lines, joined by newlines
     * with no trailing newline.
     */
    public static int runRootCommandArgs(final String[] args,
            final String command, final StringBuilder output) {
        int status = -1;
        Process p = null;
        BufferedWriter os = null;
        BufferedReader br = null;

        try {
            if (args == null || args.length == 0)
                p = new ProcessBuilder("su")
                    .redirectErrorStream(true).start();
            else {
                final String[] suArgs = new String[args.length + 1];

                int i = 1;
                suArgs[0] = "su";
                for (final String ia : args)
                    suArgs[i++] = ia;
                p = new ProcessBuilder(suArgs)
                    .redirectErrorStream(true).start();
            }
            final StringBuilder commands = new StringBuilder(128);

            // Each part between && is trimmed and written as its own line, so the parts run one
            // after another in the su shell; empty parts are dropped.
            if (command.length() > 0) {
                final String[] cmdspl = command.split("&&");
                for (String cmd : cmdspl) {
                    if (cmd == null)
                        continue;
                    cmd = cmd.trim();
                    if (cmd.length() > 0)
                        commands.append(cmd).append("\n");
                }
            }
            // The trailing exit ends the su shell, so readLine reaches the end of the stream and
            // waitFor returns.
            commands.append("exit").append("\n");
            os = new BufferedWriter(
                    new OutputStreamWriter(p.getOutputStream()));
            // A failed write is ignored; the process is still read and waited for, so the status
            // reflects whatever su did.
            try {
                os.write(commands.toString());
                os.flush();
            } catch (final IOException e) {
            }
            if (null != output) {
                output.setLength(0);
                br = new BufferedReader(
                    new InputStreamReader(p.getInputStream()), 1024);
                String line;
                int i = 0;
                // The output is read fully before waitFor so that the process cannot block on a
                // full pipe.
                while ((line = br.readLine()) != null) {
                    if (i++ != 0)
                        output.append("\n");
                    output.append(line);
                }
                br.close();
            }
            p.waitFor();
            status = p.exitValue();
        } catch (final IOException e) {
            Logger2.log(BaseApplication.getInstance(), "run root cmd", e);
        } catch (final InterruptedException e) {
            Logger2.log(BaseApplication.getInstance(), "run root cmd", e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ignored) {}
            }
            if (br != null) {
                try {
                    br.close();
                } catch (Exception ignored) {}
            }
            // destroy runs even after a normal exit, so the process is released on every path.
            if (p != null)
                p.destroy();
        }
        return status;
    }

    /**
     * With versionName true it runs su -V and takes the first line that parses as a positive
     * integer; with false it runs su -v and takes the first line containing a dot. The class lock
     * is held while su runs, so concurrent callers wait for a single probe.
     */
    public static String getSuVersion(boolean versionName) {
        synchronized (RootUtils.class) {
            final int idx = versionName ? 0 : 1;
            if (versionCache[idx] == null) {
                final StringBuilder output = new StringBuilder(128);
                RootUtils.runRootCommandArgs(new String[] {
                    versionName ? "-V" : "-v" },
                    "", output);
                final String[] linespl = output.toString().split("\n");
                String ver = null;
                for (final String line : linespl)
                    if (!versionName) {
                        if (line.contains(".")) {
                            ver = line;
                            break;
                        }
                    } else {
                        try {
                            if (Integer.parseInt(line) > 0) {
                                ver = line;
                                break;
                            }
                        } catch (final NumberFormatException ignored) {}
                    }
                // Storing an empty string instead of null keeps a failed probe from being
                // repeated.
                versionCache[idx] = ver == null ? "" : ver;
            }
            return versionCache[idx];
        }
    }

    public static void startRootCheck(final Callback2 callback) {
        final ChecksTask task = new ChecksTask(callback);
        task.start(new Void[0]);
    }

    /**
     * Double-checked: the unlocked test skips the lock once the answer is known.
     */
    public static boolean isRooted() {
        if (rooted == null)
            synchronized (RootUtils.class) {
                if (rooted == null) {
                    boolean found = false;
                    String tags = Build.TAGS;
                    // Build tags containing test-keys count as rooted at once. Otherwise the su
                    // file check and then the two su probe commands are tried in order, and the
                    // first success ends the search.
                    if (tags == null || !tags.contains("test-keys")) {
                        if (RootUtils.hasSuFile()) {
                            found = true;
                        } else
                        if (new ListHelper().getNonEmptyList(
                                Commands.CHECK_SU_BINARY1) != null) {
                            found = true;
                        } else
                        if (new ListHelper().getNonEmptyList(
                                Commands.CHECK_SU_BINARY2) != null) {
                            found = true;
                        }
                    } else {
                        found = true;
                    }
                    if (!found)
                        rooted = false;
                    else
                        rooted = true;
                }
            }
        return rooted;
    }

    /**
     * Runs id first and accepts output containing uid=0 in any letter case. Otherwise it falls
     * back to echoing a marker and needs both exit status 0 and the marker in the output. On
     * return, output holds the last command's output.
     */
    private static boolean checkRootId(final StringBuilder output) {
        final int status = RootUtils.runRootCommand(
            "id", output);
        if (!output.toString().toLowerCase(Locale.US).contains("uid=0")) {
            Logger2.log(BaseApplication.getInstance(), "failed to get root permission(id), return code:" + status + ", output:" + output.toString() + "$");
            output.setLength(0);
            final int status2 = RootUtils.runRootCommand(
                "echo -BOC-", output);
            if (status2 != 0 || !output.toString().contains("-BOC-"))
            {
                Logger2.log(BaseApplication.getInstance(), "failed to get root permission(echo), return code:" + status2 + ", output:" + output.toString() + "$");
                return false;
            }
        }
        return true;
    }

    public static boolean isSelinuxEnforcing() {
        synchronized (RootUtils.class) {
            if (selinuxEnforcing == null) {
                Boolean enforcing = null;
                // From API 17 the first byte of the enforce file decides, with '1' meaning
                // enforcing. If that file is missing or unreadable, API 19 and above are taken as
                // enforcing. Below API 17 the answer is always false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    final String f = "/sys/fs/selinux/enforce";
                    if ((new File(f)).exists()) {
                        try {
                            final InputStream is = new FileInputStream(f);
                            try {
                                enforcing = is.read() == '1';
                            } finally {
                                is.close();
                            }
                        } catch (Exception ignored) {}
                    }
                    if (null == enforcing)
                        enforcing = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
                }
                if (null == enforcing)
                    enforcing = false;
                selinuxEnforcing = enforcing;
            }
            return selinuxEnforcing;
        }
    }

    /**
     * True only on API 21 or later with SELinux enforcing and a SuperSU version with major 2 and
     * minor below 6700; the nested comparison reduces to exactly that. Example: "2.65:SUPERSU"
     * gives minor 6500, so true, while "2.79:SUPERSU" gives 7900, so false.
     */
    private static boolean isNewSuVersion() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ||
                !RootUtils.isSelinuxEnforcing())
            return false;
        final Object[] parsedVer = RootUtils.parseVersion();
        if (parsedVer == null)
            return false;
        final int major = (int)parsedVer[0];
        final int minor = (int)parsedVer[1];
        // SuperSU 2.x below minor 6700
        return (boolean)parsedVer[2] ?
            (major <= 2 && (major > 1 && (
                major != 2 || minor < 6700))) : false;
    }

    /**
     * Checks one fixed path only, so busybox installed anywhere else is not detected.
     */
    public static boolean hasBusybox() {
        synchronized (RootUtils.class) {
            try {
                final String[] suPaths = {
                    "/system/xbin/busybox"
                };
                for (final String suPath : suPaths)
                    if (new File(suPath).exists())
                        return true;
            } catch (final Exception e) {}
            return false;
        }
    }

    public static String getSeContext() {
        return RootUtils.isNewSuVersion() ? "u:r:init:s0" : null;
    }

    /**
     * Returns the id output when it contains uid=0; otherwise it returns the output of the echo
     * fallback.
     */
    public static String getIdOutput() {
        final StringBuilder output = new StringBuilder(
            128);
        RootUtils.checkRootId(output);
        return output.toString();
    }

    public static boolean hasToybox() {
        synchronized (RootUtils.class) {
            try {
                final String[] suPaths = {
                    "/system/bin/toybox"
                };
                for (final String suPath : suPaths)
                    if (new File(suPath).exists())
                        return true;
            } catch (final Exception e) {}
            return false;
        }
    }
}
