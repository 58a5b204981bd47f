/*
 * Links a header row's view pager and dot container to the holder's fields by view ID, and clears
 * them again on unbind. bind must run before the fields are read, and after unbind they are null.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.view.ViewPagerCompat;

public class MyCollectionRingAdapter$HeaderViewHolder$$ViewBinder<T extends MyCollectionRingAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a layout that lacks either ID fails here instead of leaving a
     * null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.header_viewpager, "field 'headerViewpager'");
        target.headerViewpager = (ViewPagerCompat) finder.castView(view, R.id.header_viewpager, "field 'headerViewpager'");
        view = finder.findRequiredView(source, R.id.all_dot, "field 'allDots'");
        target.allDots = (LinearLayout) finder.castView(view, R.id.all_dot, "field 'allDots'");
    }

    @Override
    public void unbind(T target) {
        target.headerViewpager = null;
        target.allDots = null;
    }
}
