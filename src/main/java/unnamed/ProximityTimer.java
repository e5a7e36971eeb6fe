package unnamed;

/**
 * Turns proximity readings into the timer events of auto screen-off: near starts it, far stops it.
 */
public final class ProximityTimer implements ProximityCallback {
	final TimerListener listener;

	public ProximityTimer(TimerListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onNear() {
		listener.onTick();
	}

	@Override
	public final void onFar() {
		listener.onStop();
	}
}
