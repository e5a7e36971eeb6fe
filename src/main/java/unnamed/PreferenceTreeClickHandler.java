/*
 * Acts as a dynamic-proxy handler that sends only onPreferenceTreeClick calls to the owner's
 * handleTreeClick. Every other proxied method, including equals, hashCode and toString, returns
 * null.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

final class PreferenceTreeClickHandler implements InvocationHandler {
	final TreeClickOwner owner;

	PreferenceTreeClickHandler(TreeClickOwner pref) {
		owner = pref;
	}

	@Override
	public final Object invoke(Object proxy, Method method, Object[] args) {
		Object result = null;
		if (method.getName().equals("onPreferenceTreeClick")) {
			result = owner.handleTreeClick();
		}
		return result;
	}
}//end of class
