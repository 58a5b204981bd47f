/*
 * Binds PhoneSettingActivity for ButterKnife. bind stores the WebView field and attaches click
 * listeners that call onSettingClick and onNoToastClick; unbind clears only the field.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;

public class PhoneSettingActivity$$ViewBinder<T extends PhoneSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.about_webview, "field 'aboutWebview'");
    target.aboutWebview = (WebView) finder.castView(view, R.id.about_webview, "field 'aboutWebview'");
    // For a method binding the description names the method in the error if the id is missing.
    // DebouncingOnClickListener ignores a second tap that arrives before the first is handled, so
    // one double tap does not run the method twice.
    view = (View) finder.findRequiredView(source, R.id.setting, "method 'onSettingClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.no_toast, "method 'onNoToastClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoToastClick();
      }
    });
  }

  @Override
  @SuppressWarnings("unchecked")
  public void unbind(T target) {
    target.aboutWebview = null;
  }
}
