package unnamed;

import android.content.Context;

/**
 * Loads the package signature into the cache off the main thread.
 */
final class PackageSignatureLoader extends Thread {
	private final PackageSignatureCache cache;
	private final Context context;

	PackageSignatureLoader(PackageSignatureCache cache, Context context) {
		this.cache = cache;
		this.context = context;
	}

	@Override
	public final void run() {
		cache.getSignature(context);
	}
}
