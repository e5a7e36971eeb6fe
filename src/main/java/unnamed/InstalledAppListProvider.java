/*
 * Produces, as the loader's result, the package names of installed apps that expose a main
 * activity under the info or launcher category, sorted by their visible label. Packages from both
 * intent queries are merged in a set, so each appears once. Packages that cannot be resolved are
 * dropped. Labels drive the sort, but only package names are returned.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

final class InstalledAppListProvider extends BundleLoader {

    public InstalledAppListProvider(Context context, Bundle extras) {
        super(context, extras);
    }

    /**
     * Adds into out and returns that same set, so the caller can pass a presized one.
     */
    private static HashSet<String> collectLauncherPackages(PackageManager pm, HashSet<String> out) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_INFO);
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        if (list != null) {
            for (ResolveInfo item : list) {
                out.add(item.activityInfo.packageName);
            }
        }

        intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        list = pm.queryIntentActivities(intent, 0);
        if (list != null) {
            for (ResolveInfo item : list) {
                out.add(item.activityInfo.packageName);
            }
        }
        return out;
    }

    private ArrayList<String> getSortedAppPackages() {
        PackageManager pm = getContext().getPackageManager();
        // The capacity of 128 only presizes the set; it sets no limit.
        HashSet<String> set = collectLauncherPackages(pm, new HashSet<String>(128));
        int set_sz = set.size();
        final ArrayList<String> outPkgs = new ArrayList<String>(set_sz);
        final ArrayList<String> outNames = new ArrayList<String>(set_sz);

        int item_sz = 0;
        if (set_sz > 0) {
            for (String pkg : set) {
                if (pkg != null) {
                    try {
                        ApplicationInfo appInfo = pm.getApplicationInfo(pkg, 0);
                        outPkgs.add(pkg);
                        outNames.add(appInfo.loadLabel(pm).toString());
                        // item_sz counts only packages that resolved, so both lists always have
                        // the same length.
                        item_sz++;
                    } catch (PackageManager.NameNotFoundException e) {
                        // This package is not in the system.
                    }
                }
            }
        }

        // Exchange sort on labels compared ignoring case, with every swap mirrored in the package
        // list so each package stays beside its label. For example, labels ["maps", "Camera"]
        // become ["Camera", "maps"] and their packages swap too. Cost grows with the square of the
        // app count.
        for (int i = 0; i < item_sz - 1; ++i) {
            for (int j = i + 1; j < item_sz; ++j) {
                if (outNames.get(i).compareToIgnoreCase(outNames.get(j)) > 0) {
                    // swap i, j
                    String tmp = outNames.get(i);
                    outNames.set(i, outNames.get(j));
                    outNames.set(j, tmp);

                    tmp = outPkgs.get(i);
                    outPkgs.set(i, outPkgs.get(j));
                    outPkgs.set(j, tmp);
                }
            }
        }

        return outPkgs;
    }

    @Override
    public final Object loadInBackground() {
        return getSortedAppPackages();
    }
}
