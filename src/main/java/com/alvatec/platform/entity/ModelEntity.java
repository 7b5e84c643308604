/*
 * Describes a device model (name, icon, operation video, creation time and an sn string). By
 * extending LitePalSupport, it can be saved to and queried from the local LitePal database.
 */
package com.alvatec.platform.entity;

import com.alibaba.fastjson.annotation.JSONField;

import org.litepal.crud.LitePalSupport;

public class ModelEntity extends LitePalSupport {

    /**
     * created :
     * icon :
     * id : 0
     * name :
     * operationVideo :
     * sn :
     */
    public String created;
    public String icon;
    /**
     * fastjson maps the JSON key id onto modelId, so the model's own id is kept in a separate
     * column and does not clash with the row id that LitePal keeps for each saved object.
     */
    @JSONField(name = "id")
    public int modelId;
    public String name;
    public String operationVideo;
    public String sn;

    public String getCreated() {
        return created;
    }

    public String getIcon() {
        return icon;
    }

    public int getModelId() {
        return modelId;
    }

    public String getName() {
        return name;
    }

    public String getOperationVideo() {
        return operationVideo;
    }

    public String getSn() {
        return sn;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperationVideo(String operationVideo) {
        this.operationVideo = operationVideo;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
