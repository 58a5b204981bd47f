/*
 * Holds seven theme code strings. THEME_one is the default theme that SharePreUtil.getThemeSelect
 * returns. The values differ in letter case, and equals comparisons are case-sensitive.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.util;

public class ThemeContants {
    /**
     * 主题code
     */
    public static final String THEME_one = "themeOne";
    public static final String THEME_two = "themetwo";
    public static final String THEME_three = "themethree";
    public static final String THEME_four = "themefour";
    public static final String THEME_five = "themefive";
    public static final String THEME_six = "themesix";
    public static final String THEME_seven = "themeseven";
}
