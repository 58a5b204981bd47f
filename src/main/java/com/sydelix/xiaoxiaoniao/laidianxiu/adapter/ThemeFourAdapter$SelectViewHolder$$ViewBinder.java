/*
 * Binds SelectViewHolder's select button to the theme_select view, failing with the quoted field
 * name when the id is missing. unbind clears the field.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;

public class ThemeFourAdapter$SelectViewHolder$$ViewBinder<T extends ThemeFourAdapter.SelectViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.theme_select, "field 'select'");
    target.select = finder.castView(view, R.id.theme_select, "field 'select'");
  }

  @Override public void unbind(T target) {
    target.select = null;
  }
}
