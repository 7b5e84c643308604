/*
 * Request body that sets how a device's feed plan repeats; the repeat value is kept as a free-form
 * string with no checks.
 */
package com.alvatec.platform.entity;

public class FeedPlanUpdateRepeatDto {
    public String deviceId; //deviceId 设备Id
    public String repeat; //repeat 重复方式

    /**
     * The no-argument constructor lets reflection-based mappers build an empty instance and then
     * fill it through the setters.
     */
    public FeedPlanUpdateRepeatDto(){}

    public FeedPlanUpdateRepeatDto(String deviceId, String repeat) {
        this.deviceId = deviceId;
        this.repeat = repeat;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }
}
