package com.alvatec.platform.entity;

/**
 * Published feeder firmware; the app reads no field of it yet.
 */
public class FirmwareInfo {
}
