package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class UpdateHandler3 extends Handler {
	private ActivityChangedHandler callback;
	
	UpdateHandler3(ActivityChangedHandler callback, Looper looper) {
		super(looper);
		this.callback = callback;
	}
	
	@Override
	public final void handleMessage(Message message) {
		
		// We have a callback of ActivityChangedHandler so we can see if we should still run
		ForegroundAppFinder instance = callback.getOwner();
		if(instance == null) {
			return;
		}
		
		switch (message.what) {
		case 100: {
			Context context;
			synchronized (ForegroundAppFinder.class) {
				context = instance.context;
			}
			if (context != null) {
				String packageName = instance.getCurrentPackage(context);
				
				// Null check
				if (packageName != null) {
					boolean changed = false;
					
					// Compare against most recent package name
					synchronized (ForegroundAppFinder.class) {
						if(!packageName.equals(instance.foregroundPackage))
						{
							instance.foregroundPackage = packageName;
							changed = true;
						}
					}
					
					// Send out message to the callback
					if(changed)
					{
						callback.sendActivityChanged(packageName);
					}
				}
			}
			break;
		}
		case 101: {// Same check as message 100, then the timer is reset.
			Context context;
			
			synchronized (ForegroundAppFinder.class) {
				context = instance.context;
			}
			if (context != null) {
				String packageName = instance.getCurrentPackage(context);
				
				if (packageName != null) {
					boolean changed = false;
					synchronized (ForegroundAppFinder.class) {
						if(!packageName.equals(instance.foregroundPackage))
						{
							instance.foregroundPackage = packageName;
							changed = true;
						}
					}
					
					if(changed)
					{
						callback.sendActivityChanged(packageName);
					}
				}
			}
			
			if(callback != null)
			{
				callback.resetTimer();
			}
			break;
		}
		}
	}
}
