/*
 * Holds one eagerly created TaskKillerStats that every caller of getInstance shares.
 */
package unnamed;

final public class SharedLogHolder {
    private static final TaskKillerStats instance = new TaskKillerStats((byte)0);

    public static TaskKillerStats getInstance() { return instance; }
}
