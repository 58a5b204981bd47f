/*
 * Stand-in for the Baidu ad SDK's AppActivity (the SDK's ad landing page): only its action bar
 * colour setting, which does nothing here since no ad is ever shown.
 */
package com.baidu.mobads;

public class AppActivity {

    public enum ActionBarColorTheme {
        ACTION_BAR_WHITE_THEME
    }

    public static void setActionBarColorTheme(ActionBarColorTheme theme) {
    }
}
