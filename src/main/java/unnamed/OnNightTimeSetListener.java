package unnamed;

/** Receives the start and stop time chosen in a NightTimeDialog, in ms since midnight. */
interface OnNightTimeSetListener {
    void onNightTimeSet(long startTime, long stopTime);
}
