/*
 * Shows a maker-specific permission guide and a button that leads to the matching settings screen.
 * initData reads the phoneName extra before the layout is set. onCreate picks the local HTML page
 * and the title from that value, and onSettingClick branches on the same value, so both agree on
 * which maker is handled; matching ignores case. The no_toast button records false through
 * SharePreUtil and closes the screen.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.SharePreUtil;

public class PhoneSettingActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.about_webview)
    WebView aboutWebview;

    private TextView loginName;
    private String title = "";
    private String phoneName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws. initData
        // also runs here because the branch below needs phoneName.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题 应用名 的代码
        initData();
        setContentView(R.layout.activity_phone_setting);
        ButterKnife.bind(this);
        // Looks up the same WebView again that ButterKnife already stored in aboutWebview.
        WebView wView = (WebView) findViewById(R.id.about_webview);

        WebSettings wSet = wView.getSettings();
        // Scripts are enabled for the bundled pages. Overview mode plus a wide viewport scales
        // each page to the screen width.
        wSet.setJavaScriptEnabled(true);
        wSet.setLoadWithOverviewMode(true);//设置WebView是否使用预览模式加载界面。
        wSet.setUseWideViewPort(true);

        // With a null or unknown phoneName no branch matches, so nothing loads and the title stays
        // empty. equalsIgnoreCase called on the literal never throws on null.
        if("Xiaomi".equalsIgnoreCase(phoneName)){
            wView.loadUrl("file:///android_asset/xiaomi.html");
            title = "小米手机权限设置";
        }else if("OPPO".equalsIgnoreCase(phoneName)){
            wView.loadUrl("file:///android_asset/oppo.html");
            title = "Oppo手机权限设置";
        }else if("vivo".equalsIgnoreCase(phoneName)){
            title = "Vivo手机权限设置";
            wView.loadUrl("file:///android_asset/vivo.html");
        }else if("huawei".equalsIgnoreCase(phoneName)){
            title = "华为手机权限设置";
            wView.loadUrl("file:///android_asset/huawei.html");
        }
        initTitleBar(title, true, false, 1);
    }

    @OnClick(R.id.setting)
    void onSettingClick() {
        // The first maker gets this app's details page in system settings through a package: URI.
        // The middle two get a toast naming an app to open by hand, and the last gets the general
        // settings screen. Each matched branch then calls finish(); an unmatched name does nothing
        // and the screen stays open.
        if("Xiaomi".equalsIgnoreCase(phoneName)){
            Uri packageURI = Uri.parse("package:" + getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            startActivity(intent);
            finish();
        }else if("OPPO".equalsIgnoreCase(phoneName)){
            Toast.makeText(this, "请手动打开『安全心』", Toast.LENGTH_SHORT).show();
            finish();
        }else if("vivo".equalsIgnoreCase(phoneName)){
            Toast.makeText(this, "请手动打开『i管家』", Toast.LENGTH_SHORT).show();
            finish();
        }else if("huawei".equalsIgnoreCase(phoneName)){
            //打开华为系统设置界面
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
            finish();
        }
    }

    @OnClick(R.id.no_toast)
    void onNoToastClick() {
        // Stores false for the phone-setting flag before closing.
        SharePreUtil.setPhoneSetting(false, this);
        finish();
    }

    private void initData() {
        Intent intent = getIntent();
        if(intent != null){
             phoneName = intent.getStringExtra("phoneName");
        }
    }
}
