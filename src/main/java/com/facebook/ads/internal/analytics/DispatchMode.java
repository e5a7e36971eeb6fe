/*
 * Selects a prompt or an idle flush after saving; code is its integer form.
 */
package com.facebook.ads.internal.analytics;

public enum DispatchMode {
    IMMEDIATE(0),
    DEFERRED(1);
    
    public final int code;

    private DispatchMode(int i) {
        this.code = i;
    }
}
