package unnamed;

final class SharedHolder {

	/**
	 * Created on first use of the holder class. JVM class initialisation makes this both lazy and
	 * thread-safe.
	 */
	static final LocalAlarmManager defaultInstance = new LocalAlarmManager();

}
