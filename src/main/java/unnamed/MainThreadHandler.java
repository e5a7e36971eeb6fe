/*
 * Delivers messages on the main looper and passes each message's what value, as a schedule, to
 * LocalAlarmManager's fireAlarm.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MainThreadHandler extends Handler
{
	private MainThreadHandler()
	{
		super(Looper.getMainLooper());
	}

	MainThreadHandler(byte b)
	{
		this();
	}

	@Override
	public final void handleMessage(Message message)
	{
		int schedule = message.what;
		
		LocalAlarmManager.getInstance().fireAlarm(schedule);
	}
}
