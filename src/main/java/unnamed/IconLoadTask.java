/*
 * A background task that loads an application icon by package name and puts it on an ImageView.
 * The constructor tags the view with this task. doInBackground waits on the owner's lock while
 * loading is held back, then loads the icon and caches it. onPostExecute applies the result only
 * if the view is still tagged with this task.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class IconLoadTask extends DelegatingAsyncTask {
	public String url;
	final ImageHolder owner;
	private WeakReference<ImageView> imageRef;
	private PackageManager packageManager;

	public IconLoadTask(ImageHolder owner, ImageView imageView, PackageManager packageManager) {
		this.owner = owner;
		ImageHolder.setHolderOnView(imageView, this);

		imageRef = new WeakReference<ImageView>(imageView);
		this.packageManager = packageManager;

	}

	private Drawable loadIcon(String... urls) {
		Drawable d = null;

		final String name = urls[0];
		url = name;
		if (name == null) {
			return d;
		}

		// wait while loading is held back, unless the task gets cancelled
		synchronized (owner.lock) {
			// An interrupt is swallowed and the loop checks again, so the wait ends only when
			// loading is cleared and the lock is notified, or when the task is cancelled.
			while (owner.loading && !delegate.isCancelled()) {
				try {
					owner.lock.wait();
				} catch (InterruptedException e) {
				}
			}
		}

		if (delegate.isCancelled() || owner.paused) {
			return d;
		} else {
			d = ImageHolder.loadAppIcon(packageManager, name);
		}

		if (d != null) {
			// The loader cache is shared with other tasks, so writes lock on it.
			synchronized(owner.loader) {
				owner.loader.put(name, d);
			}
		}

		return d;
	}

	@Override
	protected final Object doInBackground(Object[] args0) {
		return loadIcon((String[])args0);
	}

	@Override
	protected final void onPostExecute(final Object result) {
		Drawable d = (Drawable) result;
		if (delegate.isCancelled() || owner.paused) {
			d = null;
		}

		ImageView imageView = imageRef.get();
		if (imageView != null) {
			// A recycled view may now belong to a newer task; in that case this result is dropped.
			if (this != ImageHolder.getHolderFromView(imageView)) {
				imageView = null;
			}
		}
		if (imageView != null) {
			ImageHolder.setHolderOnView(imageView, null);
			if (d != null) {
				imageView.setImageDrawable(d);
			} else {
				// With no icon (null name, cancel, pause or a failed load), the owner's
				// placeholder bitmap is shown, or its default bitmap if there is no placeholder.
				try {
					if (owner.placeholderBitmap != null) {
						imageView.setImageBitmap(owner.placeholderBitmap);
					} else {
						imageView.setImageBitmap(owner.bitmap);
					}
				} catch (Exception ex) {
				}
			}
		}

		// Drops references to the view and the package manager so the finished task holds no UI
		// objects.
		if (imageRef != null) {
			imageRef.clear();
		}
		imageRef = null;
		url = null;
		packageManager = null;
	}

	@Override
	protected final void onCancelled() {
		if (imageRef != null) {
			imageRef.clear();
		}
		imageRef = null;
		url = null;
		packageManager = null;
	}
}
