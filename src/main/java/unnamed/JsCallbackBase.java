package unnamed;

/**
 * Base of the objects a page's script calls through a JavaScript interface.
 */
public abstract class JsCallbackBase {
}
