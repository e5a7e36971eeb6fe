/*
 * Walks a RingBufferDeque from head to tail over its circular array, saving the tail at creation
 * so it can detect changes. next fails fast when the deque's tail has moved or it meets a null
 * slot. remove deletes the last returned element through the deque and then brings the cursor back
 * in line with it.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

final class RingBufferIterator implements Iterator {
    final RingBufferDeque owner;
    private int nextIndex;
    private int endIndex;
    /**
     * -1 whenever nothing may be removed: before the first next and after each remove.
     */
    private int lastIndex;

    private RingBufferIterator(RingBufferDeque deque) {
        this.owner = deque;
        this.nextIndex = this.owner.head;
        this.endIndex = this.owner.tail;
        this.lastIndex = -1;
    }

    /**
     * The byte argument is ignored, and this overload only forwards to the private constructor.
     */
    RingBufferIterator(RingBufferDeque deque, byte unused) {
        this(deque);
    }

    @Override
    public final boolean hasNext() {
        return this.nextIndex != this.endIndex;
    }

    @Override
    public final Object next() {
        if (this.nextIndex == this.endIndex) {
            throw new NoSuchElementException();
        } else {
            Object element = this.owner.elements[this.nextIndex];
            // A moved tail or a null slot both mean the deque changed after this iteration
            // started.
            if (this.owner.tail != this.endIndex || element == null) {
                throw new ConcurrentModificationException();
            } else {
                // Recorded for remove. With 8 slots, slot 7 advances the cursor to (7 + 1) & 7 =
                // 0.
                this.lastIndex = this.nextIndex;
                // the buffer length is a power of two, so masking wraps the index
                this.nextIndex = this.nextIndex + 1 & this.owner.elements.length - 1;
                return element;
            }
        }
    }

    @Override
    public final void remove() {
        int index;
        if (this.lastIndex < 0) {
            throw new IllegalStateException();
        } else {
            // When removeElementAt returns true, the cursor steps back one slot, wrapping through
            // the mask (with 8 slots, 0 becomes -1 & 7 = 7). The end is then re-read from the
            // deque's new tail, so the next call does not report a concurrent change.
            if (RingBufferDeque.removeElementAt(this.owner, this.lastIndex)) {
                index = this.nextIndex - 1;
                this.nextIndex = index & this.owner.elements.length - 1;
                this.endIndex = this.owner.tail;
            }

            // Forbids a second remove until next is called again.
            index = -1;
            this.lastIndex = index;
        }
    }
}
