package com.sydelix.xiaoxiaoniao.laidianxiu.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages swing about their bottom centre as they move off centre.
 */
public class RotateDownPageTransformer implements ViewPager.PageTransformer {
    private static final float MAX_ROTATE = 20f;

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.max(-1f, Math.min(1f, position));
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight());
        page.setRotation(MAX_ROTATE * offset);
    }
}
