/*
 * Hosts four theme category pages in a pager with a sliding tab strip. Each time the screen comes
 * back, onResume builds a fresh MyPagerAdapter and reattaches the tabs. The page listener tells
 * the newly selected fragment to reload through the Refresh interface. MyPagerAdapter keeps titles
 * and fragments in step by position.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.sydelix.xiaoxiaoniao.laidianxiu.Imp.Refresh;
import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.fragment.ThemeFourFragment;
import com.sydelix.xiaoxiaoniao.laidianxiu.fragment.ThemeOneFragment;
import com.sydelix.xiaoxiaoniao.laidianxiu.fragment.ThemeThreeFragment;
import com.sydelix.xiaoxiaoniao.laidianxiu.fragment.ThemeTwoFragment;
import com.sydelix.xiaoxiaoniao.laidianxiu.view.LazyViewPager;
import com.sydelix.xiaoxiaoniao.laidianxiu.view.PagerSlidingTabStrip;

public class ThemeActivity1 extends BaseActivity {
    public static final int REQUEST_CODE = 1;
    private PagerSlidingTabStrip tabs;
    private LazyViewPager pager;
    private MyPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_select);
        initTitleBar("主题选择", false, false, R.mipmap.aixin_answer_select);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabss);
        pager = (LazyViewPager) findViewById(R.id.pager);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Created here rather than in onCreate, so every resume gives the pager and tab strip a
        // new adapter and listener.
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.setOffscreenPageLimit(0);
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // FragmentPagerAdapter tags each fragment it adds as android:switcher:<pager
                // id>:<position>, so this finds the live page; for position 2 it finds the
                // ThemeThreeFragment. Every page fragment must implement Refresh or the cast
                // throws, and a page not yet created is skipped.
                Fragment currentFragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
                if(currentFragment != null){
                    ((Refresh) currentFragment).onFresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right_btn:
                // The right title button is only logged here.
                Log.d("CUI","right_btn");

                break;
        }
    }



    public class MyPagerAdapter extends FragmentPagerAdapter {
        private ThemeOneFragment oneFragment;
        private ThemeTwoFragment twoFragment;
        private  ThemeThreeFragment threeFragment;
        private  ThemeFourFragment fourFragment;
        /**
         * Index order must match getItem: position 0 is 心动 with ThemeOneFragment through position
         * 3 with ThemeFourFragment, and getCount comes from this array.
         */
        private final String[] TITLES = {"心动","萌动少女","粗狂别致","唯美海滩"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for a position with no existing fragment. The
            // cached fields are not assigned in this class, so a new fragment is built each time.
            // Positions past 3 would get a plain Fragment, but getCount keeps them from being
            // asked for.
            return position == 0 ? (oneFragment == null ? new ThemeOneFragment() : oneFragment)
                    : position == 1 ? (twoFragment == null ? new ThemeTwoFragment() : twoFragment)
                    : position == 2 ? (threeFragment == null ? new ThemeThreeFragment() : threeFragment)
                    :position == 3 ? (fourFragment == null ? new ThemeFourFragment() : fourFragment)
                     : new Fragment();
        }

    }
}
