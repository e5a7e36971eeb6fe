/*
 * Logs a failure, with the text gathered in builder, when the inherited task ends with a nonzero
 * result.
 */
package unnamed;

import android.content.Context;

final class AirplaneModeTask extends TextTask {
	private Context appContext;

	private AirplaneModeTask(Context context) {
		this.appContext = context.getApplicationContext();
	}

	AirplaneModeTask(Context appContext, byte dummy) {
		this(appContext);
	}

	@Override
	protected final void onPostExecute(Object output) {
		if (result != 0) {
			Logger2.log(appContext, "failed to send AIRPLANE_MODE");
			Logger2.log(appContext, builder.toString());
		}
	}
}
