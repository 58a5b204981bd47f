/*
 * Launch splash screen that initializes the Bmob backend, saves this installation and runs a
 * shimmer on the title text. It then chooses between showing a GDT splash ad inside the all layout
 * and a plain 2-second wait. A flag stored through SharePreUtil decides first. If the flag is not
 * set, a backend record is queried, and a visible record both stores the flag and shows the ad.
 * Both exits, the ad being dismissed and the delayed handler message, open GuideActivity on first
 * run or MainActivity otherwise, then finish so that back does not return here.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobInstallation;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.baidu.mobads.SplashAdListener;
import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.LdxSplashAds;
import com.sydelix.xiaoxiaoniao.laidianxiu.http.BeautyShowAPI;
import com.sydelix.xiaoxiaoniao.laidianxiu.http.HttpResponseInterface;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.SharePreUtil;
import com.sydelix.xiaoxiaoniao.laidianxiu.view.Shimmer;
import com.sydelix.xiaoxiaoniao.laidianxiu.view.ShimmerTextView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

public class ShanpingActivity extends Activity implements SplashADListener, View.OnClickListener {


    Shimmer shimmer;
    @Bind(R.id.all)
    RelativeLayout all;
    private TextView loginName;


    private String apkUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        setContentView(R.layout.activity_shanping);
        // Binding must come before the SplashAD calls below, which render into all.
        ButterKnife.bind(this);
        // Bmob must be initialized before the installation save and the query below use it.
        Bmob.initialize(this, "YOUR_BMOB_APP_ID");
        BmobInstallation.getCurrentInstallation(this).save();
        ShimmerTextView titanicTextView = (ShimmerTextView) findViewById(R.id.titanic_tv);
        shimmer = new Shimmer();
        // Fifteen repeats of a 3000 ms shimmer outlast the 2-second wait, so the text keeps
        // shimmering until the screen leaves.
        shimmer.setRepeatCount(15).setDuration(3000).setStartDelay(200);
        shimmer.start(titanicTextView);

        // Once the flag is stored as true, later launches show the ad at once and skip the backend
        // query. No shown code sets it back to false.
        if (SharePreUtil.isAdsVisible(this)) {
            new SplashAD(this, all, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this);
        } else {
            BmobQuery<LdxSplashAds> adsQuery = new BmobQuery<>();
            // Fetches one record by a fixed object id, and that record's visible flag switches ads
            // on.
            adsQuery.addWhereEqualTo("objectId", "SZhrC11C");
            adsQuery.findObjects(this, new FindListener<LdxSplashAds>() {
                @Override
                public void onSuccess(List<LdxSplashAds> list) {
                    // The first matching record carries the flag. When the flag is off or no record
                    // came back, the splash only waits 2 seconds.
                    if (list != null && list.size() >= 1) {
                        LdxSplashAds adsinfo = list.get(0);
                        if (adsinfo.isVisible()) {
                            SharePreUtil.setAdsVisible(true, ShanpingActivity.this);
                            new SplashAD(ShanpingActivity.this, all, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", ShanpingActivity.this);
                        } else {
                            handler.sendMessageDelayed(handler.obtainMessage(1), 2000);
                        }
                    } else {
                        handler.sendMessageDelayed(handler.obtainMessage(1), 2000);
                    }
                }

                @Override
                public void onError(int i, String s) {
                    handler.sendMessageDelayed(handler.obtainMessage(1), 2000);
                }
            });
        }
    }

    /**
     * Only message 1 is sent, and its content is not read: any message routes to the next screen
     * and finishes this one.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (SharePreUtil.isFirstApp(ShanpingActivity.this)) {
                Intent intent = new Intent(ShanpingActivity.this, GuideActivity.class);
                startActivity(intent);
                // 进入导航界面
            } else {
                Intent intent = new Intent(ShanpingActivity.this, MainActivity.class);
                startActivity(intent);
            }
            finish();
        }
    };

    /**
     * 广告倒计时
     */
    @Override
    public void onADTick(long l) {
    }


    /**
     * 广告展示
     */
    @Override
    public void onADPresent() {

    }

    /**
     * 广告点击
     */
    @Override
    public void onADClicked() {

    }

    //广告关闭
    @Override
    public void onADDismissed() {

        // Uses the same routing as the handler, run when the splash ad closes.
        if (SharePreUtil.isFirstApp(this)) {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            // 进入导航界面
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();

    }

    /**
     * 广告加载失败的回调
     */
    @Override
    public void onNoAD(int errorCode) {
        // errorCode is the ad error code and is only logged. This falls back to the same 2-second
        // wait as when ads are off.
        Log.d("ShanpingActivity", "i:" + errorCode);
        handler.sendMessageDelayed(handler.obtainMessage(1), 2000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ads:
                // Downloads only when apkUrl is set. With an empty url the click does nothing.
                if (!TextUtils.isEmpty(apkUrl)) {
                    Toast.makeText(ShanpingActivity.this, "正在下载...", Toast.LENGTH_SHORT).show();
                    BeautyShowAPI.downloadFile(new HttpResponseInterface() {
                        @Override
                        public void onsuccess(Object result) {
                            // result is taken as the local path of the downloaded file. Opening it
                            // with the package-archive type hands the file to the package
                            // installer.
                            Uri uri = Uri.fromFile(new File((String) result));
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(uri, "application/vnd.android.package-archive");
                            startActivity(intent);
                        }

                        @Override
                        public void onfailed(Object error) {

                        }

                        @Override
                        public void onPro(int percent) {

                        }
                    }, apkUrl);
                }
                break;
        }
    }

    /**
     * Dismissal and failure both route like the handler, while present and click are only logged.
     */
    SplashAdListener listener = new SplashAdListener() {
        @Override
        public void onAdDismissed() {
            Log.i("RSplashActivity", "onAdDismissed");
            if (SharePreUtil.isFirstApp(ShanpingActivity.this)) {
                Intent intent = new Intent(ShanpingActivity.this, GuideActivity.class);
                startActivity(intent);
                // 进入导航界面
            } else {
                Intent intent = new Intent(ShanpingActivity.this, MainActivity.class);
                startActivity(intent);
            }
            finish();
        }

        @Override
        public void onAdFailed(String s) {
            Log.i("RSplashActivity", "onAdFailed");
            if (SharePreUtil.isFirstApp(ShanpingActivity.this)) {
                Intent intent = new Intent(ShanpingActivity.this, GuideActivity.class);
                startActivity(intent);
                // 进入导航界面
            } else {
                Intent intent = new Intent(ShanpingActivity.this, MainActivity.class);
                startActivity(intent);
            }
            finish();
        }

        @Override
        public void onAdPresent() {
            Log.i("RSplashActivity", "onAdPresent");
        }

        @Override
        public void onAdClick() {
            Log.i("RSplashActivity", "onAdClick");
        }
    };
}
