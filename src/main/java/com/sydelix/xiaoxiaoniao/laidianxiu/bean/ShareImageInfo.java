/*
 * Bmob row for a shared picture: the uploaded file in url, the sharer's username and nickname, an
 * optional address and a description. MultipleItemAdapter shows these fields as the head row of a
 * share's detail list.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

/**
 * 用户分享的图片（秀照）
 */
public class ShareImageInfo extends BmobObject {

    /**
     * Shown in 秀照 only when true; a new share is saved false until reviewed. Queried under the
     * key "visible".
     */
    private boolean visible;

    private String content;// 描述

    private String address;// 地址

    private String nickName;// 昵称

    /**
     * A BmobFile, not a string; readers call getUrl().getUrl() to get the address to load.
     */
    private BmobFile url;// 图片

    /**
     * userName holds the account name, while nickName holds the name shown to others.
     */
    private String userName;// 用户名

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public BmobFile getUrl() {
        return url;
    }

    public void setUrl(BmobFile url) {
        this.url = url;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
