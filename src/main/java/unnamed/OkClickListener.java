package unnamed;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;

/**
 * OK of a themed dialog. In the colour picker it hands the picked colour to the fragment that
 * opened it, or else to its activity, when that one listens for colours; in the Skype notice it
 * goes on with the splash steps, as SkypeInstalledClickListener does.
 */
final class OkClickListener implements DialogInterface.OnClickListener {
    final ThemedDialogFragment fragment;

    OkClickListener(ThemedDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (fragment instanceof ColorPickerDialogFragment) {
            final ColorPickerDialogFragment picker = (ColorPickerDialogFragment) fragment;
            final Fragment target = picker.getTargetFragment();
            final Object listener = target != null ? target : picker.getActivity();
            if (listener instanceof ColorSelectListener) {
                ((ColorSelectListener) listener).onColorSelected(picker, picker.colorPickerView.getColor());
            }
        } else if (fragment instanceof SkypeInstalledDialog) {
            new SkypeInstalledClickListener((SkypeInstalledDialog) fragment).onClick(dialog, which);
        }
    }
}
