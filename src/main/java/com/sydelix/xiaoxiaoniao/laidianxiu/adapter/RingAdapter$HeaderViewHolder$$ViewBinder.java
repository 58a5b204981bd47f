/*
 * Binds the two views of a header row into a HeaderViewHolder: the pager at R.id.header_viewpager
 * and the dot container at R.id.all_dot. unbind clears both fields again so the holder stops
 * referring to those views.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.view.ViewPagerCompat;

public class RingAdapter$HeaderViewHolder$$ViewBinder<T extends RingAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so a header layout
    // missing either view stops binding here.
    view = finder.findRequiredView(source, R.id.header_viewpager, "field 'headerViewpager'");
    target.headerViewpager = (ViewPagerCompat) finder.castView(view, R.id.header_viewpager, "field 'headerViewpager'");
    view = finder.findRequiredView(source, R.id.all_dot, "field 'allDots'");
    target.allDots = (LinearLayout) finder.castView(view, R.id.all_dot, "field 'allDots'");
  }

  @Override public void unbind(T target) {
    target.headerViewpager = null;
    target.allDots = null;
  }
}
