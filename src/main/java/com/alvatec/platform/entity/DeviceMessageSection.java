package com.alvatec.platform.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the device message list: a date header (String) or a DeviceMessage.
 */
public class DeviceMessageSection implements SectionEntity {
    public boolean header;
    public Object object;

    public DeviceMessageSection(boolean header, Object object) {
        this.header = header;
        this.object = object;
    }

    @Override
    public boolean isHeader() {
        return header;
    }

    public Object getObject() {
        return object;
    }
}
