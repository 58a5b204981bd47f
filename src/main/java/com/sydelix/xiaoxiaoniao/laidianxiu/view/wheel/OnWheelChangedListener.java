/*
 * Callback that receives a WheelView together with its previous and new int values.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.view.wheel;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);

}
