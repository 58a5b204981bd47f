/*
 * A Bmob cloud record that holds one file reference, appUrl, through a plain getter and setter.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

public class Apps extends BmobObject {

    private BmobFile appUrl;

    public BmobFile getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(BmobFile appUrl) {
        this.appUrl = appUrl;
    }
}
