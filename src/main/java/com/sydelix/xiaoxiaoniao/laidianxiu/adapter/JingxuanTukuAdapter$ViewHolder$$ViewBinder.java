/*
 * Generated ButterKnife binder for JingxuanTukuAdapter.ViewHolder. It resolves six required views
 * from an inflated row: three TextViews, the thumbnail ImageView, a plain clickable View and the
 * lock overlay RelativeLayout. It assigns them to the holder's fields, and binding fails if any id
 * is missing or has the wrong type. unbind clears every field again.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;

public class JingxuanTukuAdapter$ViewHolder$$ViewBinder<T extends JingxuanTukuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.adapter_jingxuantuku_dis, "field 'disTV'");
    target.disTV = (TextView) finder.castView(view, R.id.adapter_jingxuantuku_dis, "field 'disTV'");
    view = (View) finder.findRequiredView(source, R.id.adapter_jingxuantuku_zan, "field 'zanTV'");
    target.zanTV = (TextView) finder.castView(view, R.id.adapter_jingxuantuku_zan, "field 'zanTV'");
    view = (View) finder.findRequiredView(source, R.id.adapter_jingxuantuku_comment, "field 'commentTV'");
    target.commentTV = (TextView) finder.castView(view, R.id.adapter_jingxuantuku_comment, "field 'commentTV'");
    view = (View) finder.findRequiredView(source, R.id.adapter_jingxuantuku_image, "field 'thumbIM'");
    target.thumbIM = (ImageView) finder.castView(view, R.id.adapter_jingxuantuku_image, "field 'thumbIM'");
    // viewall is declared as a plain View, so it is assigned with no castView type check.
    target.viewall = (View) finder.findRequiredView(source, R.id.viewAll, "field 'viewall'");
    view = (View) finder.findRequiredView(source, R.id.add_suo_all, "field 'suoall'");
    target.suoall = (RelativeLayout) finder.castView(view, R.id.add_suo_all, "field 'suoall'");
  }

  /**
   * Clearing the fields lets the holder stop referencing the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.disTV = null;
    target.zanTV = null;
    target.commentTV = null;
    target.thumbIM = null;
    target.viewall = null;
    target.suoall = null;
  }
}
