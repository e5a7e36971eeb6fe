/*
 * Totals, for the local calendar day holding nDate, the time between successive BoostFactor
 * samples. Each span is credited to counters chosen by the flags of the sample that opens it. The
 * constructor walks the timestamps and flags lists in step and keeps the previous sample in fields
 * that accumulate reads. Spans are clipped to the day, so every total is in milliseconds within
 * that day.
 */
package unnamed;

import java.util.GregorianCalendar;
import java.util.Iterator;

final class DailyUsageTally {
  public DailyUsageTally(BoostFactor dat, long nDate) {
    GregorianCalendar calendar = new GregorianCalendar();
    calendar.setTimeInMillis(nDate);
    calendar.set(GregorianCalendar.HOUR_OF_DAY, 0);
    calendar.set(GregorianCalendar.MINUTE, 0);
    calendar.set(GregorianCalendar.SECOND, 0);
    calendar.set(GregorianCalendar.MILLISECOND, 0);
    dayStart = calendar.getTimeInMillis();
    calendar.set(GregorianCalendar.HOUR_OF_DAY, 23);
    calendar.set(GregorianCalendar.MINUTE, 59);
    calendar.set(GregorianCalendar.SECOND, 59);
    calendar.set(GregorianCalendar.MILLISECOND, 999);
    dayEnd = calendar.getTimeInMillis();
    
    int nCount = dat.timestamps.size();
    Iterator<Long> oIt1 = dat.timestamps.iterator();
    Iterator<Integer> oIt2 = dat.flags.iterator();
    
    int i = 0;
    for (i = 0; i < nCount; ++i) {
      timestamp = oIt1.next().longValue();
      nFlags = oIt2.next().intValue();
      
      // Relies on ascending timestamps: the first sample at or past the day's end stops the walk.
      if (timestamp >= dayEnd) {
        break;
      }
      
      // Samples before the day are not credited but still become the previous sample, so a span
      // crossing midnight is clipped to dayStart.
      if (timestamp >= dayStart) {
        accumulate();
      }
      
      prevTimestamp = timestamp;
      nPrevFlags = nFlags;
    }
    
    // After a break this credits the last span: prev at 23:00 with flag 1 and next at 01:00 adds
    // 3,599,999 ms, up to dayEnd. Without a break prev equals timestamp, so nothing is added.
    if (i > 0) {
      accumulate();
    }
  }
  
  private void accumulate() {
    long nPeriod = (timestamp - prevTimestamp);
    // Spans opened by a sample with bit 0x08 or 0x10 set are skipped; the first call, with zeroed
    // previous fields, adds nothing.
    if (nPeriod > 0 && ((nPrevFlags & 0x18) == 0)) {
      long nTmpStart = Math.max(dayStart, prevTimestamp);
      long nTmpEnd = Math.min(dayEnd, timestamp);
      nPeriod = (nTmpEnd - nTmpStart);
      if (nPeriod > 0) {
        if ((nPrevFlags & 0x20) == 0x20) {
          bgBytes += nPeriod;
        }
        if ((nPrevFlags & 1) == 1) {
          totalBytes += nPeriod;
          // Only exact values 0x100 and 0x200 of the 0x700 field get their own counter.
          switch (nPrevFlags & 0x700) {
          case 0x100:
            typeOneBytes += nPeriod;
            break;
          case 0x200:
            typeTwoBytes += nPeriod;
            break;
          }
        }
      }
    }
  }
  
  private long dayStart;
  private long dayEnd;
  
  private long timestamp;
  private int nFlags;
  private long prevTimestamp;
  private int nPrevFlags;
  
  long totalBytes = 0;
  long bgBytes = 0;
  long typeOneBytes = 0;
  long typeTwoBytes = 0;
}
