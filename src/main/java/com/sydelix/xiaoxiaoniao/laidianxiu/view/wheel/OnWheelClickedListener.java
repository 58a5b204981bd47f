/*
 * Callback that receives the WheelView and the index of an item that was clicked.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.view.wheel;

public interface OnWheelClickedListener {
	
	void onItemClicked(WheelView wheel, int itemIndex);

}
