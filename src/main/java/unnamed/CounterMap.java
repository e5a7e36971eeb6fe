/*
 * Final holder of one private map from string keys to integer counts, starting empty.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class CounterMap {

    private Map<String, Integer> counts = new HashMap<String, Integer>();
}
