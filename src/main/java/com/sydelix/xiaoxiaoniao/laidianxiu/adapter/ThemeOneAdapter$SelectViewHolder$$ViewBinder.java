/*
 * Binds the theme_select view found in source to the select Button of a
 * ThemeOneAdapter.SelectViewHolder, and unbind clears that field to null.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;

public class ThemeOneAdapter$SelectViewHolder$$ViewBinder<T extends ThemeOneAdapter.SelectViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails and names field 'select' when the inflated layout has no theme_select view.
    view = finder.findRequiredView(source, R.id.theme_select, "field 'select'");
    target.select = finder.castView(view, R.id.theme_select, "field 'select'");
  }

  @Override public void unbind(T target) {
    target.select = null;
  }
}
