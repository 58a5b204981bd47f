/*
 * A Bmob cloud record for one ringtone, holding its name, description, preview image file, play
 * count, audio file and a visibility flag. The accessors only store and return values. Nothing
 * here requires a non-negative play count or non-null files.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

/**
 * 铃声
 */
public class Ring extends BmobObject {

    private String ringName;// 铃声名

    private String dis;// 描述

    private BmobFile thumb;// 预览铃声图片

    /**
     * This is a primitive int, so an unset count reads as 0.
     */
    private int playNumber;// 播放次数

    private BmobFile ringUrl;// 铃声Url

    /**
     * This is a primitive boolean, so it is false until setVisible(true) is called. Callers reach
     * it through isVisible() and setVisible().
     */
    private boolean isVisible;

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

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}
