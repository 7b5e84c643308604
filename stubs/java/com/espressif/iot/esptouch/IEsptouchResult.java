/*
 * Stand-in for the Esptouch smart-config result (library not available; the feeder device is
 * played by stubs.feeder.FeederStandIn).
 */
package com.espressif.iot.esptouch;

public interface IEsptouchResult {
    boolean isSuc();

    boolean isCancelled();

    /** The id the configured device answered with. */
    String getBssid();
}
