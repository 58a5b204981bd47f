/*
 * Root layout for the call overlay that takes focus when attached so key events reach it. It
 * offers each key event to a replaceable listener before normal dispatch, and logs touch
 * coordinates before passing them on.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.window;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The root view of the screen Xiu.
 */
public class SimpleDisplayView extends RelativeLayout {

    private Context context;

    private static final String TAG = "DisplayView";

    /**
     * The default listener handles nothing, so keys take the normal path until
     * setOnKeyEventListener replaces it.
     */
    OnKeyEventListener listener = new OnKeyEventListener() {
        @Override
        public boolean onKey(KeyEvent event) {
            return false;
        }
    };

    public SimpleDisplayView(Context context) {
        super(context);
        this.context = context;
    }

    public SimpleDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SimpleDisplayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setOnKeyEventListener(OnKeyEventListener l) {
        listener = l;
    }

    // 获取焦点以接收按键事件
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Key events are sent to the focused view, so focus is requested as soon as the view is
        // attached to its window.
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.requestFocus();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A true from the listener consumes the event and the default dispatch is skipped.
        return onKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    private boolean onKeyEvent(KeyEvent event) {
        // A listener set to null counts as not handling the event.
        if (listener != null) {
            return listener.onKey(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.d(TAG, "dispatchTouchEvent x:" + ev.getX() + " y:" + ev.getY());
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public interface OnKeyEventListener {
        public boolean onKey(KeyEvent event);
    }
}
