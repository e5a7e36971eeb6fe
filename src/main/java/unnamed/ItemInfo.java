package unnamed;

/**
 * Immutable record. Only width, height and title can be read outside the class, and title only within the
 * package.
 */
public final class ItemInfo {
    final String title;
    public final int width, height;
    private final long id;
    private final int type;
    private final int count;
    private final int level;

    public ItemInfo(long id, int type, int count, int width, int height, int level, String title) {
        super();
        this.id = id;
        this.type = type;
        this.count = count;
        this.width = width;
        this.height = height;
        this.level = level;
        this.title = title;
    }
}
