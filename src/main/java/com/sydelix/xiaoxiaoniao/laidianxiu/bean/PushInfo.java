/*
 * Plain holder for a push message's title and description text; it has no Bmob base.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.bean;

/**
 * 推送消息：read from the pushed JSON's "title" and "dis"
 */
public class PushInfo {

    private String title;

    private String dis;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }
}
