/*
 * A callback that receives a single float each time a value changes.
 */
package unnamed;

interface FloatConsumer {
    void onValueChanged(float value);
}
