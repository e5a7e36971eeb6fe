/*
 * Runs one root command in the background and keeps its text, result code and output for
 * subclasses.
 */
package unnamed;

public class TextTask extends DelegatingAsyncTask {
	protected int result = -1;
	protected StringBuilder builder = new StringBuilder();
	protected String text;

	@Override
	protected final Object doInBackground(Object[] params) {
		String cmd;
		String[] strings = (String[]) params;
		// Without a non-null first string nothing runs and result stays -1. RootUtils writes the
		// command's output into builder.
		if (strings.length > 0 && strings[0] != null) {
			cmd = strings[0];
			text = cmd;
			result = RootUtils.runRootCommand(text, builder);
		}
		return null;
	}

	public static void execute(String text, TextTask task) {
		task.start(new String[] { text });
	}
}
