/*
 * Labels an integer setting in Bps, scaled by ten, so 5 becomes "50 Bps".
 */
package unnamed;

import java.util.Locale;

final class BpsFormatter implements IntLabelProvider {
  final SettingsFragment host;

  BpsFormatter(SettingsFragment fragment) {
    host = fragment;
  }

  public final String getLabel(int paramInt) {
    return String.format(Locale.US, "%d Bps", paramInt * 10);
  }
}
