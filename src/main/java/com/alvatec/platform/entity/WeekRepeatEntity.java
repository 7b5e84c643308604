package com.alvatec.platform.entity;

/**
 * One weekday of a plan's repeat: week index and status 0/1.
 */
public class WeekRepeatEntity {
    public int week;
    public int status;

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
