/*
 * Stores and reads back the UserInfo row in the local LitePal database through one lazily created
 * shared instance.
 */
package com.alvatec.platform.database;

import com.alvatec.platform.entity.UserInfo;

import app.util.log.LogUtils;

import org.litepal.LitePal;

public class UserInfoDao extends BaseDao {

    public static volatile UserInfoDao instance = null;
    public static final Object SYNC_LOCK = new Object();

    public UserInfoDao() {
    }

    public static UserInfoDao getInstance() {
        if (instance == null) {
            synchronized (SYNC_LOCK) {
                if (instance == null) {
                    instance = new UserInfoDao();
                }
            }
        }
        return instance;
    }

    /**
     * LitePal returns null when no row has been saved yet.
     */
    public UserInfo getUserInfo() {
        return LitePal.findFirst(UserInfo.class);
    }

    public void saveUserInfo(UserInfo userInfo) {
        //保存之前清空之前的数据
        LitePal.deleteAll(UserInfo.class);
        // The result is only logged. If the save fails, the table stays empty because the delete
        // has already run.
        boolean isSuccess = userInfo.save();
        LogUtils.d("保存用户信息【" + (isSuccess ? "成功" : "失败") + "】");
    }


}
