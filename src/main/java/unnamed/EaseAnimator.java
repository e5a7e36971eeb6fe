/*
 * Runs a 150 ms ease-in/ease-out animation by reposting itself on the view each frame and passing
 * progress from 0 to 1 to onUpdate. start records the start time and calls onStart; the last frame
 * reports 1 and calls onEnd, and setting stopped ends the loop at the next run.
 */
package unnamed;

import android.os.SystemClock;

class EaseAnimator implements Runnable {
	protected long startTime;
	boolean stopped;
	final AnimationView view;

	private float splitPoint;
	private float midSlope;
	private float midOffset;
	private float duration;
	private float startCoef;
	private float accelCoef;

	public EaseAnimator(AnimationView view) {
		this.view = view;
		splitPoint = 0.5f;
		duration = 150f;

		accelCoef = 1f / (2 * splitPoint * (1 - splitPoint));
		startCoef = accelCoef;
		midOffset = splitPoint / (2 * (splitPoint - 1));
		midSlope = 1 / (1 - splitPoint);
	}

	@Override
	public void run() {
		if (stopped) {
			return;
		}

		float normTime = (SystemClock.uptimeMillis() - startTime) / duration;
		float val;
		if (normTime >= 1) {
			// done
			val = 1;
			onUpdate(val);
			onEnd();
		} else {
			// With splitPoint 0.5 the constant-speed range is empty and accelCoef is 2, so t 0.25
			// gives 0.125, t 0.5 gives 0.5, t 0.75 gives 0.875.
			if (normTime < splitPoint) {
				// accelerate
				val = startCoef * normTime * normTime;
			} else if (normTime < 1 - splitPoint) {
				// constant speed
				val = (normTime) * midSlope + midOffset;
			} else {
				// decelerate
				normTime--;
				val = 1 - accelCoef * normTime * normTime;
			}
			onUpdate(val);
			view.post(this);
		}
	}

	public void onStart() {
	}

	public void onUpdate(float normVal) {
	}

	public void onEnd() {
	}

	final public void start() {
		startTime = SystemClock.uptimeMillis();
		stopped = false;
		onStart();
		view.post(this);
	}
}
