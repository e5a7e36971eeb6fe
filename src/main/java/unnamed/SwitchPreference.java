/*
 * A two-state preference that shows its state with a blSwitch widget. At construction it reads
 * on/off summaries, on/off switch labels and the disableDependentsState flag from styled
 * attributes. Each bind copies the checked state and labels onto the switch and attaches a shared
 * check listener. It then picks the summary text: the state-specific summary if one exists,
 * otherwise the plain summary, and it hides the summary view when neither exists.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lorsaza.gphone.base.gab.widget.blSwitch;
import com.lorsaza.gphone.base.gab.widget.internal.TwoStatePreferenceCompat;

public class SwitchPreference extends TwoStatePreferenceCompat {
    /**
     * Created once per preference and attached to the switch on every bind.
     */
    private final SwitchCheckListener checkedListener = new SwitchCheckListener(this, (byte) 0);
    private CharSequence switchTextOn;
    private CharSequence switchTextOff;

    public SwitchPreference(final Context context) {
        super(context);
        initAttributes(null);
    }

    public SwitchPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public SwitchPreference(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    private void initAttributes(final AttributeSet attrs) {
        // Values come from the gab_SwitchPreference styleable, with the framework preferenceStyle
        // as the default style attribute. With null attrs, as in the one-argument constructor,
        // only theme and style values apply.
        TypedArray a = getContext()
                .obtainStyledAttributes(attrs, ThemeStyleables.gab_SwitchPreference, android.R.attr.preferenceStyle, 0);

        setSummaryOn(a.getString(ThemeStyleables.gab_SwitchPreference_summaryOn));
        setSummaryOff(a.getString(ThemeStyleables.gab_SwitchPreference_summaryOff));

        switchTextOn = a.getString(ThemeStyleables.gab_SwitchPreference_switchTextOn);
        // notifyChanged runs after each label is stored, so any view already bound is refreshed.
        notifyChanged();
        switchTextOff = a.getString(ThemeStyleables.gab_SwitchPreference_switchTextOff);
        notifyChanged();

        disableDependentsState = a.getBoolean(ThemeStyleables.gab_SwitchPreference_disableDependentsState, false);

        // The TypedArray must be recycled after its last read, and nothing is read from it
        // afterwards.
        a.recycle();

        // onBindView looks for the switch by the switchWidget id in this layout. If that view is
        // missing, the switch setup is skipped.
        setWidgetLayoutResource(LayoutIds2.gab_preference_widget_switch);
    }

    @Override
    protected void onBindView(final View view) {
        super.onBindView(view);

        final blSwitch switchView = (blSwitch) view.findViewById(ViewIds.switchWidget);
        if (null != switchView) {
            switchView.setChecked(checked);
            switchView.setTextOn(switchTextOn);
            switchView.setTextOff(switchTextOff);
            switchView.setOnCheckedChangeListener(checkedListener);
        }

        final TextView summaryView = (TextView) view.findViewById(android.R.id.summary);
        if (null != summaryView) {
            boolean showSummary = true;
            // Example: when checked with summaryOn "On", the view shows "On". When checked with no
            // summaryOn, getSummary() is used instead, and if that is also null the view becomes
            // GONE.
            if (checked && summaryOn != null) {
                summaryView.setText(summaryOn);
                showSummary = false;
            } else if (!checked && summaryOff != null) {
                summaryView.setText(summaryOff);
                showSummary = false;
            }
            if (showSummary) {
                CharSequence summary = getSummary();
                if (summary != null) {
                    summaryView.setText(summary);
                    showSummary = false;
                }
            }
            int newVisibility = View.GONE;
            if (!showSummary) {
                newVisibility = View.VISIBLE;
            }
            // Visibility is set only when it differs from the current value.
            if (newVisibility != summaryView.getVisibility()) {
                summaryView.setVisibility(newVisibility);
            }
        }
    }
}
