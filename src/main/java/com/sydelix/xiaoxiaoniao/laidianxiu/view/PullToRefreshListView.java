/*
 * On ACTION_DOWN the list records startY only if it is scrolled to the top, and stores -1
 * otherwise. On ACTION_UP it calls the listener if the touch started at the top, is still there,
 * moved down more than PULL_DISTANCE dp and no refresh is pending. refreshing stays true until
 * onRefreshComplete, so pulls in between do nothing. Every touch still reaches ListView's own
 * handling.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list that calls its OnRefreshListener when pulled down from its top by more than
 * PULL_DISTANCE dp; onRefreshComplete allows the next refresh.
 */
public class PullToRefreshListView extends ListView {
    private static final int PULL_DISTANCE = 80;

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private float startY = -1;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    /**
     * At the top when position 0 is first and its top is not above the padding; an empty list
     * counts as at the top.
     */
    private boolean atTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = atTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                float distance = ev.getY() - startY;
                if (startY >= 0 && atTop() && !refreshing && onRefreshListener != null
                        && distance > PULL_DISTANCE * getResources().getDisplayMetrics().density) {
                    refreshing = true;
                    onRefreshListener.onRefresh();
                }
                // Reset on every ACTION_UP so the next gesture needs a fresh ACTION_DOWN at the
                // top.
                startY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
