/*
 * Turns each signal-strength update into a level through SignalInfo and, only when that level
 * differs from the last one, sends a sticky broadcast carrying the level and dBm.
 */
package unnamed;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

public final class SignalStrengthListener extends PhoneStateListener
{
	public int lastLevel;

	private SignalStrengthListener ()
	{
	}

	public SignalStrengthListener (byte b)
	{
		this ();
	}

	@Override
	public final void onSignalStrengthsChanged (SignalStrength signalStrength)
	{
		final AppContext ctx = AppContext.getInstance ();

		// calc signal strength
		final SignalInfo info = new SignalInfo (signalStrength);
		final int level = info.getLevel ();

		// level changed
		if (level != lastLevel)
		{
			final int dbm = info.getDbm ();
			// lastLevel starts at 0, so a first reading of level 0 sends nothing.
			lastLevel = level;

			// send sticky intent
			final Intent intent = new Intent (
				"com.lorsaza.gphone.aDataOnOff.srvc.SignalStrengthChangedAction");
			intent.putExtra ("level", level);
			intent.putExtra ("dbm", dbm);
			ctx.sendStickyBroadcast (intent);
		}
	}
}
