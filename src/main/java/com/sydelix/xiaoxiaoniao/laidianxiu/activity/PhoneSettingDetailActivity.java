/*
 * Shows a fixed local help page in a WebView under a fixed title bar, reusing the about layout.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;

public class PhoneSettingDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView loginName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题 应用名 的代码
        setContentView(R.layout.activity_about);
        initTitleBar("界面展示设置方案", true, false, 1);
        WebView wView = (WebView) findViewById(R.id.about_webview);
        WebSettings wSet = wView.getSettings();
        wSet.setJavaScriptEnabled(true);
        // Fits the bundled page to the screen width. Unlike PhoneSettingActivity, this page does
        // not depend on any intent extra.
        wSet.setLoadWithOverviewMode(true);
        wSet.setUseWideViewPort(true);

        wView.loadUrl("file:///android_asset/setting_detail.html");
    }
}
