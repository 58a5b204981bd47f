/*
 * A ButterKnife binder that fills the three @Bind fields of ShowSetttingDialog from an inflated
 * view and later clears them. bind looks up each id as a required view, so binding fails if the
 * layout lacks any of the three ids, and then casts each view to its field's type. unbind sets all
 * three fields back to null so the dialog stops holding the views.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.view.ViewPagerCompat;

public class ShowSetttingDialog$$ViewBinder<T extends ShowSetttingDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string in each call names the field and is used in the error message when
    // the id is missing or the cast fails.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.dialog_first, "field 'dialog_first'");
    target.dialog_first = finder.castView(view, R.id.dialog_first, "field 'dialog_first'");
    view = finder.findRequiredView(source, R.id.dialog_second, "field 'dialog_second'");
    target.dialog_second = finder.castView(view, R.id.dialog_second, "field 'dialog_second'");
  }

  @Override
  public void unbind(T target) {
    target.viewpager = null;
    target.dialog_first = null;
    target.dialog_second = null;
  }
}
