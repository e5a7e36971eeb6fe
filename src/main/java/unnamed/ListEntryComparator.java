/*
 * Orders ProcessNode entries: foreground nodes first, then nodes not started before started ones,
 * then the larger lastActiveTime first; nodes equal on all three give 0.
 */
package unnamed;

import java.util.Comparator;

final class ListEntryComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        ProcessNode node1 = (ProcessNode)first;
        ProcessNode node2 = (ProcessNode)second;
        if (node1.isForeground == node2.isForeground) {
            if (node1.isStarted == node2.isStarted) {
                if (node1.lastActiveTime == node2.lastActiveTime) {
                    return 0;
                } else {
                    // For example, times 500 and 200 return -1, so the 500 node sorts first.
                    return node1.lastActiveTime > node2.lastActiveTime ? -1 : 1;
                }
            } else {
                // A started node sorts after a non-started one.
                return node1.isStarted ? 1 : -1;
            }
        } else {
            return node1.isForeground ? -1 : 1;
        }
    }
}
