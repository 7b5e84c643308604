/*
 * Stand-in for the Esptouch smart-config listener (library not available).
 */
package com.espressif.iot.esptouch;

public interface IEsptouchListener {
    void onEsptouchResultAdded(IEsptouchResult result);
}
