package com.alvatec.platform.entity;

/**
 * An image of a feedback: local path and the path returned by the upload; add marks the "add" tile.
 */
public class ProblemImage {
    public String path;
    public String uploadPath;
    public boolean add;

    public ProblemImage() {
    }

    public ProblemImage(boolean add) {
        this.add = add;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
