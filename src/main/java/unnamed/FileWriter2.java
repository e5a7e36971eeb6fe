package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;

/**
 * A file of byte[] entries kept in order: new entries go to the end, old ones are removed from
 * the head. The header holds the entry count, the position of the first entry and the end of the
 * used part; each entry is a 4-byte length and its bytes. The header is rewritten by every change,
 * so a written entry survives a crash; {@link #flush()} forces the file to the disk.
 */
public final class FileWriter2 implements Iterable<byte[]> {
	static final int HEADER_LENGTH = 20;

	final File file;
	final RandomAccessFile raf;
	int elementCount;
	Span first;
	long end;
	int modCount;
	boolean closed;

	/**
	 * Opens the file, writing an empty header first when it is missing or empty.
	 */
	static RandomAccessFile openFile(File file, boolean create) throws IOException {
		RandomAccessFile rf = new RandomAccessFile(file, "rw");
		if (rf.length() < HEADER_LENGTH) {
			rf.setLength(0);
			writeHeader(rf, 0, HEADER_LENGTH, HEADER_LENGTH);
		}
		return rf;
	}

	FileWriter2(File file, RandomAccessFile raf, boolean writable, boolean create) throws IOException {
		this.file = file;
		this.raf = raf;
		raf.seek(0);
		elementCount = raf.readInt();
		long firstPos = raf.readLong();
		end = raf.readLong();
		if (elementCount < 0 || firstPos < HEADER_LENGTH || end < firstPos || end > raf.length()) {
			throw new IOException("corrupt header in " + file);
		}
		first = elementCount == 0 ? new Span(firstPos, 0) : readSpan(firstPos);
	}

	private static void writeHeader(RandomAccessFile rf, int count, long firstPos, long endPos)
			throws IOException {
		rf.seek(0);
		rf.writeInt(count);
		rf.writeLong(firstPos);
		rf.writeLong(endPos);
	}

	/** Reads the length stored at pos. */
	Span readSpan(long pos) throws IOException {
		raf.seek(pos);
		return new Span(pos, raf.readInt());
	}

	/** Entries lie one after another in this layout, so a position needs no wrapping. */
	long advance(long pos) {
		return pos;
	}

	void readBytes(long pos, byte[] buffer, int count) throws IOException {
		raf.seek(pos);
		raf.readFully(buffer, 0, count);
	}

	public void write(byte[] data) throws IOException {
		long pos = end;
		raf.seek(pos);
		raf.writeInt(data.length);
		raf.write(data);
		end = pos + 4L + data.length;
		if (elementCount == 0) {
			first = new Span(pos, data.length);
		}
		elementCount++;
		modCount++;
		writeHeader(raf, elementCount, first.position, end);
	}

	public void flush() throws IOException {
		raf.getFD().sync();
	}

	public boolean isEmpty() {
		return elementCount == 0;
	}

	public void removeFirst() throws IOException {
		removeEntries(1);
	}

	/**
	 * Removes the n oldest entries. Once the removed part is larger than what is left, the rest
	 * moves to the start of the file and the file shrinks.
	 */
	public void removeEntries(int n) throws IOException {
		if (n < 0 || n > elementCount) {
			throw new IllegalArgumentException("cannot remove " + n + " of " + elementCount + " entries");
		}
		if (n == 0) {
			return;
		}
		long pos = first.position;
		for (int i = 0; i < n; i++) {
			pos += 4L + readSpan(pos).length;
		}
		elementCount -= n;
		modCount++;
		long used = end - pos;
		if (pos - HEADER_LENGTH > used) {
			byte[] rest = new byte[(int) used];
			readBytes(pos, rest, rest.length);
			raf.seek(HEADER_LENGTH);
			raf.write(rest);
			pos = HEADER_LENGTH;
			end = HEADER_LENGTH + used;
			raf.setLength(end);
		}
		first = elementCount == 0 ? new Span(pos, 0) : readSpan(pos);
		writeHeader(raf, elementCount, pos, end);
	}

	public void close() throws IOException {
		closed = true;
		raf.close();
	}

	@Override
	public Iterator<byte[]> iterator() {
		return new QueueIterator(this);
	}

	@SuppressWarnings("unchecked")
	static <T extends Throwable> T wrapException(Throwable t) throws T {
		throw (T) t;
	}
}
