/*
 * Connects LaiViewHolder to its item layout. bind finds preview_imageview and preview_setting
 * under the source view and casts them into pre_imageView and preview_settitng, failing with the
 * quoted field name if either id is absent. unbind sets both fields back to null, so the holder
 * drops its view references.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;

public class ThemeFourAdapter$LaiViewHolder$$ViewBinder<T extends ThemeFourAdapter.LaiViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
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
