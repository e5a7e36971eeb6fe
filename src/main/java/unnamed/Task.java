/*
 * A unit of work with a single execute method that takes no arguments and returns nothing.
 */
package unnamed;

public interface Task {
    void execute();
}
