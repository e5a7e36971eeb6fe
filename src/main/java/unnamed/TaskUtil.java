package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

final class TaskUtil {
	private TaskUtil() {
	}

	/** The top activity of the front task, or null when there is no task to read. */
	@SuppressWarnings("deprecation")
	static ComponentName getTopActivity(Context ctx) {
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		return tasks == null || tasks.isEmpty() ? null : tasks.get(0).topActivity;
	}
}
