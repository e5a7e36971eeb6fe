package unnamed;

/**
 * Base of the windows shown as a dialog without a title bar; ThemeResolver gives them the
 * Theme.MyDlgWnd.*.NoTitle themes.
 */
public abstract class NoTitleDlgWnd extends ThemeLessBase {
}
