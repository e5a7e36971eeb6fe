/*
 * Interface that turns an InputStream into a Reader, chosen by each implementation.
 */
package unnamed;

import java.io.InputStream;
import java.io.Reader;

public interface ReaderFactory {
    Reader createReader(InputStream inputStream);
}
