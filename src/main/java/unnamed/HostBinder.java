/*
 * Binder that carries a reference to its ExtensionService in the field host.
 */
package unnamed;

import android.os.Binder;

public final class HostBinder extends Binder {
  final ExtensionService host;

  public HostBinder(ExtensionService service) {
    host = service;
  }
}
