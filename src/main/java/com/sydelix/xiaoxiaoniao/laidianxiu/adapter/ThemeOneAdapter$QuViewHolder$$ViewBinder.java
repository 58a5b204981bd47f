/*
 * Connects a ThemeOneAdapter.QuViewHolder to its item layout: bind finds the views with ids
 * preview_imageview and preview_setting in source and assigns them to the two ImageView fields,
 * and unbind sets both back to null.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;

public class ThemeOneAdapter$QuViewHolder$$ViewBinder<T extends ThemeOneAdapter.QuViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field description. castView then
    // turns the found View into the field's type.
    view = finder.findRequiredView(source, R.id.preview_imageview, "field 'pre_imageView'");
    target.pre_imageView = finder.castView(view, R.id.preview_imageview, "field 'pre_imageView'");
    view = finder.findRequiredView(source, R.id.preview_setting, "field 'preview_settitng'");
    target.preview_settitng = finder.castView(view, R.id.preview_setting, "field 'preview_settitng'");
  }

  @Override public void unbind(T target) {
    target.pre_imageView = null;
    target.preview_settitng = null;
  }
}
