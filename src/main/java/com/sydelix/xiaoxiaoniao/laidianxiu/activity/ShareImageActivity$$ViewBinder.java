/*
 * Binds the image view of ShareImageActivity: bind looks up the required view with id image and
 * casts it into the target's image field, and unbind sets that field back to null.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;

public class ShareImageActivity$$ViewBinder<T extends ShareImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (ImageView) finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void unbind(T target) {
    target.image = null;
  }
}
