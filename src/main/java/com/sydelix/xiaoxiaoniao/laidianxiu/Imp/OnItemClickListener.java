/*
 * Callback receiving one int, the position of the item the caller reports.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.Imp;

public interface OnItemClickListener {
    void onItemClick(int position);
}
