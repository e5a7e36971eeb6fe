/*
 * Holds a start and end Calendar in static fields shared across the process.
 */
package unnamed;

import java.util.Calendar;

public final class DateRange {
    public static Calendar start;
    public static Calendar end;
}
