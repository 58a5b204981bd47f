/*
 * Wires PersonalActivity's layout views into its fields for ButterKnife. bind looks up each id in
 * source, checks the found view's type and assigns it to the matching field of target; unbind sets
 * the same thirteen fields back to null. PersonalActivity.onCreate runs bind through
 * ButterKnife.bind(this), so the fields can be used only after that call.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;

public class PersonalActivity$$ViewBinder<T extends PersonalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable serves every lookup. Each pair of lines finds a view, then casts and
    // stores it, so a failure stops binding at the first bad id and the fields after it stay null.
    View view;
    // findRequiredView throws instead of returning null when the id is not in the inflated layout.
    // The third argument is the text that names the field in that error.
    view = (View) finder.findRequiredView(source, R.id.dingbu, "field 'dingbu'");
    // castView checks that the found view really is the declared type, here a RelativeLayout, and
    // reports a mismatch with the same field text.
    target.dingbu = (RelativeLayout) finder.castView(view, R.id.dingbu, "field 'dingbu'");
    view = (View) finder.findRequiredView(source, R.id.touxiang, "field 'touxiang'");
    target.touxiang = (ImageView) finder.castView(view, R.id.touxiang, "field 'touxiang'");
    view = (View) finder.findRequiredView(source, R.id.xingming, "field 'xingming'");
    target.xingming = (TextView) finder.castView(view, R.id.xingming, "field 'xingming'");
    view = (View) finder.findRequiredView(source, R.id.my_collection, "field 'my_collection'");
    target.my_collection = (RelativeLayout) finder.castView(view, R.id.my_collection, "field 'my_collection'");
    view = (View) finder.findRequiredView(source, R.id.my_show, "field 'my_show'");
    target.my_show = (RelativeLayout) finder.castView(view, R.id.my_show, "field 'my_show'");
    view = (View) finder.findRequiredView(source, R.id.yijianlay, "field 'yijianlay'");
    target.yijianlay = (RelativeLayout) finder.castView(view, R.id.yijianlay, "field 'yijianlay'");
    view = (View) finder.findRequiredView(source, R.id.guanyu, "field 'guanyu'");
    target.guanyu = (RelativeLayout) finder.castView(view, R.id.guanyu, "field 'guanyu'");
    view = (View) finder.findRequiredView(source, R.id.gengxinn, "field 'gengxinn'");
    target.gengxinn = (RelativeLayout) finder.castView(view, R.id.gengxinn, "field 'gengxinn'");
    view = (View) finder.findRequiredView(source, R.id.out, "field 'out'");
    target.out = (RelativeLayout) finder.castView(view, R.id.out, "field 'out'");
    view = (View) finder.findRequiredView(source, R.id.haoping, "field 'haoping'");
    target.haoping = (RelativeLayout) finder.castView(view, R.id.haoping, "field 'haoping'");
    view = (View) finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = (TextView) finder.castView(view, R.id.login, "field 'login'");
    view = (View) finder.findRequiredView(source, R.id.dingbu_image, "field 'dingbu_image'");
    target.dingbu_image = (ImageView) finder.castView(view, R.id.dingbu_image, "field 'dingbu_image'");
    // The layout id is my_diy but the field is mydiy. The description names the field, so an error
    // message points at the Java name.
    view = (View) finder.findRequiredView(source, R.id.my_diy, "field 'mydiy'");
    target.mydiy = (RelativeLayout) finder.castView(view, R.id.my_diy, "field 'mydiy'");
  }

  @Override
  @SuppressWarnings("unchecked")
  public void unbind(T target) {
    // Only the field references are cleared, which lets the views be collected once the activity
    // is gone.
    target.dingbu = null;
    target.touxiang = null;
    target.xingming = null;
    target.my_collection = null;
    target.my_show = null;
    target.yijianlay = null;
    target.guanyu = null;
    target.gengxinn = null;
    target.out = null;
    target.haoping = null;
    target.login = null;
    target.dingbu_image = null;
    target.mydiy = null;
  }
}
