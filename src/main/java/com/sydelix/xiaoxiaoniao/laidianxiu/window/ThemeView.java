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
        String theme = SharePreUtil.getThemeSelect(context);
        int layout = R.layout.phone_aixin_lai;
        if (ThemeContants.THEME_two.equals(theme)) {
            layout = R.layout.phone_hua_lai;
        } else if (ThemeContants.THEME_three.equals(theme)) {
            layout = R.layout.phone_lai;
        } else if (ThemeContants.THEME_four.equals(theme)) {
            layout = R.layout.phone_haiyang_lai;
        }
        return inflate(context, layout);
    }

    public static View getThemeViewQu(Context context) {
        String theme = SharePreUtil.getThemeSelect(context);
        int layout = R.layout.phone_aixin_qu;
        if (ThemeContants.THEME_two.equals(theme)) {
            layout = R.layout.phone_hua_qu;
        } else if (ThemeContants.THEME_three.equals(theme)) {
            layout = R.layout.phone_qu;
        } else if (ThemeContants.THEME_four.equals(theme)) {
            layout = R.layout.phone_haiyang_qu;
        }
        return inflate(context, layout);
    }

    // Inflated against a RelativeLayout so the root keeps its match_parent size when
    // PhoneDisplayWindow adds it to its SimpleDisplayView.
    private static View inflate(Context context, int layout) {
        return LayoutInflater.from(context).inflate(layout, new RelativeLayout(context), false);
    }
}
