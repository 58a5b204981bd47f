/*
 * Generated ButterKnife binder for JingxuanTukuAdapter.HeaderViewHolder. bind looks up
 * header_viewpager and all_dot in the source view and casts them into the holder's fields. unbind
 * sets both fields back to null.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.view.ViewPagerCompat;

public class JingxuanTukuAdapter$HeaderViewHolder$$ViewBinder<T extends JingxuanTukuAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the id is not in the inflated layout, so the header
    // layout must contain both ids.
    view = (View) finder.findRequiredView(source, R.id.header_viewpager, "field 'headerViewpager'");
    target.headerViewpager = (ViewPagerCompat) finder.castView(view, R.id.header_viewpager, "field 'headerViewpager'");
    view = (View) finder.findRequiredView(source, R.id.all_dot, "field 'allDots'");
    target.allDots = (LinearLayout) finder.castView(view, R.id.all_dot, "field 'allDots'");
  }

  @Override public void unbind(T target) {
    target.headerViewpager = null;
    target.allDots = null;
  }
}
