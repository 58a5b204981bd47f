/*
 * A LitePal local table of image URLs, keyed by an int type and treated as one row per type value.
 * saveOrUpdate inserts a row when none of its type exists, and otherwise overwrites every row of
 * that type. getPhoneInfo returns the first row of a given type, and deletePhoneShowInfo removes
 * all rows of a type.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.beanORM;

import java.util.List;

import org.litepal.crud.DataSupport;

public class PhoneShowInfo extends DataSupport {
    private String imageUrl;
    private int type;

    /**
     * These are the two named type values, 0 and 2. Nothing stops other ints from being stored in
     * type.
     */
    public final static int PhoneShowInfoLai = 0;
    public final static int PhoneShowInfoQu = 2;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * 保存信息
     * 优先更新，如果没有再添加
     */
    public void saveOrUpdate() {
        // The lookup uses this object's own type. For example, type 2 becomes the condition type=?
        // with the argument "2".
        List<PhoneShowInfo> existing = DataSupport.where("type=?", String.valueOf(getType())).find(PhoneShowInfo.class);
        if (existing == null || existing.size() < 1) {//不存在则添加
            save();
        } else {
            // updateAll writes this object's values onto every row of the same type, so rows that
            // are already duplicates stay duplicates but share the new values.
            updateAll("type=?", String.valueOf(getType()));//存在则更新
        }
    }

    /**
     * 得到本地来电信息
     */
    public static PhoneShowInfo getPhoneInfo(int type) {
        List<PhoneShowInfo> rows = DataSupport.where("type=?", String.valueOf(type)).find(PhoneShowInfo.class);
        if (rows != null && rows.size() >= 1) {
            return rows.get(0);
        } else {
            // When no row matches, this returns a new, unsaved object with a null imageUrl and
            // type 0 rather than null. Callers need not null-check the result, but they should
            // check imageUrl.
            return new PhoneShowInfo();
        }
    }

    /**
     * 删除来电信息
     */
    public void deletePhoneShowInfo(int type) {
        // This deletes by the argument, not by this object's own type field, so any instance can
        // remove rows of any type.
        deleteAll(PhoneShowInfo.class, "type=?", String.valueOf(type));
    }
}
