/*
 * Checked exception reporting a process id that no application owns, formatted with the US locale.
 */
package unnamed;

import java.util.Locale;

public final class ProcessNotFoundException extends Exception {
    public ProcessNotFoundException(int pid) {
        super(String.format(Locale.US, "The process %d does not belong to any application", new Object[]{Integer.valueOf(pid)}));
    }
}
