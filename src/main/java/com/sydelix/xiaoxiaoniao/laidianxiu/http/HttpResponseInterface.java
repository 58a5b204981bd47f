package com.sydelix.xiaoxiaoniao.laidianxiu.http;

/**
 * Result of a BeautyShowAPI request.
 */
public interface HttpResponseInterface {
    void onsuccess(Object result);

    void onfailed(Object error);

    void onPro(int percent);
}
