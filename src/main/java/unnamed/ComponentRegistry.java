/*
 * Holds ViewComponents by string key and disposes each of them before emptying the map.
 */
package unnamed;

import java.util.HashMap;

public final class ComponentRegistry {

	public final HashMap<String, ViewComponent> components = new HashMap<>();

	public final void disposeAll() {
		for (ViewComponent component : components.values()) {
			component.dispose();
		}
		components.clear();
	}

}
