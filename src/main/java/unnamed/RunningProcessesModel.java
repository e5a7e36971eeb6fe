/*
 * Combines one main process and its child processes into a single list entry. updateMemory sums
 * their installTime values and formats the total. refreshDescription copies the main process's
 * identity, rebuilds the plural-aware description and takes the largest cacheSize. Both need
 * mainProcess set first.
 */
package unnamed;

import android.content.Context;
import android.text.format.Formatter;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.util.ArrayList;

public final class RunningProcessesModel extends AppInfo {
    private int lastChildCount, lastProcessCount;
    public ProcessNode mainProcess;
    final ArrayList<ProcessNode> childProcesses = new ArrayList<>();
    public final ArrayList<RunningServiceHolder> appProcesses = new ArrayList<>();
    String sizeText;

    RunningProcessesModel() {
        super(false);
        // -1 never matches a real count, so the first visible refresh always builds the
        // description.
        lastChildCount = -1;
        lastProcessCount = -1;
    }

    final boolean updateMemory(Context ctx) {
        installTime = mainProcess.installTime;
        for (int i = 0; i < childProcesses.size(); ++i) {
            ProcessNode item = childProcesses.get(i);
            installTime += item.installTime;
        }
        String newSize = Formatter.formatShortFileSize(ctx, installTime);
        if (!newSize.equals(sizeText)) {
            sizeText = newSize;
        }
        return false;
    }

    final boolean refreshDescription(Context ctx, boolean hidden) {
        itemInfo = mainProcess.itemInfo;
        label = mainProcess.label;
        packageName = mainProcess.packageName;

        this.hidden = hidden;
        if (!this.hidden) {
            boolean mainServiceRunning = mainProcess.serviceCount > 0;
            // A main process with services counts as one more child, so a running main plus two
            // children gives 3.
            int childCount = (mainServiceRunning ? 1 : 0) + childProcesses.size();
            int processCount = appProcesses.size();

            if (lastChildCount != childCount || lastProcessCount != processCount) {
                lastChildCount = childCount;
                lastProcessCount = processCount;

                int resId = R.string.running_processes_item_description_s_s;
                // Picks the resource by singular or plural for each count: 1 child and 3 processes
                // gives the s_p form, while 2 children and 1 process gives p_s.
                if (childCount != 1) {
                    resId = processCount != 1 ?
                            R.string.running_processes_item_description_p_p
                            : R.string.running_processes_item_description_p_s;
                } else if (processCount != 1) {
                    resId = R.string.running_processes_item_description_s_p;
                }
                category = ctx.getResources().getString(resId,
                        childCount, processCount);
            }
        }

        cacheSize = -1L;
        // cacheSize ends as the largest non-negative value among appProcesses, or -1 when none has
        // one.
        for (int i = 0; i < appProcesses.size(); ++i) {
            RunningServiceHolder ph = appProcesses.get(i);
            if (ph.cacheSize >= 0) {
                if (cacheSize < ph.cacheSize)
                    cacheSize = ph.cacheSize;
            }
        }

        return false;
    }
}
