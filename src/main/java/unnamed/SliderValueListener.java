/*
 * Forwards each value it receives unchanged to the owner's slider through setValue.
 */
package unnamed;

final class SliderValueListener implements FloatConsumer {

	final SliderHost owner;

	SliderValueListener(SliderHost sliderHost) {
		this.owner = sliderHost;
	}

	@Override
	public final void onValueChanged(float value) {
		owner.slider.setValue(value);
	}
}
