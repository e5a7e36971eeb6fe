/*
 * Handles a view click by starting the owner's launchIntent through its current activity, so the
 * owner must be attached at click time.
 */
package unnamed;

import android.view.View;

final class OpenIntentClickListener implements View.OnClickListener {
    final AddonAppListFragment owner;

	OpenIntentClickListener(AddonAppListFragment owner) {
		this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.getActivity().startActivity(owner.launchIntent);
    }
}
