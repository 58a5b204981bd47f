/*
 * Binds the one required view R.id.all to the all field of a ShanpingActivity, failing if the
 * layout lacks it, and nulls that field on unbind.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;

public class ShanpingActivity$$ViewBinder<T extends ShanpingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all, "field 'all'");
    target.all = finder.castView(view, R.id.all, "field 'all'");
  }

  @Override public void unbind(T target) {
    target.all = null;
  }
}
