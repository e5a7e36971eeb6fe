/*
 * Reports Bluetooth as available when the device has a default adapter.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;

final class BluetoothUtils {
	static boolean isBtAvailable() {
		return BluetoothAdapter.getDefaultAdapter() != null;
	}
}
