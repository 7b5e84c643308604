/*
 * Holds a device's status values (online, electricity, food, ota, fix, stepMotor, dcMotor,
 * calibrationTimes, Wi-Fi details, desiccant expiry and work mode), filled from JSON and carried
 * between components as a Parcelable. Only the "wifi" key is bound explicitly with @JSONField;
 * each other field relies on its Java name matching the key. The nine int fields go through the
 * parcel as plain ints, and the nested WifiInfo is written with writeParcelable so it can be null.
 */
package com.alvatec.platform.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class DeviceState implements Parcelable {
    public int online;
    public int electricity;
    public int food;

    public int ota;
    public int fix;
    public int stepMotor;
    public int dcMotor;
    public int calibrationTimes;
    /**
     * The key matches the field name already, so the annotation changes nothing today. It keeps
     * the JSON key "wifi" fixed if the field is renamed.
     */
    @JSONField(name = "wifi")
    public WifiInfo wifi;
    /**
     * 吸湿筒过期时间
     */
    public String desiccantInvalidTime;
    /**
     * 设备的工作模式
     */
    public int work;

    public DeviceState() {
    }

    public int getCalibrationTimes() {
        return calibrationTimes;
    }

    public int getDcMotor() {
        return dcMotor;
    }

    public String getDesiccantInvalidTime() {
        return desiccantInvalidTime;
    }

    public int getElectricity() {
        return electricity;
    }

    public int getFix() {
        return fix;
    }

    public int getFood() {
        return food;
    }

    public int getOnline() {
        return online;
    }

    public int getOta() {
        return ota;
    }

    public int getStepMotor() {
        return stepMotor;
    }

    public WifiInfo getWifi() {
        return wifi;
    }

    public int getWork() {
        return work;
    }

    public void setCalibrationTimes(int calibrationTimes) {
        this.calibrationTimes = calibrationTimes;
    }

    public void setDcMotor(int dcMotor) {
        this.dcMotor = dcMotor;
    }

    public void setDesiccantInvalidTime(String desiccantInvalidTime) {
        this.desiccantInvalidTime = desiccantInvalidTime;
    }

    public void setElectricity(int electricity) {
        this.electricity = electricity;
    }

    public void setFix(int fix) {
        this.fix = fix;
    }

    public void setFood(int food) {
        this.food = food;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setOta(int ota) {
        this.ota = ota;
    }

    public void setStepMotor(int stepMotor) {
        this.stepMotor = stepMotor;
    }

    public void setWifi(WifiInfo wifi) {
        this.wifi = wifi;
    }

    public void setWork(int work) {
        this.work = work;
    }

    /**
     * Covers all eleven fields, with the nested WifiInfo printed through its own toString.
     */
    @Override
    public String toString() {
        return "DeviceState{" +
                "online=" + online +
                ", electricity=" + electricity +
                ", food=" + food +
                ", ota=" + ota +
                ", fix=" + fix +
                ", stepMotor=" + stepMotor +
                ", dcMotor=" + dcMotor +
                ", calibrationTimes=" + calibrationTimes +
                ", wifi=" + wifi +
                ", desiccantInvalidTime='" + desiccantInvalidTime + '\'' +
                ", work=" + work +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is eight ints, then WifiInfo, then the desiccant string, then work. The Parcel
     * constructor must read exactly this sequence, so any change has to be made in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.online);
        dest.writeInt(this.electricity);
        dest.writeInt(this.food);
        dest.writeInt(this.ota);
        dest.writeInt(this.fix);
        dest.writeInt(this.stepMotor);
        dest.writeInt(this.dcMotor);
        dest.writeInt(this.calibrationTimes);
        // The class name is written ahead of the data so the reader can resolve it with WifiInfo's
        // class loader. A null wifi is written as a marker and read back as null.
        dest.writeParcelable(this.wifi, flags);
        dest.writeString(this.desiccantInvalidTime);
        dest.writeInt(this.work);
    }

    /**
     * Must consume values in writeToParcel's order. A mismatch shifts later values into the wrong
     * fields.
     */
    public DeviceState(Parcel in) {
        this.online = in.readInt();
        this.electricity = in.readInt();
        this.food = in.readInt();
        this.ota = in.readInt();
        this.fix = in.readInt();
        this.stepMotor = in.readInt();
        this.dcMotor = in.readInt();
        this.calibrationTimes = in.readInt();
        this.wifi = in.readParcelable(WifiInfo.class.getClassLoader());
        this.desiccantInvalidTime = in.readString();
        this.work = in.readInt();
    }

    /**
     * The platform looks up this static field by name to recreate DeviceState objects and arrays.
     */
    public static final Creator<DeviceState> CREATOR = new Creator<DeviceState>() {
        @Override
        public DeviceState createFromParcel(Parcel source) {
            return new DeviceState(source);
        }

        @Override
        public DeviceState[] newArray(int size) {
            return new DeviceState[size];
        }
    };
}
