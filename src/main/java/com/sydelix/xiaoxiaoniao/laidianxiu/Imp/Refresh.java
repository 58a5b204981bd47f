/*
 * Single no-argument callback, onFresh, for callers to signal a refresh.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.Imp;

public interface Refresh {
    void onFresh();
}
