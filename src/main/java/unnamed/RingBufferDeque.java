/*
 * Stores elements in a circular array whose length is a power of two, so every index wraps with a
 * bitwise AND against length minus one. head is the first element and tail the next free slot.
 * addLast writes at tail and doubles the array as soon as tail catches up with head, so head ==
 * tail means empty and the slot at tail stays null. Free slots hold null, so null elements are
 * rejected, and contains, remove and pollHead stop or report empty at the first null. Removal from
 * the middle shifts whichever side is shorter.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class RingBufferDeque<E> extends AbstractCollection<E>
        implements Deque<E>, Serializable, Cloneable
{
    /**
     * Length starts at 16 and only doubles or is copied unchanged, keeping it a power of two;
     * slots outside head..tail hold null.
     */
    public transient E elements[];
    transient int head;
    public transient int tail;

    public RingBufferDeque()
    {
        elements = (E[])new Object[16];
    }

    // Removes the element at index i by shifting the shorter side;
    // returns true if the tail side was moved.
    private boolean removeAt(int i)
    {
        E buffer[] = elements;
        int mask = buffer.length - 1;
        int h = head;
        int t = tail;
        // Example: length 16, head 14, tail 3, i 1 gives numLeftFromHead (1-14)&15 = 3,
        // numLeftFromTail (3-1)&15 = 2 and size 5. The tail side is shorter, so slot 2 shifts into
        // slot 1 and tail becomes 2.
        int numLeftFromHead = i - h & mask;
        int numLeftFromTail = t - i & mask;
        // An index at or past the live range means the deque changed under the caller, reported as
        // ConcurrentModificationException.
        if(numLeftFromHead >= (t - h & mask)) {
            throw new ConcurrentModificationException();
        }
        // Front side is shorter: the elements before i move one slot toward the tail, then the old
        // head slot is nulled and head advances.
        if(numLeftFromHead < numLeftFromTail) {
            if(h <= i) {
                System.arraycopy(buffer, h, buffer, h + 1, numLeftFromHead);
            } else {
                // Wrapped case: slots 0..i-1 shift up, the last array slot moves into slot 0, then
                // head..mask-1 shifts up, in that order, so nothing is overwritten before it is
                // copied.
                System.arraycopy(buffer, 0, buffer, 1, i);
                buffer[0] = buffer[mask];
                System.arraycopy(buffer, h, buffer, h + 1, mask - h);
            }
            buffer[h] = null;
            head = h + 1 & mask;
            return false;
        } else {
            if(i < t) {
                System.arraycopy(buffer, i + 1, buffer, i, numLeftFromTail);
                // No mask is needed here because i < t means t is at least 1.
                tail = t - 1;
            } else {
                // Wrapped case: shift down to the array end, carry slot 0 into the last slot, then
                // shift 1..t-1 down.
                System.arraycopy(buffer, i + 1, buffer, i, mask - i);
                buffer[mask] = buffer[0];
                System.arraycopy(buffer, 1, buffer, 0, t);
                tail = t - 1 & mask;
            }
            // True tells the caller that the elements after i moved down one slot, so the next
            // element now sits at i.
            return true;
        }
    }

    static boolean removeElementAt(RingBufferDeque deque, int i)
    {
        return deque.removeAt(i);
    }

    private <T> T[] copyElements(T array[])
    {
        int numToMove;
        // When head equals tail the deque is empty and nothing is copied.
        if(head < tail) {
            System.arraycopy(elements, head, array, 0, size());
        } else {
            if(head > tail)
            {
                numToMove = elements.length - head;
                System.arraycopy(elements, head, array, 0, numToMove);
                System.arraycopy(elements, 0, array, numToMove, tail);
            }
        }
        return array;
    }

    private E pollHead()
    {
        E elem;
        int h;
        elem = null;
        h = head;
        E result = elements[h];
        // A null at head means empty, and the method returns null instead of throwing.
        if(result != null)
        {
            elements[h] = null;
            head = h + 1 & elements.length - 1;
            elem = result;
        }
        return elem;
    }

    @Override
    public final boolean add(E e)
    {
        addLast(e);
        return true;
    }

    @Override
    public final void clear()
    {
        int i;
        int end;
        i = head;
        end = tail;
        if(i != end)
        {
            // Indices are reset first; the loop clears the old range using the saved i and end.
            tail = 0;
            head = 0;
            int bufferMask = elements.length - 1;
            do {
                elements[i] = null;
                i++;
                i &= bufferMask;
            } while(i != end);
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            // super.clone copies head and tail; the element array is replaced below by a
            // same-length copy, so the two deques do not share a buffer, though they share element
            // objects.
            RingBufferDeque<E> r = (RingBufferDeque<E>)super.clone();
            E[] o = elements;
            int size = elements.length;
            if (o == null)
                throw new NullPointerException();
            if(size < 0)
                throw new NegativeArraySizeException();
            int from = o.length;
            if(size < 0)
                throw new IllegalArgumentException();
            if(from < 0)
                throw new ArrayIndexOutOfBoundsException();
            byte start = 0;
            int end = start + size;
            from += start;
            size = Math.min(end, from);
            Object[] copy = (Object[])Array.newInstance(o.getClass().getComponentType(), end);
            System.arraycopy(o, start, copy, 0, size);
            r.elements = (E[])copy;
            return r;
        }
        catch (CloneNotSupportedException e)
        {
            throw new AssertionError();
        }
    }

    @Override
    public final boolean contains(Object o)
    {
        // Null is never stored, so it cannot match.
        if (o == null) {
            return false;
        }
        int mask = elements.length - 1;
        int index = head;
        Object item;
        // The scan ends at the first null. This is reached because the slot at tail is always
        // null, since the array grows before it can fill.
        while (true) {
            item = elements[index];
            if (item == null) {
                return false;
            }
            if (o.equals(item)) {
                return true;
            }
            index += 1;
            index &= mask;
        }
    }

    @Override
    public final E element()
    {
        E result = elements[head];
        if(result == null)
            throw new NoSuchElementException();
        else
            return result;
    }

    @Override
    public final boolean isEmpty()
    {
        return head == tail;
    }

    @Override
    public final Iterator<E> iterator()
    {
        return new RingBufferIterator(this, (byte)0);
    }

    @Override
    public final boolean offer(E e)
    {
        addLast(e);
        return true;
    }

    @Override
    public final E peek()
    {
        // Returns null when empty, since the head slot is then null.
        return elements[head];
    }

    @Override
    public final E poll()
    {
        return pollHead();
    }

    @Override
    public final E remove()
    {
        return removeFirst();
    }

    @Override
    public final boolean remove(Object o)
    {
        if(o != null) {
            int bufferLength = elements.length - 1;
            for(int i = head; ; i = i + 1 & bufferLength)
            {
                Object o1 = elements[i];
                if(o1 == null)
                    break;
                if(o.equals(o1))
                {
                    // Only the first equal element, counting from head, is removed.
                    removeAt(i);
                    return true;
                }
            }

        }
        return false;
    }

    @Override
    public final int size()
    {
        // Example: length 16, head 14, tail 3 gives (3-14)&15 = 5.
        return tail - head & elements.length - 1;
    }

    @Override
    public final Object[] toArray()
    {
        return copyElements(new Object[size()]);
    }

    @Override
    public final <T> T[] toArray(T array[])
    {
        int size = size();
        Object newArray[];
        if(array.length < size)
        {
            // A larger array is created with the same runtime component type as the one passed in.
            newArray = (Object[])(Object[])Array.newInstance(array.getClass().getComponentType(), size);
        } else
        {
            newArray = array;
        }
        copyElements(newArray);
        // The slot just past the last element is nulled when room remains, as Collection.toArray
        // specifies.
        if(newArray.length > size)
            newArray[size] = null;
        return (T[])newArray;
    }

    public final E removeFirst()
    {
        E result = pollHead();
        if(result == null) {
            throw new NoSuchElementException();
        } else {
            return result;
        }
    }

    public final void addLast(E elem)
    {
        // Null is rejected because null slots mark free space.
        if(elem == null)
        {
            throw new NullPointerException();
        } else
        {
            elements[tail] = elem;
            int bufferLength = elements.length - 1;
            tail = tail + 1 & bufferLength;
            // The array is full right after the store. Example with length 16 and head 5: 11
            // elements from slots 5..15 go to 0..10, then slots 0..4 go to 11..15, head becomes 0
            // and tail 16 in the new 32-slot array.
            if(tail == head)
            {
                int oldElementsLength = elements.length;
                int numToMove = oldElementsLength - head;
                int newSize = oldElementsLength << 1;
                // Doubling past the int range gives a negative length, which is rejected.
                if(newSize < 0)
                {
                    throw new IllegalStateException("Sorry, deque too big");
                } else
                {
                    Object newElements[] = new Object[newSize];
                    System.arraycopy(elements, head, newElements, 0, numToMove);
                    System.arraycopy(elements, 0, newElements, numToMove, head);
                    elements = (E[])newElements;
                    head = 0;
                    tail = oldElementsLength;
                    return;
                }
            } else
            {
                return;
            }
        }
    }

}
