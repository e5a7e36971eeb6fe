package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Runs commands in a plain (non-root) shell.
 */
final class ShellRunner {
	/** The lines the commands print, or null when the shell can't be run. */
	static ArrayList<String> run(String[] commands) {
		try {
			final Process p = Runtime.getRuntime().exec("sh");
			final OutputStream in = p.getOutputStream();
			for (String cmd : commands) {
				in.write((cmd + "\n").getBytes("UTF-8"));
			}
			in.write("exit\n".getBytes("UTF-8"));
			in.close();
			final ArrayList<String> lines = new ArrayList<String>();
			final BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"));
			for (String line; (line = out.readLine()) != null;) {
				lines.add(line);
			}
			p.waitFor();
			return lines;
		} catch (Exception e) {
			return null;
		}
	}
}
