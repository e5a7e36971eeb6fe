/*
 * Callback for received data: a direction flag plus parallel arrays of start and end times.
 */
package unnamed;

interface DataReceiver {
    void onDataReceived(boolean inbound, long[] SOTs, long[] EOTs);
}
