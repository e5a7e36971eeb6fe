/*
 * A plain View subclass that adds nothing beyond the context constructor.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class BlankView extends View {

	public BlankView(Context context) {
		super(context);
	}
}
