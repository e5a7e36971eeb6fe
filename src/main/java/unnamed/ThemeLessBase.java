/*
 * BaseTitleFragment base whose createDelegate is final and always returns null, so subclasses get
 * no ActivityDelegate.
 */
package unnamed;

public abstract class ThemeLessBase extends BaseTitleFragment {
  
  @Override
  public final ActivityDelegate createDelegate() {
    return null;
  }
}
