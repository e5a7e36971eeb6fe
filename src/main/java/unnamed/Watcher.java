package unnamed;

/** A listener on {@link PrefsWrapper}'s changes. */
interface Watcher {
}
