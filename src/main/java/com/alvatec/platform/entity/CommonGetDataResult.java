package com.alvatec.platform.entity;

import java.util.List;

/**
 * One page of a paged list: the records and the total number of pages.
 */
public class CommonGetDataResult<T> {
    public List<T> records;
    public int pages;

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
