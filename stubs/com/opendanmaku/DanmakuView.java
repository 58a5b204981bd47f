/*
 * Stand-in for the opendanmaku library's DanmakuView: scrolls the added comments from right to
 * left across itself, one row after another; show and hide start and stop the scrolling, clear
 * drops all comments.
 */
package com.opendanmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Puts added comments on four rows in turn and moves each left 2 dp per frame while shown,
 * dropping it once it is fully past the left edge; hide keeps comments where they stand.
 */
public class DanmakuView extends View {

    private static final int ROWS = 4;

    private final List<DanmakuItem> items = new ArrayList<DanmakuItem>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float speed;
    private boolean showing;
    private int nextRow;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        speed = 2 * context.getResources().getDisplayMetrics().density;
    }

    public void addItem(DanmakuItem item) {
        item.y = (nextRow + 1) * item.textSize * 1.5f;
        nextRow = (nextRow + 1) % ROWS;
        items.add(item);
        invalidate();
    }

    public void show() {
        showing = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        showing = false;
        setVisibility(INVISIBLE);
    }

    public void clear() {
        items.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Iterator<DanmakuItem> it = items.iterator();
        while (it.hasNext()) {
            DanmakuItem item = it.next();
            paint.setTextSize(item.textSize);
            if (item.x + paint.measureText(item.content) < 0) {
                it.remove();
                continue;
            }
            canvas.drawText(item.content, item.x, item.y, paint);
            if (showing) {
                item.x -= speed;
            }
        }
        if (showing && !items.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
