/*
 * Immutable holder pairing a ComponentRegistry with a ComponentProvider. Note that the constructor
 * takes the info value first and the form value second.
 */
package unnamed;

public final class ConsentPair {
    public final ComponentProvider form;
    public final ComponentRegistry info;

    public ConsentPair(ComponentRegistry infoValue, ComponentProvider formValue) {
	super();
	this.form = formValue;
	this.info = infoValue;
    }
}
