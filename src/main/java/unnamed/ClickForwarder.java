/*
 * Passes the owning fragment's text to its activity on click. The activity must implement
 * ValueListener2 or the cast throws, and a click on a detached fragment is ignored.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

final class ClickForwarder implements View.OnClickListener {
  final CheckableItemFragment owner;

  ClickForwarder(CheckableItemFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    FragmentActivity activity = owner.getActivity();

    if (activity != null) {
      ((ValueListener2) activity).onTextSet(owner.text);
    }
  }
}
