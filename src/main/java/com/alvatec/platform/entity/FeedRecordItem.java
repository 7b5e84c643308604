/*
 * Describes a single feed action inside a feed record: its planned and successful copy counts,
 * error code, status fields, trigger source and time. The completion time is kept as text and only
 * turned into a Joda DateTime when it is read through getCompletedTime.
 */
package com.alvatec.platform.entity;

import android.text.TextUtils;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.DateTime;

public class FeedRecordItem {
    public String completedTime; //completedTime 完成时间
    public int copies; //copies 投喂次数
    public int errCode; //errCode 出错代码
    public int executedStatus; //executedStatus 此行为的状态
    public String name; //name 任务计划名称
    public int realCopies; //realCopies 成功投喂次数
    public int src; //src 触发来源
    public int status; //status 记录状态
    public int time; //time 触发时间

    /**
     * Returns null for null or empty text. Otherwise it appends the fixed +0800 offset and parses
     * with the pattern yyyy-MM-dd HH:mm:ssZ, so the stored text must be date, space and time to
     * the second with no zone of its own; a time part of 08:30:00, for example, becomes
     * 08:30:00+0800. Text in any other form makes DateTime.parse throw rather than return null.
     */
    public DateTime getCompletedTime() {
        if (TextUtils.isEmpty(completedTime)){
            return null;
        }
        return DateTime.parse(completedTime + "+0800",
                DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ssZ"));
    }

    public int getCopies() {
        return copies;
    }

    public int getErrCode() {
        return errCode;
    }

    public int getExecutedStatus() {
        return executedStatus;
    }

    public String getName() {
        return name;
    }

    public int getRealCopies() {
        return realCopies;
    }

    public int getSrc() {
        return src;
    }

    public int getStatus() {
        return status;
    }

    public int getTime() {
        return time;
    }

    public void setCompletedTime(String completedTime) {
        this.completedTime = completedTime;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setExecutedStatus(int executedStatus) {
        this.executedStatus = executedStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRealCopies(int realCopies) {
        this.realCopies = realCopies;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Prints the raw completedTime string, not the parsed value, so logging an item never runs
        // the date parser.
        return "FeedRecordItem{" +
                "completedTime=" + completedTime +
                ", copies=" + copies +
                ", errCode=" + errCode +
                ", executedStatus=" + executedStatus +
                ", name='" + name + '\'' +
                ", realCopies=" + realCopies +
                ", src=" + src +
                ", status=" + status +
                ", time=" + time +
                '}';
    }
}
