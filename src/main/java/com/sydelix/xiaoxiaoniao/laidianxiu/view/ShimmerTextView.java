package com.sydelix.xiaoxiaoniao.laidianxiu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view with a light band that Shimmer moves across its text. At rest (progress 0) the
 * band lies left of the text, which keeps its own colour.
 */
public class ShimmerTextView extends TextView {
    private LinearGradient gradient;
    private Matrix matrix = new Matrix();
    private float progress;

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * progress from 0 to 1 moves the band from the left edge to past the right edge.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int color = getCurrentTextColor();
        gradient = new LinearGradient(-w, 0, 0, 0, new int[]{color, Color.WHITE, color},
                new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        getPaint().setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gradient != null) {
            matrix.setTranslate(2 * getWidth() * progress, 0);
            gradient.setLocalMatrix(matrix);
        }
        super.onDraw(canvas);
    }
}
