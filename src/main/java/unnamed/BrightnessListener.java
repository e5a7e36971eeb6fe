/*
 * Passes each brightness value from the FloatConsumer callback, unchanged, to the owning panel's
 * level view.
 */
package unnamed;

final class BrightnessListener implements FloatConsumer {

	final BrightnessPanel owner;

	BrightnessListener(final BrightnessPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onValueChanged(final float brightness) {
		this.owner.levelView.setLevel(brightness);
	}

}
