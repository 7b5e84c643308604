// Stand-in for Umeng share SHARE_MEDIA: the platforms used.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
