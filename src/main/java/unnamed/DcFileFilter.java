/*
 * Accepts only entries whose file name, not the whole path, starts with "dc_".
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class DcFileFilter implements FileFilter {
  @Override
  public final boolean accept(File pathname) {
    return pathname.getName().startsWith("dc_");
  }
}
