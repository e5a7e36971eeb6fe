package unnamed;

/**
 * Immutable record. Only x, y and title can be read outside the class, and title only within the
 * package.
 */
public final class ItemInfo {
    final String title;
    public final int x, y;
    private final long id;
    private final int type;
    private final int count;
    private final int level;

    public ItemInfo(long id, int type, int count, int x, int y, int level, String title) {
        super();
        this.id = id;
        this.type = type;
        this.count = count;
        this.x = x;
        this.y = y;
        this.level = level;
        this.title = title;
    }
}
