/*
 * Stores strings of any length with DataOutputStream.writeUTF by splitting those over 8192 chars
 * into consecutive chunks. When reading, every chunk up to end of stream is joined back together,
 * so such a string must be the last item written. Example: 20000 chars are written as 8192, 8192
 * and 3616. 8192 chars take at most 24576 encoded bytes, within writeUTF's 65535-byte limit.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

public final class LongStringIo {

	public static String readLongString(DataInputStream ds) throws IOException {
		String result = ds.readUTF();
		StringBuilder sb = null;
		String s;

		// Joins all following chunks until the end of the stream.
		for (;;) {
			try {
				s = ds.readUTF();
			} catch (EOFException eof) {
				break;
			}
			if (sb == null) {
				sb = new StringBuilder();
				sb.append(result);
			}
			sb.append(s);
		}
		// With a single chunk no builder is created and the first string is returned directly.
		return (sb == null ? result : sb.toString());
	}

	public static void writeLongString(DataOutputStream ds, String s)
			throws IOException {
		int len = s.length();

		if (len > 8192) {
			for (int off = 0; off < len; off += 8192) {
				int maxLen = off + 8192;
				if (maxLen > len) {
					maxLen = len;
				}
				String part = s.substring(off, maxLen);
				ds.writeUTF(part);
			}
		} else {
			// single writing
			ds.writeUTF(s);
		}
	}

}
