package unnamed;

import android.os.IInterface;

/**
 * The add-on host's binder interface ("com.lorsaza.gphone.aDataOnOff.addon.api.internal.IAddOnHost"),
 * handed to an add-on in IEventCallback.onStateChanged. It has no calls of its own.
 */
public interface IAddOnCallback extends IInterface {
}
