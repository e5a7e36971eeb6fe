package unnamed;

/**
 * Implementations must still provide the deprecated onDone, because the interface has no default
 * for it.
 */
interface ProgressListener {
    void onProgress(int pc);
    @Deprecated
    void onDone();
    void onAdLoaded(NativeAdContent adContent);
}
