/*
 * A plain ViewPager with only the layout constructor, so it can be declared in XML but not built
 * in code from a context alone.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The theme screen's pager.
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
