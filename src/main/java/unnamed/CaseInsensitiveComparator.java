/*
 * Orders StatusInfo entries by title with case ignored, so "alpha" sorts before "Beta".
 */
package unnamed;

import java.util.Comparator;

final class CaseInsensitiveComparator implements Comparator<StatusInfo> {

    CaseInsensitiveComparator(final ActionButtonSettings actionButtonSettings) {
    }

    @Override public final int compare(final StatusInfo s1, final StatusInfo s2) {
        return s1.title.compareToIgnoreCase(s2.title);
    }

}
