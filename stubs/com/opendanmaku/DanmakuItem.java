/*
 * Stand-in for the opendanmaku library's DanmakuItem: one comment that a DanmakuView moves from
 * its start position leftwards across the view.
 */
package com.opendanmaku;

import android.content.Context;

public class DanmakuItem {

    final String content;
    final float textSize;
    float x;
    float y;

    public DanmakuItem(Context context, String content, int startX) {
        this.content = content;
        this.textSize = 18 * context.getResources().getDisplayMetrics().scaledDensity;
        this.x = startX;
    }
}
