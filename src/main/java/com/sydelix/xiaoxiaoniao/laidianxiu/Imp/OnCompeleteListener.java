/*
 * Single no-argument callback; what triggers it is up to the caller.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.Imp;

public interface OnCompeleteListener {
    void onCompelete();
}
