/*
 * Callbacks for loading a native ad: failure with a code, completion, or loaded content.
 */
package unnamed;

interface ProgressListener {
    void onFailed(int code);
    @Deprecated
    void onDone();
    void onLoaded(NativeAdContent adContent);
}
