/*
 * Connects a SelectViewHolder to its row: bind requires a view with the theme_select id, casts it
 * into the holder's select button field, and unbind sets that field back to null.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;

public class ThemeTwoAdapter$SelectViewHolder$$ViewBinder<T extends ThemeTwoAdapter.SelectViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.theme_select, "field 'select'");
    target.select = finder.castView(view, R.id.theme_select, "field 'select'");
  }

  @Override
  public void unbind(T target) {
    target.select = null;
  }
}
