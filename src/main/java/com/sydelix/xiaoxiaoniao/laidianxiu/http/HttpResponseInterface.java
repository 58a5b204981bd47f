package com.sydelix.xiaoxiaoniao.laidianxiu.http;

/**
 * Result of a BeautyShowAPI request.
 */
public interface HttpResponseInterface {
    void onsuccess(Object obj);

    void onfailed(Object obj);

    void onPro(int obj);
}
