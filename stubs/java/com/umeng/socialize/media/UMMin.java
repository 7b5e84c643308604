// Stand-in for Umeng share UMMin: a WeChat mini-program card.
package com.umeng.socialize.media;

public class UMMin {

    public final String webUrl;
    public UMImage thumb;
    public String title;
    public String description;
    public String path;
    public String userName;

    public UMMin(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
