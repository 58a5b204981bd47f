/*
 * A Bmob cloud record for one gallery entry. It holds a description, a preview image file, ten
 * separate image file slots (image01 to image10), the counters zanNumber and commentNumber, an
 * isOnline flag and a nullable isSuo flag. Because the images are separate fields and not a list,
 * a caller reads them one getter at a time and must treat an unfilled slot as null. Every accessor
 * except isSuo() only stores and returns its value.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

/**
 * 图库
 */
public class tuku extends BmobObject {

    private String dis;// 描述

    private BmobFile thumb;// 预览图片

    /**
     * The ten image slots are independent. Nothing requires them to be filled in order, so a gap
     * such as image03 being null while image04 is set can occur.
     */
    private BmobFile image01;

    private BmobFile image02;

    private BmobFile image03;

    private BmobFile image04;

    private BmobFile image05;

    private BmobFile image06;

    private BmobFile image07;

    private BmobFile image08;

    private BmobFile image09;

    private BmobFile image10;

    /**
     * zanNumber and commentNumber are primitive ints, so unset counters read as 0, and nothing
     * here keeps them non-negative.
     */
    private int zanNumber;

    private int commentNumber;

    private boolean isOnline;

    /**
     * This is declared as the wrapper Boolean, unlike isOnline, so a record without this value
     * keeps null here instead of false.
     */
    private Boolean isSuo;

    public boolean isSuo() {
        // Null is folded into false: null gives false, true gives true and false gives false.
        // Callers therefore never unbox a null and never see a NullPointerException from this
        // getter.
        return isSuo != null && isSuo;
    }

    /**
     * The primitive argument is autoboxed, so once this setter has run the field can no longer be
     * null.
     */
    public void setSuo(boolean suo) {
        isSuo = suo;
    }

    public BmobFile getThumb() {
        return thumb;
    }

    public void setThumb(BmobFile thumb) {
        this.thumb = thumb;
    }

    public BmobFile getImage01() {
        return image01;
    }

    public void setImage01(BmobFile image01) {
        this.image01 = image01;
    }

    public BmobFile getImage02() {
        return image02;
    }

    public void setImage02(BmobFile image02) {
        this.image02 = image02;
    }

    public BmobFile getImage03() {
        return image03;
    }

    public void setImage03(BmobFile image03) {
        this.image03 = image03;
    }

    public BmobFile getImage04() {
        return image04;
    }

    public void setImage04(BmobFile image04) {
        this.image04 = image04;
    }

    public BmobFile getImage05() {
        return image05;
    }

    public void setImage05(BmobFile image05) {
        this.image05 = image05;
    }

    public BmobFile getImage06() {
        return image06;
    }

    public void setImage06(BmobFile image06) {
        this.image06 = image06;
    }

    public BmobFile getImage07() {
        return image07;
    }

    public void setImage07(BmobFile image07) {
        this.image07 = image07;
    }

    public BmobFile getImage08() {
        return image08;
    }

    public void setImage08(BmobFile image08) {
        this.image08 = image08;
    }

    public BmobFile getImage09() {
        return image09;
    }

    public void setImage09(BmobFile image09) {
        this.image09 = image09;
    }

    public BmobFile getImage10() {
        return image10;
    }

    public void setImage10(BmobFile image10) {
        this.image10 = image10;
    }

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public int getZanNumber() {
        return zanNumber;
    }

    public void setZanNumber(int zanNumber) {
        this.zanNumber = zanNumber;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }
}
