package unnamed;

/**
 * Contract for objects whose shown content can be reloaded.
 */
public interface Refreshable {
  public void refresh();
}
