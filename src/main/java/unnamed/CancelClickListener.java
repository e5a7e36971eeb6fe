package unnamed;

import android.content.DialogInterface;

/**
 * Cancel in the colour picker closes it and keeps the old colour.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
    final ColorPickerDialogFragment fragment;

    CancelClickListener(ColorPickerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.dismissAllowingStateLoss();
    }
}
