/*
 * Turns an arbitrary lifecycle callback object into a GenericLifecycleObserver, choosing between
 * generated adapter classes and reflection. createObserver wraps full observers and passes generic
 * ones through. For any other object it asks callbackType, which resolves the type once per class
 * and memoises it. Resolution looks for a generated adapter for the class itself, then for
 * annotated methods, then combines the adapters of its lifecycle superclass and interfaces. Any
 * reflective ancestor makes the class reflective. Both static maps are shared and unsynchronised,
 * and constructorCache holds entries only for classes resolved as generated.
 */
package unnamed;

import android.arch.lifecycle.CompositeGeneratedAdaptersObserver;
import android.arch.lifecycle.FullLifecycleObserver;
import android.arch.lifecycle.FullLifecycleObserverAdapter;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.ReflectiveGenericLifecycleObserver;
import android.arch.lifecycle.SingleGeneratedAdapterObserver;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LifecycleAdapterFactory {
    private static final int REFLECTIVE_CALLBACK = 1;
    private static final int GENERATED_CALLBACK = 2;
    /**
     * Holds the memoised result of resolveClassCallbackType, so each class is analysed once.
     */
    private static Map<Class, Integer> callbackTypeCache = new HashMap<>();
    private static Map<Class, List<Constructor<? extends GeneratedAdapter>>> constructorCache = new HashMap<>();

    static GenericLifecycleObserver createObserver(Object callback) {
        GenericLifecycleObserver observer;
        if (callback instanceof FullLifecycleObserver) {
            observer = new FullLifecycleObserverAdapter((FullLifecycleObserver) callback);
        } else if (callback instanceof GenericLifecycleObserver) {
            observer = (GenericLifecycleObserver) callback;
        } else {
            final Class<?> klass = callback.getClass();
            int type = callbackType(klass);
            // Every path that returns GENERATED_CALLBACK first stores a constructor list for the
            // class, so this lookup is non-null.
            if (type == GENERATED_CALLBACK) {
                List<Constructor<? extends GeneratedAdapter>> constructors =
                        constructorCache.get(klass);
                // A single adapter is wrapped directly, while several (gathered from the
                // superclass and interfaces) are combined into one composite observer.
                if (constructors.size() == 1) {
                    GeneratedAdapter generatedAdapter = newAdapter(constructors.get(0),
                        callback);
                    observer = new SingleGeneratedAdapterObserver(generatedAdapter);
                } else {
                    GeneratedAdapter[] adapters = new GeneratedAdapter[constructors.size()];
                    for (int i = 0; i < constructors.size(); i++) {
                        adapters[i] = newAdapter(constructors.get(i), callback);
                    }
                    observer = new CompositeGeneratedAdaptersObserver(adapters);
                }
            } else {
                observer = new ReflectiveGenericLifecycleObserver(callback);
            }
        }
        return observer;
    }

    private static GeneratedAdapter newAdapter(
	    Constructor<? extends GeneratedAdapter> constructor, Object instance) {
        // Reflection failures are rethrown unchecked, so a broken generated adapter makes observer
        // creation fail instead of falling back to reflection.
        try {
            return constructor.newInstance(instance);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Derives the adapter class name from the canonical name relative to the package, turning the
     * dots of nested classes into underscores: p.Outer.Inner maps to
     * p.Outer_Inner_LifecycleAdapter. A missing class yields null, but an adapter without a
     * constructor taking klass throws.
     */
    private static Constructor<? extends GeneratedAdapter> findGeneratedConstructor(
	    Class<?> klass) {
	try {
	    Package aPackage = klass.getPackage();
	    String name = klass.getCanonicalName();
	    // A class with no package, or an empty package name, has no prefix to strip or prepend.
	    final String fullPackage = aPackage != null ? aPackage.getName() : "";
	    final String adapterName = (!fullPackage.isEmpty() ? name.substring(fullPackage.length() + 1) : name)
		.replace(".", "_") + "_LifecycleAdapter";
	    Class<?> aClass = Class.forName(fullPackage.isEmpty() ? adapterName : fullPackage + "." + adapterName);
	    Constructor<? extends GeneratedAdapter> constructor = (Constructor<? extends GeneratedAdapter>) aClass
		.getDeclaredConstructor(klass);
	    // The constructor is made accessible so a non-public adapter can still be instantiated.
	    if (!constructor.isAccessible()) {
		constructor.setAccessible(true);
	    }
	    return constructor;
	} catch (ClassNotFoundException e) {
	    /* no op */
	} catch (NoSuchMethodException e) {
	    throw new RuntimeException(e);
	}
	return null;
    }

    private static int callbackType(Class<?> klass) {
        Integer callbackCache = callbackTypeCache.get(klass);
        if (callbackCache != null) {
            return callbackCache;
        }
        int type = resolveClassCallbackType(klass);
        callbackTypeCache.put(klass, type);
        return type;
    }

    @SuppressWarnings("unchecked")
    private static int resolveClassCallbackType(Class<?> klass) {
        // Anonymous and local classes have no canonical name, so no adapter name can be built for
        // them and they go straight to reflection.
        if (klass.getCanonicalName() == null) {
            return REFLECTIVE_CALLBACK;
        }
        final Constructor<? extends GeneratedAdapter> constructor = findGeneratedConstructor(klass);
        if (constructor != null) {
            constructorCache.put(klass, Collections.singletonList(
		(Constructor<? extends GeneratedAdapter>) constructor));
            return GENERATED_CALLBACK;
        }
        AnnotationCache annotationCache = AnnotationCache.instance;
        boolean hasLifecycleMethods;
        // Only a negative result is stored here directly. A positive result goes through
        // createInfo, and the loop stops at the first annotated method.
        if (!annotationCache.hasLifecycleMethodsCache.containsKey(klass)) {
            hasLifecycleMethods = false;
            Method[] methods = AnnotationCache.getDeclaredMethods(klass);
            for (Method method : methods) {
                if (method.getAnnotation(LifecycleMethod.class) != null) {
                    annotationCache.createInfo(klass, methods);
                    hasLifecycleMethods = true;
                    break;
                }
            }
            if (!hasLifecycleMethods) {
                annotationCache.hasLifecycleMethodsCache.put(klass, false);
            }
        } else {
            hasLifecycleMethods = annotationCache.hasLifecycleMethodsCache.get(klass);
        }
        if (hasLifecycleMethods) {
            return REFLECTIVE_CALLBACK;
        }
        // Next, the class falls back to composing its ancestors' adapters. A lifecycle superclass
        // or interface that resolved as reflective forces reflection for this class too.
        Class<?> superclass = klass.getSuperclass();
        List<Constructor<? extends GeneratedAdapter>> adapterConstructors = null;
        if (isLifecycleClass(superclass)) {
            if (callbackType(superclass) == REFLECTIVE_CALLBACK) {
                return REFLECTIVE_CALLBACK;
            }
            // The superclass list is copied so that adding interface adapters does not change the
            // superclass's cached entry.
            adapterConstructors = new ArrayList<>(constructorCache.get(superclass));
        }

        for (Class<?> intf : klass.getInterfaces()) {
            if (!isLifecycleClass(intf)) {
                continue;
            }
            if (callbackType(intf) == REFLECTIVE_CALLBACK) {
                return REFLECTIVE_CALLBACK;
            }
            if (adapterConstructors == null) {
                adapterConstructors = new ArrayList<>();
            }
            adapterConstructors.addAll(constructorCache.get(intf));
        }
        if (adapterConstructors != null) {
            constructorCache.put(klass, adapterConstructors);
            return GENERATED_CALLBACK;
        }
        // A class with no adapter of its own, no annotated methods and no lifecycle ancestor is
        // handled reflectively.
        return REFLECTIVE_CALLBACK;
    }

    private static boolean isLifecycleClass(Class<?> klass) {
        // The null check is needed because getSuperclass returns null for Object and for
        // interfaces.
        return klass != null && LifecycleObserver.class.isAssignableFrom(klass);
    }
}
