/*
 * A Bmob cloud record that carries one piece of feedback text in feedContent, through a plain
 * getter and setter.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.bean;

import cn.bmob.v3.BmobObject;

// 反馈
public class FeedBackInfo extends BmobObject{

    private String feedContent;

    public String getFeedContent() {
        return feedContent;
    }

    public void setFeedContent(String feedContent) {
        this.feedContent = feedContent;
    }
}
