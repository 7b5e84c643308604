/*
 * A plain pair of int ids, whereas DeviceEntity keeps its deviceId as a String.
 */
package com.alvatec.platform.entity;

public class DeviceBindInfos {
    public int deviceId;
    public int modelId;

    public int getDeviceId() {
        return deviceId;
    }

    public int getModelId() {
        return modelId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }
}
