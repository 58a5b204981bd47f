package com.sydelix.xiaoxiaoniao.laidianxiu.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The wheel named by the wheel listeners; nothing in the app lays one out or calls it.
 */
public class WheelView extends View {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
