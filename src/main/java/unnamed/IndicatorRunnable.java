/*
 * Posts the runnable that 蠼 returns for the indicator onto that indicator's queue, but only when 羇
 * returns true for it.
 */
package unnamed;

import com.viewpagerindicator.UnderlinePageIndicator;

public final class IndicatorRunnable implements Runnable {
 final UnderlinePageIndicator host;

 public IndicatorRunnable(final UnderlinePageIndicator i) {
 host = i;
 }

 @Override
 public final void run() {
 if (UnderlinePageIndicator.羇(host)) {
 host.post(UnderlinePageIndicator.蠼(host));
 }
 }
}
