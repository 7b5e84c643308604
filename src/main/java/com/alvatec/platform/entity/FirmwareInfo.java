package com.alvatec.platform.entity;

/**
 * Published feeder firmware; the upgrade screen compares its version with the feeder's.
 */
public class FirmwareInfo {
    public String version;

    public String getVersion() {
        return version;
    }
}
