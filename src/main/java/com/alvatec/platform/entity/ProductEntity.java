/*
 * Holds one product or banner item as plain public fields with matching accessors. It also carries
 * an isHeader flag and two int constants, HEADER and CONTENT. The only accessor with logic is
 * getCreated, which turns the stored creation text into a Joda DateTime each time it is called.
 */
package com.alvatec.platform.entity;

import android.text.TextUtils;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.DateTime;

public class ProductEntity {
    /**
     * Not assigned here, so it keeps the int default of 0, while CONTENT is 1.
     */
    public static int HEADER;
    public static int CONTENT = 1;

    public String title;
    public String cover;
    public int id;
    public int sort;
    public Integer type;
    public int click;

    public String itemId;

    public String created;

    public boolean isHeader;

    public int displayStatus;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public Integer getType() {
        return type;
    }

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * A null or empty string gives null. Otherwise a fixed +0800 offset is appended and the text
     * is parsed with pattern yyyy-MM-dd HH:mm:ssZ, so a value laid out as yyyy-MM-dd HH:mm:ss is
     * read as that local time at UTC+8. Text in any other layout makes Joda's parse throw
     * IllegalArgumentException.
     */
    public DateTime getCreated() {
        if(TextUtils.isEmpty(created))
            return null;

        return DateTime.parse(created+"+0800",DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ssZ"));
    }

    public int getDisplayStatus() {
        return displayStatus;
    }

    public void setDisplayStatus(int displayStatus) {
        this.displayStatus = displayStatus;
    }
}
