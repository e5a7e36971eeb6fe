/*
 * Click handler that opens the consent form from a preference and records the clicked preference
 * weakly in the holder.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;

import java.lang.ref.WeakReference;

final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
  final AdConsentBase controller;
  final ConsentAction holder;

  PreferenceClickListener(final AdConsentBase controller, final ConsentAction holder) {
    this.controller = controller;
    this.holder = holder;
  }

  @Override
  public final boolean onPreferenceClick(final Preference pref) {
    boolean ordered = false;
    Context context = pref.getContext();
    // Only an Activity context can host the form; otherwise returning false lets normal click
    // handling proceed.
    if (context instanceof Activity) {
      holder.preferenceRef = new WeakReference< Preference >(pref);
      controller.showConsentForm((Activity) context, holder);
      ordered = true;
    }
    return ordered;
  }
}
