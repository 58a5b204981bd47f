package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;

/**
 * About page from assets; the title-bar hint button (BaseActivity) opens the display-settings
 * guide.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initTitleBar("关于我们", true, true, R.mipmap.gantanhao);
        ((WebView) findViewById(R.id.about_webview)).loadUrl("file:///android_asset/about.html");
    }
}
