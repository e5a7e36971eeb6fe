package unnamed;

import java.util.Queue;

/**
 * A queue that is also taken from the front and added to at the back by name.
 */
public interface Deque<E> extends Queue<E> {
    E removeFirst();

    void addLast(E elem);
}
