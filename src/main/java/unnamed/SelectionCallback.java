package unnamed;

/**
 * This splits selection into a gate, isSelectionEnabled, and a sink for the chosen items.
 */
public interface SelectionCallback {
	/** 返回 true 以允许选择项目 */
	boolean isSelectionEnabled();

	/** 接收所选项目 */
	void onItemsSelected(int[] selected);
}
