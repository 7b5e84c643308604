/*
 * Describes one device as read from JSON with fastjson and passed between Android components as a
 * Parcelable. The JSON keys "id" and "state" are mapped onto deviceId and deviceState by
 * @JSONField, so the Java names differ from the wire names. writeToParcel writes the fields in a
 * fixed order, including the pet-id list and the nested DeviceState. The Parcel constructor reads
 * them back in that same order.
 */
package com.alvatec.platform.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class DeviceEntity implements Parcelable {
    public String desc;
    /**
     * Without this mapping fastjson would look for a key named deviceId. The value is held as a
     * String.
     */
    @JSONField(name = "id")
    public String deviceId;
    public int modelId;
    public String name;
    public int ownerUserId;
    public List<Integer> petIds;
    public float timeZone;
    public String version;
    public int versionState;
    @JSONField(name = "state")
    public DeviceState deviceState;

    public DeviceEntity() {
    }

    public String getDesc() {
        return desc;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DeviceState getDeviceState() {
        return deviceState;
    }

    public int getModelId() {
        return modelId;
    }

    public String getName() {
        return name;
    }

    public int getOwnerUserId() {
        return ownerUserId;
    }

    public List<Integer> getPetIds() {
        return petIds;
    }

    public float getTimeZone() {
        return timeZone;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionState() {
        return versionState;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceState(DeviceState deviceState) {
        this.deviceState = deviceState;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerUserId(int ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public void setPetIds(List<Integer> petIds) {
        this.petIds = petIds;
    }

    public void setTimeZone(float timeZone) {
        this.timeZone = timeZone;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionState(int versionState) {
        this.versionState = versionState;
    }

    @Override
    public String toString() {
        return "DeviceEntity{" +
                "desc='" + desc + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", modelId=" + modelId +
                ", name='" + name + '\'' +
                ", ownerUserId=" + ownerUserId +
                ", petIds=" + petIds +
                ", timeZone=" + timeZone +
                ", version='" + version + '\'' +
                ", versionState='" + versionState + '\'' +
                ", deviceState=" + deviceState +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor mirrors this sequence exactly. A new field must be added at the same
     * position in both, or every later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desc);
        dest.writeString(this.deviceId);
        dest.writeInt(this.modelId);
        dest.writeString(this.name);
        dest.writeInt(this.ownerUserId);
        // writeList tags each Integer with its type and writes a null list as a length of -1.
        dest.writeList(this.petIds);
        dest.writeFloat(this.timeZone);
        dest.writeString(this.version);
        dest.writeInt(this.versionState);
        // The nested state goes through writeParcelable with its class name, so a null deviceState
        // is read back as null.
        dest.writeParcelable(this.deviceState, flags);
    }

    public DeviceEntity(Parcel in) {
        this.desc = in.readString();
        this.deviceId = in.readString();
        this.modelId = in.readInt();
        this.name = in.readString();
        this.ownerUserId = in.readInt();
        // Because the list is created empty first and readList fills it in place, a null petIds
        // written out comes back as an empty list, not null.
        this.petIds = new ArrayList<Integer>();
        in.readList(this.petIds, Integer.class.getClassLoader());
        this.timeZone = in.readFloat();
        this.version = in.readString();
        this.versionState = in.readInt();
        this.deviceState = in.readParcelable(DeviceState.class.getClassLoader());
    }

    /**
     * The platform uses this static field to rebuild DeviceEntity objects and to size arrays of
     * them.
     */
    public static final Creator<DeviceEntity> CREATOR = new Creator<DeviceEntity>() {
        @Override
        public DeviceEntity createFromParcel(Parcel source) {
            return new DeviceEntity(source);
        }

        @Override
        public DeviceEntity[] newArray(int size) {
            return new DeviceEntity[size];
        }
    };
}
