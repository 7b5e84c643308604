/*
 * Holds a snapshot of a feeder's device state as a subtype of DeviceState: calibration count,
 * motor states, desiccant expiry text, battery level and several other int fields. Most accessors
 * carry @Override, so DeviceState declares them and code holding a DeviceState reaches these
 * fields through it; getNextFeedTime and setNextFeedTime exist only here. The class is Parcelable,
 * and writeToParcel and the Parcel constructor handle the ten fields in one fixed order.
 */
package com.alvatec.platform.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FeederState extends DeviceState implements Parcelable {
    public int calibrationTimes; //calibrationTimes 送料器校准次数
    public int dcMotor; //dcMotor 送料器直流电机状态
    /**
     * Kept as raw text; unlike the time strings in FeederMachine and FeedRecordItem, no getter
     * here parses it into a DateTime.
     */
    public String desiccantInvalidTime; //desiccantInvalidTime 干燥剂失效期限
    public int electricity; //electricity 电池电量
    public int work;
    public int fix;
    public int food;
    public int nextFeedTime;
    public int ota;
    public int stepMotor;

    @Override
    public int getCalibrationTimes() {
        return calibrationTimes;
    }

    @Override
    public int getDcMotor() {
        return dcMotor;
    }

    @Override
    public String getDesiccantInvalidTime() {
        return desiccantInvalidTime;
    }

    @Override
    public int getElectricity() {
        return electricity;
    }

    @Override
    public int getFix() {
        return fix;
    }

    @Override
    public int getFood() {
        return food;
    }

    public int getNextFeedTime() {
        return nextFeedTime;
    }

    @Override
    public int getOta() {
        return ota;
    }

    @Override
    public int getStepMotor() {
        return stepMotor;
    }

    @Override
    public int getWork() {
        return work;
    }

    @Override
    public void setCalibrationTimes(int calibrationTimes) {
        this.calibrationTimes = calibrationTimes;
    }

    @Override
    public void setDcMotor(int dcMotor) {
        this.dcMotor = dcMotor;
    }

    @Override
    public void setDesiccantInvalidTime(String desiccantInvalidTime) {
        this.desiccantInvalidTime = desiccantInvalidTime;
    }

    @Override
    public void setElectricity(int electricity) {
        this.electricity = electricity;
    }

    @Override
    public void setFix(int fix) {
        this.fix = fix;
    }

    @Override
    public void setFood(int food) {
        this.food = food;
    }

    public void setNextFeedTime(int nextFeedTime) {
        this.nextFeedTime = nextFeedTime;
    }

    @Override
    public void setOta(int ota) {
        this.ota = ota;
    }

    @Override
    public void setStepMotor(int stepMotor) {
        this.stepMotor = stepMotor;
    }

    @Override
    public void setWork(int work) {
        this.work = work;
    }

    @Override
    public String toString() {
        // Quotes only desiccantInvalidTime, the one string field, so a null value shows as 'null'
        // inside quotes.
        return "FeederState{" +
                "calibrationTimes=" + calibrationTimes +
                ", dcMotor=" + dcMotor +
                ", desiccantInvalidTime='" + desiccantInvalidTime + '\'' +
                ", electricity=" + electricity +
                ", work=" + work +
                ", fix=" + fix +
                ", food=" + food +
                ", nextFeedTime=" + nextFeedTime +
                ", ota=" + ota +
                ", stepMotor=" + stepMotor +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fixed wire order in which desiccantInvalidTime, the only string, is written third; moving it
     * or any int changes how the Parcel constructor must read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.calibrationTimes);
        dest.writeInt(this.dcMotor);
        dest.writeString(this.desiccantInvalidTime);
        dest.writeInt(this.electricity);
        dest.writeInt(this.work);
        dest.writeInt(this.fix);
        dest.writeInt(this.food);
        dest.writeInt(this.nextFeedTime);
        dest.writeInt(this.ota);
        dest.writeInt(this.stepMotor);
    }

    public FeederState() {
    }

    /**
     * Mirrors writeToParcel step for step. With nine ints and one string, swapping two int reads
     * would not fail but would silently load wrong values.
     */
    public FeederState(Parcel in) {
        this.calibrationTimes = in.readInt();
        this.dcMotor = in.readInt();
        this.desiccantInvalidTime = in.readString();
        this.electricity = in.readInt();
        this.work = in.readInt();
        this.fix = in.readInt();
        this.food = in.readInt();
        this.nextFeedTime = in.readInt();
        this.ota = in.readInt();
        this.stepMotor = in.readInt();
    }

    /**
     * The platform calls createFromParcel to rebuild a FeederState, for example when one is read
     * back from an Intent extra or a Bundle.
     */
    public static final Parcelable.Creator<FeederState> CREATOR = new Parcelable.Creator<FeederState>() {
        @Override
        public FeederState createFromParcel(Parcel source) {
            return new FeederState(source);
        }

        @Override
        public FeederState[] newArray(int size) {
            return new FeederState[size];
        }
    };
}
