package com.sydelix.xiaoxiaoniao.laidianxiu.view;

import android.animation.ValueAnimator;

/**
 * Runs the light band of a ShimmerTextView across its text: each pass lasts duration ms, the
 * first starts after startDelay ms, and repeatCount more passes follow.
 */
public class Shimmer {
    private int repeatCount;
    private long duration = 1000;
    private long startDelay;

    public Shimmer setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public Shimmer setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Shimmer setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public void start(final ShimmerTextView view) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setRepeatCount(repeatCount);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
