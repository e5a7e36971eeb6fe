/*
 * Marker type: a raw Queue under its own name, adding no methods.
 */
package unnamed;

import java.util.Queue;

public interface ObjectQueue extends Queue {

}
