/*
 * Writes ten entries to a fresh queue file, removes the first seven, appends one more and closes
 * the file. It then reopens the file through DatabaseOpener and iterates it to check that exactly
 * the four remaining entries come back in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileWriter2Test {
    @Test
    public void entriesLeftAfterRemovalSurviveReopening() throws Exception {
        File file = RuntimeEnvironment.getApplication().getFileStreamPath("signal2.dat");
        // Deleted first so entries from an earlier run cannot show up in the read-back.
        file.delete();
        FileWriter2 queue = new DatabaseOpener(file).open();
        for (int i = 0; i < 10; i++) {
            queue.write(("entry" + i).getBytes());
        }
        queue.removeEntries(7);
        queue.write("entry10".getBytes());
        queue.close();

        List<String> read = new ArrayList<String>();
        for (byte[] entry : new DatabaseOpener(file).open()) {
            read.add(new String(entry));
        }
        assertEquals("[entry7, entry8, entry9, entry10]", read.toString());
    }
}
