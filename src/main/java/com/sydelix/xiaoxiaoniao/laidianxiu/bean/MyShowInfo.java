/*
 * Bmob row linking a username to a caller-show image address and a theme preview file.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

/**
 * 我的来电秀：one row per username
 */
public class MyShowInfo extends BmobObject {

    private String username;// 用户名

    /**
     * A plain address string, unlike theme, which is stored as a BmobFile.
     */
    private String image;// 来电秀图片地址

    private BmobFile theme;// 主题预览图片

    public void setUsername(String username) {
        this.username = username;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public BmobFile getTheme() {
        return theme;
    }

    public void setTheme(BmobFile theme) {
        this.theme = theme;
    }
}
