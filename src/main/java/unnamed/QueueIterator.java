/*
 * Walks the elements of a FileWriter2 queue from its first element, returning each as a fresh byte
 * array. Each element is read as a span whose data starts 4 bytes past its position, and the next
 * element is taken to follow that data. A modCount change not made through this iterator raises
 * ConcurrentModificationException, and only the head can be removed.
 */
package unnamed;

import java.io.IOException;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates over the elements of the queue. */
final class QueueIterator implements Iterator<byte[]> {
    final FileWriter2 queue;

    /**
     * Count of elements returned so far, compared with queue.elementCount to find the end.
     */
    int index;

    private long nextPosition;

    int expectedModCount;

    QueueIterator(FileWriter2 queue) {
        this.queue = queue;
        index = 0;
        nextPosition = queue.first.position;
        expectedModCount = this.queue.modCount;
    }

    private void checkForComodification() {
        if (queue.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    private byte[] readNext() {
        if (queue.closed) {
            throw new IllegalStateException("closed");
        }
        checkForComodification();

        if (queue.isEmpty()) {
            throw new NoSuchElementException();
        }
        if (index >= queue.elementCount) {
            throw new NoSuchElementException();
        }

        try {
            // Read the current element.
            Span span = queue.readSpan(nextPosition);
            byte[] temp = new byte[span.length];
            // For a span at position 100 with length 10, data is read from advance(104) and the
            // next element is at advance(114).
            nextPosition = queue.advance(span.position + 4L);
            queue.readBytes(nextPosition, temp, span.length);

            // Assume the next element is adjacent.
            nextPosition = queue.advance(span.position + 4L + span.length);
            index++;
            return temp;
        } catch (IOException e) {
            throw FileWriter2.<Error> wrapException(e);
        }
    }

    @Override
    public boolean hasNext() {
        if (queue.closed) {
            throw new IllegalStateException("closed");
        }
        checkForComodification();
        return index != queue.elementCount;
    }

    @Override
    public byte[] next() {
        return readNext();
    }

    @Override
    public void remove() {
        checkForComodification();
        if (queue.isEmpty()) {
            throw new NoSuchElementException();
        }
        // Allowed only after exactly one next() since the last removal, so the element just
        // returned is the head.
        if (index != 1) {
            throw new UnsupportedOperationException("Removal is only permitted from the head.");
        }
        try {
            queue.removeFirst();
        } catch (IOException e) {
            throw FileWriter2.<Error> wrapException(e);
        }
        // Resyncs with the removal's own modCount change and steps index back, so iteration and
        // further head removals can continue.
        expectedModCount = queue.modCount;
        index--;
    }
}
