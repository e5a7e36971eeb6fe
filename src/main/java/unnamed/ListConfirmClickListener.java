/*
 * Handles a dialog click by passing the held list to the owner's target as denied permissions,
 * whichever button was pressed. The target must implement PermissionCallbacks, or the cast throws.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.List;

final class ListConfirmClickListener implements DialogInterface.OnClickListener {

    final PermissionHelper owner;

    @SuppressWarnings("rawtypes")
    final List items;

    @SuppressWarnings("rawtypes")
	ListConfirmClickListener(PermissionHelper owner, List items) {
		this.owner = owner;
		this.items = items;
    }

    @SuppressWarnings("unchecked")
	@Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ((PermissionCallbacks) owner.target).onPermissionsDenied(items);
    }
}
