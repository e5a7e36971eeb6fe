/*
 * Opens a LogWriter on bg.log as soon as it is constructed.
 */
package unnamed;

public final class BgLogFile extends LogWriter {

	public BgLogFile() {
		open("bg.log", 200);
	}

}
