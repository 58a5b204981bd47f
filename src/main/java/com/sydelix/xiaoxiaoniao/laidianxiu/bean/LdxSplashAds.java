/*
 * A Bmob cloud record for one splash screen entry. It holds three file references (image, apk and
 * banner image), an intro text and a visibility flag. Each accessor only stores and returns its
 * value without checks, so every file or text field stays null until it is set.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

/**
 * 开屏画面
 */
public class LdxSplashAds extends BmobObject {

    private BmobFile imageUrl;
    private BmobFile apkUrl;
    private BmobFile bannerImageUrl;
    private String intro;
    /**
     * This is a primitive boolean, so it reads false until it is set. It is exposed as isVisible()
     * and setVisible() rather than by its field name.
     */
    private boolean isVisible;

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public BmobFile getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(BmobFile imageUrl) {
        this.imageUrl = imageUrl;
    }

    public BmobFile getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(BmobFile apkUrl) {
        this.apkUrl = apkUrl;
    }

    public BmobFile getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(BmobFile bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
