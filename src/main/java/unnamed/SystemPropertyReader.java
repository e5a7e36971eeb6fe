package unnamed;

import java.lang.reflect.Method;

/**
 * Reads android.os.SystemProperties through reflection. Every failure is swallowed, so a missing
 * class, method or key yields the documented fallback and never an exception.
 */
public final class SystemPropertyReader {
	/**
	 * SystemProperties (android.os) 클래스
	 */
	private static Class<?> systemPropertiesClass;

	/**
	 * SystemProperties (android.os) 클래스의 get(String) 메소드
	 */
	private static Method getMethod;

	/**
	 * SystemProperties (android.os) 클래스의 get(String, String) 메소드
	 */
	private static Method getWithDefaultMethod;

	/**
	 * SystemProperties (android.os) 클래스의 getInt(String, int) 메소드
	 */
	private static Method getIntMethod;

	/**
	 * SystemProperties (android.os) 클래스의 getLong(String, long) 메소드
	 */
	private static Method getLongMethod;

	/**
	 * SystemProperties (android.os) 클래스의 getBoolean(String, boolean) 메소드
	 */
	private static Method getBooleanMethod;

	/**
	 * SystemProperties (android.os) 클래스의 메소드 초기화 여부
	 */
	private static boolean initialized;

	/**
	 * 시스템 속성의 값을 문자열로서 얻는다.
	 *
	 * @param key 속성 키
	 * @return 값 문자열 (값을 얻을 수 없으면 null)
	 */
	public static String
	get(String key) {
		initMethods();

		String ret = null;

		if (getMethod != null) {
			try {
				// A null result and any invocation error both end as null.
				ret = (String) getMethod.invoke(null, key);
			} catch (Exception e) {
				/* do nothing */
			}
		}

		return ret;
	}

	/**
	 * 시스템 속성의 값을 문자열로서 얻는다.
	 *
	 * @param key 속성 키
	 * @param def 값을 얻을 수 없을 때 돌려받는 기본 값
	 * @return 값 문자열 (값을 얻을 수 없으면 def를 돌려준다.)
	 */
	public static String
	get(String key, String def) {
		initMethods();

		if (getWithDefaultMethod != null) {
			try {
				return (String) getWithDefaultMethod.invoke(null, key, def);
			} catch (Exception e) {
				/* do nothing */
			}
		}

		return def;
	}

	/**
	 * 시스템 속성의 값을 boolean으로서 얻는다.
	 *
	 * @param key 속성 키
	 * @return 값 (값을 얻을 수 없거나 타입이 일치하지 않으면 false를 돌려준다.)
	 */
	public static boolean
	getBoolean(String key) {
		initMethods();

		boolean ret = false;

		if (getBooleanMethod != null) {
			try {
				// False is passed as the default, so an absent key and a failed call both read as
				// false.
				ret = (Boolean) getBooleanMethod.invoke(
						null, key, false);
			} catch (Exception e) {
				/* do nothing */
			}
		}

		return ret;
	}

	/**
	 * 시스템 속성의 값을 int로서 얻는다.
	 *
	 * @param key 속성 키
	 * @return 값 (값을 얻을 수 없거나 타입이 일치하지 않으면 0을 돌려준다.)
	 */
	public static int
	getInt(String key) {
		initMethods();

		int ret = 0;

		if (getIntMethod != null) {
			try {
				// Zero is passed as the default, so an absent key and a failed call both give 0.
				ret = (Integer) getIntMethod.invoke(null, key, 0);
			} catch (Exception e) {
				/* do nothing */
			}
		}

		return ret;
	}

	/**
	 * SystemProperties (android.os) 클래스의 메소드들을 초기화한다.
	 */
	private static synchronized void
	initMethods() {
		// Lookups run at most once. The flag is set before they start, so a failed lookup is never
		// retried and its getter keeps returning the fallback.
		if (initialized) {
			return;
		}
		initialized = true;

		try {
			systemPropertiesClass = Class.forName("android.os.SystemProperties");

			// Each method is resolved in its own try, so one missing signature leaves the others
			// usable.
			try {
				getMethod = systemPropertiesClass.getMethod("get", new Class<?>[] {
						String.class });
				getMethod.setAccessible(true);
			} catch (Exception e) {
				/* do nothing */
			}

			try {
				getWithDefaultMethod = systemPropertiesClass.getMethod(
						"get", new Class<?>[] { String.class, String.class });
				getWithDefaultMethod.setAccessible(true);
			} catch (Exception e) {
				/* do nothing */
			}

			try {
				getIntMethod = systemPropertiesClass.getMethod("getInt", new Class<?>[] {
						String.class, int.class });
				getIntMethod.setAccessible(true);
			} catch (Exception e) {
				/* do nothing */
			}

			try {
				getLongMethod = systemPropertiesClass.getMethod("getLong", new Class<?>[] {
						String.class, long.class });
				getLongMethod.setAccessible(true);
			} catch (Exception e) {
				/* do nothing */
			}

			try {
				getBooleanMethod = systemPropertiesClass.getMethod("getBoolean", new Class<?>[] {
						String.class, boolean.class });
				getBooleanMethod.setAccessible(true);
			} catch (Exception e) {
				/* do nothing */
			}
		} catch (ClassNotFoundException e) {
			// Without the class, every Method field stays null and each getter returns its
			// fallback.
			systemPropertiesClass = null;
		}
	}
}
