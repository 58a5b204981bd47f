/*
 * Stand-in for recyclerview-animators' SlideInLeftAnimator: runs the support library's
 * DefaultItemAnimator animations; setInterpolator is accepted and not used.
 */
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;
import android.view.animation.Interpolator;

public class SlideInLeftAnimator extends DefaultItemAnimator {

    public void setInterpolator(Interpolator interpolator) {
    }
}
