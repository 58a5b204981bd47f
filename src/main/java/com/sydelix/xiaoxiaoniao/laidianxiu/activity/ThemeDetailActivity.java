/*
 * Shows one theme from the theme extra, lets the user make it the current theme and, when ads are
 * enabled, adds a banner at the bottom. onCreate reads the theme before building the list and
 * title, since both need it. It then sets the select button by comparing the stored selection with
 * the theme's type. Selecting stores the type locally and, for a logged-in user, records the theme
 * thumbnail in that user's MyShowInfo on the server, updating the first match or saving a new one.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.adapter.ThemeDetailAdapter;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.LdxUser;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.MyShowInfo;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.Theme;
import com.sydelix.xiaoxiaoniao.laidianxiu.common.SpaceItemDecoration;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.DeviceInfo;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.SharePreUtil;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.TongjiHaopingTimes;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;

import java.util.List;

public class ThemeDetailActivity extends BaseActivity {
    private Button select;
    private RecyclerView recyclerView;
    private Theme info;
    private ThemeDetailAdapter adapter;
    /**
     * Read once in onCreate; null means not logged in, and onClick then skips the server sync,
     * which is the only path into saveShowInfo and updateTheme.
     */
    private LdxUser user;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        initData();
        user = LdxUser.getCurrentUser(this, LdxUser.class);
		setContentView(R.layout.activity_theme_detail);
        select = (Button) findViewById(R.id.theme_select);
        // The activity is the listener; onClick below passes the event to the base class first and
        // then handles theme_select.
        select.setOnClickListener(this);
        adapter = new ThemeDetailAdapter(this,info);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.item_margin)));
        recyclerView.setAdapter(adapter);
        initTitleBar(info.getTitle(), true, true, R.mipmap.gantanhao);
        // Equal means this theme is in use: the button shows 正在使用 with theme_un_select_bg,
        // otherwise 未使用 with theme_select_bg; onClick applies the same pair when selecting.
        if (SharePreUtil.getThemeSelect(this).equals(info.getType())){
            select.setBackgroundResource(R.drawable.theme_un_select_bg);
            select.setText("正在使用");
        }else {
            select.setText("未使用");
            select.setBackgroundResource(R.drawable.theme_select_bg);
        }


        final RelativeLayout adContainer = (RelativeLayout) this.findViewById(R.id.adcontent);

        // With ads off the container is made INVISIBLE, keeping its space in the layout, while a
        // banner with no ad sets it GONE, freeing that space.
        if(SharePreUtil.isAdsVisible(this)) {
            final BannerView banner = new BannerView(this, ADSize.BANNER, "YOUR_AD_APP_ID", "YOUR_BANNER_POS_ID");
            //设置广告轮播时间
            banner.setRefresh(30);
            banner.setADListener(new BannerADListener() {
                @Override
                public void onNoAD(int errorCode) {
                    Log.d("MainActivity", "i:" + errorCode);

                    adContainer.setVisibility(View.GONE);
                }

                @Override
                public void onADReceiv() {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClosed() {

                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADOpenOverlay() {

                }

                @Override
                public void onADCloseOverlay() {

                }
            });
            banner.loadAD();

            // Full width, natural height, pinned to the bottom of the container.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adContainer.addView(banner, params);
        }else {
            adContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void initData() {
        info = getIntent().getParcelableExtra("theme");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.theme_select:
                // Same test as in onCreate, so tapping the theme already in use only shows a toast
                // and changes nothing.
                if (SharePreUtil.getThemeSelect(this).equals(info.getType())){
                    Toast.makeText(ThemeDetailActivity.this,"已经设置了~",Toast.LENGTH_SHORT).show();
                }else {
                    TongjiHaopingTimes.setTimes(this);
                    select.setText("正在使用");
                    select.setBackgroundResource(R.drawable.theme_un_select_bg);
                    // Stored locally before the server call, so the selection holds even when the
                    // user is not logged in or the sync fails.
                    SharePreUtil.setThemeSelect(info.getType(),this);
                    Toast.makeText(this,"设置成功",Toast.LENGTH_SHORT).show();
                    if (user != null){
                        queryCollection();
                    }

                    DeviceInfo.showPrivateDialog(this);
                }
                break;
        }
    }
    /**
     * Looks up MyShowInfo rows by the user's username and reuses the first one; an empty result
     * and a query error both lead to saving a new row.
     */
    void queryCollection(){

        BmobQuery<MyShowInfo> query = new BmobQuery<>();
        query.addWhereEqualTo("username", user.getUsername());
        query.findObjects(ThemeDetailActivity.this, new FindListener<MyShowInfo>() {
            @Override
            public void onSuccess(List<MyShowInfo> show) {
                if (show != null && show.size() > 0){
                    updateTheme(show.get(0));

                }else {

                    saveShowInfo();
                }
            }

            @Override
            public void onError(int i, String s) {
                saveShowInfo();
            }
        });
    }

    private void saveShowInfo() {
        MyShowInfo showinfo = new MyShowInfo();
        // The server record keeps the thumbnail, while the local selection keeps the type.
        showinfo.setTheme(info.getThumb());
        showinfo.setUsername(user.getUsername());
        // Saved without a listener, so neither success nor failure is observed.
        showinfo.save(this);
    }

    private void updateTheme(MyShowInfo showInfo) {
        showInfo.setTheme(info.getThumb());
        showInfo.update(this);
    }

}
