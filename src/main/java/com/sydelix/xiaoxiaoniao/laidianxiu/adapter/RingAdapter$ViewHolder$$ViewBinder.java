/*
 * Fills the nine view fields of a ring row's ViewHolder from its layout, and nulls them again on
 * unbind. bind looks up each id in the source view and casts the result to the field's declared
 * type, in the order the fields are declared. unbind releases every one of those references so a
 * detached holder no longer points at its row's views.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.view.ReadMoreTextView;

public class RingAdapter$ViewHolder$$ViewBinder<T extends RingAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id stops binding. castView reports the field name given
   * here when the found view has a different type than the field.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = (RelativeLayout) finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.thumb, "field 'thumb'");
    target.thumb = (ImageView) finder.castView(view, R.id.thumb, "field 'thumb'");
    view = finder.findRequiredView(source, R.id.ring_name, "field 'ringName'");
    target.ringName = (TextView) finder.castView(view, R.id.ring_name, "field 'ringName'");
    view = finder.findRequiredView(source, R.id.ring_play_number, "field 'ringPlayNumber'");
    target.ringPlayNumber = (TextView) finder.castView(view, R.id.ring_play_number, "field 'ringPlayNumber'");
    view = finder.findRequiredView(source, R.id.ring_setting, "field 'ringSetting'");
    target.ringSetting = (Button) finder.castView(view, R.id.ring_setting, "field 'ringSetting'");
    view = finder.findRequiredView(source, R.id.ring_collention, "field 'ringCollention'");
    target.ringCollention = (Button) finder.castView(view, R.id.ring_collention, "field 'ringCollention'");
    view = finder.findRequiredView(source, R.id.ring_dis, "field 'ringDis'");
    target.ringDis = (ReadMoreTextView) finder.castView(view, R.id.ring_dis, "field 'ringDis'");
    view = finder.findRequiredView(source, R.id.thumb_all, "field 'thumb_all'");
    target.thumb_all = (RelativeLayout) finder.castView(view, R.id.thumb_all, "field 'thumb_all'");
    view = finder.findRequiredView(source, R.id.ring_play, "field 'ring_play'");
    target.ring_play = (ImageView) finder.castView(view, R.id.ring_play, "field 'ring_play'");
  }

  /**
   * Sets every field bound above back to null; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.top = null;
    target.thumb = null;
    target.ringName = null;
    target.ringPlayNumber = null;
    target.ringSetting = null;
    target.ringCollention = null;
    target.ringDis = null;
    target.thumb_all = null;
    target.ring_play = null;
  }
}
