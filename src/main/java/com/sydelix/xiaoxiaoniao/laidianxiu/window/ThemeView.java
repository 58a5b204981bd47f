package com.sydelix.xiaoxiaoniao.laidianxiu.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.SharePreUtil;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.ThemeContants;

/**
 * The incoming (lai) and outgoing (qu) caller-show layouts of the theme chosen in SharePreUtil.
 * Unknown themes fall back to the first one, as getThemeSelect's default does.
 */
public class ThemeView {

    public static View getThemeViewLai(Context context) {
        return inflate(context, R.layout.phone_aixin_lai, R.layout.phone_hua_lai, R.layout.phone_lai, R.layout.phone_haiyang_lai);
    }

    public static View getThemeViewQu(Context context) {
        return inflate(context, R.layout.phone_aixin_qu, R.layout.phone_hua_qu, R.layout.phone_qu, R.layout.phone_haiyang_qu);
    }

    // Inflated against a RelativeLayout so the root keeps its match_parent size when
    // PhoneDisplayWindow adds it to its SimpleDisplayView.
    private static View inflate(Context context, int one, int two, int three, int four) {
        String theme = SharePreUtil.getThemeSelect(context);
        int layout = ThemeContants.THEME_two.equals(theme) ? two
                : ThemeContants.THEME_three.equals(theme) ? three
                : ThemeContants.THEME_four.equals(theme) ? four : one;
        return LayoutInflater.from(context).inflate(layout, new RelativeLayout(context), false);
    }
}
