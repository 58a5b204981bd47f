/*
 * Bmob user that adds a nickname, an avatar file and an address to the inherited username and
 * password.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.bean;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;

/**
 * 用户
 */
public class LdxUser extends BmobUser {

    private String nickname;// 昵称

    /**
     * Held as a BmobFile and only read here, since it has no setter.
     */
    private BmobFile avatarUrl;// 头像

    private String address;// 地址

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public BmobFile getAvatarUrl() {
        return avatarUrl;
    }

    public String getAddress() {
        return address;
    }
}
