/*
 * Connects a ZidingyiViewHolder to its row: bind finds eight views by id (the clickable root, the
 * avatar, the content container, the nickname, the title, the content text, the photo and the
 * time), requires every one of them to exist, and casts each into the holder's matching field.
 * unbind sets all eight fields back to null.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;

public class ZiDingYiTukuAdapter$ZidingyiViewHolder$$ViewBinder<T extends ZiDingYiTukuAdapter.ZidingyiViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name when its id is absent from the row, so a layout
    // change that drops any of these ids breaks binding.
    view = finder.findRequiredView(source, R.id.activity_main, "field 'activityMain'");
    target.activityMain = finder.castView(view, R.id.activity_main, "field 'activityMain'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.content_all, "field 'contentAll'");
    target.contentAll = finder.castView(view, R.id.content_all, "field 'contentAll'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.npl_item_moment_photos, "field 'nplItemMomentPhotos'");
    target.nplItemMomentPhotos = finder.castView(view, R.id.npl_item_moment_photos, "field 'nplItemMomentPhotos'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
  }

  @Override
  public void unbind(T target) {
    // Every field that bind assigns is cleared here, so the holder keeps no view references until
    // it is bound again.
    target.activityMain = null;
    target.avatar = null;
    target.contentAll = null;
    target.nickname = null;
    target.title = null;
    target.content = null;
    target.nplItemMomentPhotos = null;
    target.time = null;
  }
}
