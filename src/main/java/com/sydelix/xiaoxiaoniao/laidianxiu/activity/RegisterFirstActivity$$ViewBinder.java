/*
 * Copies the registration screen's nine views into the matching fields of a RegisterFirstActivity
 * and clears them again. bind resolves each id with findRequiredView and then casts it with
 * castView to the field's declared type, so every one of these ids must exist in the inflated
 * layout. The quoted field text only labels the error raised when one is missing. unbind nulls the
 * same nine fields so the activity no longer holds its views.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;

public class RegisterFirstActivity$$ViewBinder<T extends RegisterFirstActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose view tree is searched. For an activity bound with
   * ButterKnife.bind(this) that is the activity itself, so this must run after setContentView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname_et'");
    target.nickname_et = finder.castView(view, R.id.nickname, "field 'nickname_et'");
    view = finder.findRequiredView(source, R.id.relativeLayout_nickname, "field 'relativeLayoutNickname'");
    target.relativeLayoutNickname = finder.castView(view, R.id.relativeLayout_nickname, "field 'relativeLayoutNickname'");
    view = finder.findRequiredView(source, R.id.relativeLayout_username, "field 'relativeLayoutUsername'");
    target.relativeLayoutUsername = finder.castView(view, R.id.relativeLayout_username, "field 'relativeLayoutUsername'");
    view = finder.findRequiredView(source, R.id.username_et, "field 'usernameEt'");
    target.usernameEt = finder.castView(view, R.id.username_et, "field 'usernameEt'");
    view = finder.findRequiredView(source, R.id.relativeLayout_password, "field 'relativeLayoutPassword'");
    target.relativeLayoutPassword = finder.castView(view, R.id.relativeLayout_password, "field 'relativeLayoutPassword'");
    view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.relativeLayout_re_password, "field 'relativeLayoutRePassword'");
    target.relativeLayoutRePassword = finder.castView(view, R.id.relativeLayout_re_password, "field 'relativeLayoutRePassword'");
    view = finder.findRequiredView(source, R.id.re_password_et, "field 'rePasswordEt'");
    target.rePasswordEt = finder.castView(view, R.id.re_password_et, "field 'rePasswordEt'");
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
  }

  /**
   * Sets to null exactly the fields bind assigned. After this, any use of them in the activity
   * throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.nickname_et = null;
    target.relativeLayoutNickname = null;
    target.relativeLayoutUsername = null;
    target.usernameEt = null;
    target.relativeLayoutPassword = null;
    target.passwordEt = null;
    target.relativeLayoutRePassword = null;
    target.rePasswordEt = null;
    target.next = null;
  }
}
