/*
 * A Bmob cloud record for one ringtone saved to a personal collection. It has the same ring fields
 * as Ring (name, description, preview image file, play count and audio file) and adds the owning
 * username, but it has no visibility flag. Every member is a plain accessor with no validation.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

/**
 * 个人收藏
 */
public class MyCollection extends BmobObject {

    private String ringName;// 铃声名

    private String dis;// 描述

    private BmobFile thumb;// 预览铃声图片

    /**
     * This is a primitive int, so a record that never sets it reads as 0, not null. Nothing here
     * keeps it non-negative.
     */
    private int playNumber;// 播放次数

    private BmobFile ringUrl;// 铃声Url

    /**
     * This is plain text with no link to a BmobUser object. Matching it to a user is left to the
     * caller.
     */
    private String username;// 用户名

    public BmobFile getThumb() {
        return thumb;
    }

    public void setThumb(BmobFile thumb) {
        this.thumb = thumb;
    }

    public String getRingName() {
        return ringName;
    }

    public void setRingName(String ringName) {
        this.ringName = ringName;
    }

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public int getPlayNumber() {
        return playNumber;
    }

    public void setPlayNumber(int playNumber) {
        this.playNumber = playNumber;
    }

    public BmobFile getRingUrl() {
        return ringUrl;
    }

    public void setRingUrl(BmobFile ringUrl) {
        this.ringUrl = ringUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
