/*
 * Wires ThemeDetailViewHolder's pre_imageView to the preview_imageview view in the item layout on
 * bind, and sets it back to null on unbind. findRequiredView fails with the quoted field
 * description if the layout lacks that id.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;

public class ThemeDetailAdapter$ThemeDetailViewHolder$$ViewBinder<T extends ThemeDetailAdapter.ThemeDetailViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.preview_imageview, "field 'pre_imageView'");
    target.pre_imageView = finder.castView(view, R.id.preview_imageview, "field 'pre_imageView'");
  }

  @Override public void unbind(T target) {
    target.pre_imageView = null;
  }
}
