package unnamed;

/**
 * Marks a QuickActionBase item as clickable; the popup ties each row to its item by tag.
 */
public interface ActionListener {
}
