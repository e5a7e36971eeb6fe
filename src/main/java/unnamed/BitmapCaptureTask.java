/*
 * Runnable that records a view's on-screen rectangle on its ViewCaptureTarget, then runs the
 * chained task. The first time the view has a non-zero size, it also draws the view into a
 * BitmapDrawable. The bounds are refreshed on every run, but once the icon is made it is kept.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

final class BitmapCaptureTask implements Runnable {
	final ViewCaptureTarget host;
	final Runnable next;
	BitmapCaptureTask(ViewCaptureTarget host, Runnable next) {
		this.host = host;
		this.next = next;
	}

	@Override
	public final void run() {
		final int[] location = new int[2];
		host.view.getLocationOnScreen(location);
		// Screen position plus size: a view at (10, 20) sized 100x50 gives Rect(10, 20, 110, 70).
		host.bounds = new Rect(location[0], location[1], location[0] + host.view.getWidth(), location[1] + host.view.getHeight());

		// Bitmap.createBitmap rejects zero sizes, so a view not yet laid out leaves the icon null
		// until a run sees a measured view.
		if (null == host.icon && host.view.getWidth() > 0 && host.view.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(host.view.getWidth(), host.view.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmap);
			host.view.draw(c);

			host.icon = new BitmapDrawable(host.view.getContext().getResources(), bitmap);
			host.icon.setBounds(0, 0, host.icon.getIntrinsicWidth(), host.icon.getIntrinsicHeight());
		}

		// Runs even when no snapshot was taken.
		next.run();
	}
}
