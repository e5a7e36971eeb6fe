/*
 * Click listener for QuickActionBase that reads the clicked view's tag and has no other effect.
 */
package unnamed;

import android.view.View;

final class TagClickListener implements View.OnClickListener {
    final QuickActionBase owner;

    TagClickListener(QuickActionBase quickActionBase) {
        owner = quickActionBase;
    }

    @Override
    public final void onClick(View v) {
        v.getTag();
    }
}
