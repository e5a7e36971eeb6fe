/*
 * Keeps a process-wide cache of loaded ads in three parallel static lists (item, load time, ad
 * unit key) that share indices and are guarded by the class lock; request state is per instance
 * and guarded by the instance lock. consumeItem removes and returns a fresh item for a key, then
 * asks the CascadeLoader for five more when none is cached for its key and no request is pending.
 * Results are appended through onLoaded, and a failure only clears the pending request.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class InventoryCache implements ProgressListener {
	private static ArrayList<NativeAdContent> cachedItems;
	private static ArrayList<Long> cachedTimes;
	private static ArrayList<String> cachedKeys;
	private static boolean forceRefresh;

	private CascadeLoader provider;
	private InventoryRequest activeRequest;
	boolean requestPending;

	/**
	 * The static lists are created once, by the first instance built.
	 */
	InventoryCache(CascadeLoader provider) {
		this.provider = provider;
		if (null == cachedItems) {
			synchronized (InventoryCache.class) {
				if (null == cachedItems) {
					cachedItems = new ArrayList<NativeAdContent>();
					cachedTimes = new ArrayList<Long>();
					cachedKeys = new ArrayList<String>();
					forceRefresh = false;
				}
			}
		}
	}

	/**
	 * Every matching entry up to the first fresh one is removed, and expired ones are destroyed
	 * while the search goes on, so this returns null when all matches are too old.
	 */
	private NativeAdContent takeCachedItem(String key) {
		NativeAdContent rc = null;
		synchronized (InventoryCache.class) {
			if (cachedItems.size() > 0) {
				boolean expired;
				long now = System.currentTimeMillis();
				Iterator<NativeAdContent> it = cachedItems.iterator();
				Iterator<Long> ti = cachedTimes.iterator();
				Iterator<String> ik = cachedKeys.iterator();
				while (it.hasNext()) {
					NativeAdContent item = it.next();
					long t = ti.next();
					String k = ik.next();
					if (k.equals(key)) {
						// remove item
						it.remove();
						ti.remove();
						ik.remove();
						// items are kept for one hour
						expired = (t + 3600000L) < now;
						if (expired) {
							// ignore item
							item.destroy();
						} else {
							rc = item;
							break;
						}
					}
				}
			}
		}
		return rc;
	}

	private synchronized void requestInventory() {
		requestPending = true;
		activeRequest = provider.createRequest(5, this, forceRefresh);
	}

	/**
	 * A null key asks whether any item is cached at all; the lists are still null before any
	 * instance exists.
	 */
	public static boolean isCached(String key) {
		synchronized (InventoryCache.class) {
			if (null == key) {
				return null != cachedItems && cachedItems.size() > 0;
			} else {
				if (null != cachedItems) {
					for (String k : cachedKeys) {
						if (key.equals(k)) {
							return true;
						}
					}
				}
				return false;
			}
		}
	}

	private static int countCached(String key) {
		int rc = 0;
		synchronized (InventoryCache.class) {
			if (null == key) {
				if (null != cachedItems) {
					rc = cachedItems.size();
				}
			} else if (null != cachedItems) {
				for (String k : cachedKeys) {
					if (key.equals(k)) {
						++rc;
					}
				}
			}
		}
		return rc;
	}

	private void requestIfNeeded() {
		synchronized (this) {
			// No request once the loader is released, while its key already has an item, or while
			// one is in flight.
			if (provider.released || countCached(provider.getKey()) > 0 || requestPending) {
				return;
			}

			requestInventory();
		}
	}

	@Override
	public void onDone() {
	}

	synchronized public void refresh() {
		requestIfNeeded();
	}

	@Override
	public void onFailed(int count) {
		synchronized (this) {
			activeRequest = null;
			requestPending = false;
		}
	}

	@Override
	public void onLoaded(NativeAdContent result) {
		synchronized (this) {
			String key = null;
			// A result that arrives with no active request, for example after onFailed, is not
			// cached.
			if (null != activeRequest) {
				key = activeRequest.adUnitId;

				// put to cache list
				synchronized (InventoryCache.class) {
					cachedItems.add(result);
					cachedKeys.add(key);
					cachedTimes.add(System.currentTimeMillis());
				}

				if (activeRequest.loadedCount >= activeRequest.requiredCount) {
					activeRequest = null;
				}

				if (countCached(key) <= 0) {
					requestIfNeeded();
				}
			}

			if (null == activeRequest) {
				requestPending = false;
			}
		}
	}

	final synchronized NativeAdContent consumeItem(String key) {
		NativeAdContent rc = takeCachedItem(key);
		requestIfNeeded();
		return rc;
	}
}
