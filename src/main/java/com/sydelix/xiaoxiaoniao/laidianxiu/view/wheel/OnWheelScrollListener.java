/*
 * Pair of callbacks, each given the WheelView whose scroll state changed.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.view.wheel;

public interface OnWheelScrollListener {
	/*
	 * 滑动开始
	 */
	void onScrollingStarted(WheelView wheel);

	/*
	 * 滑动完成
	 */
	void onScrollingFinished(WheelView wheel);
}
