/*
 * Runs the command list through ShellRunner and turns empty output into null; null output stays
 * null.
 */
package unnamed;

import java.util.ArrayList;

final class ListHelper {
	static ArrayList<String> getNonEmptyList(Commands obj) {
		ArrayList<String> list = ShellRunner.run(obj.commandList);
		return list != null && list.size() == 0 ? null : list;
	}
}
