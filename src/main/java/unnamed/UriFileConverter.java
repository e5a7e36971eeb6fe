/*
 * Declares conversion between a File and a Uri in both directions.
 */
package unnamed;

import android.net.Uri;

import java.io.File;

public interface UriFileConverter {

	Uri toUri(File f);

	File toFile(Uri u);

}
