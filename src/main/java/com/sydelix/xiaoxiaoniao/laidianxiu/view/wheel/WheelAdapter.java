/*
 * Text item source for a wheel: the item count, the string at an index, and a maximum length.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.view.wheel;

public interface WheelAdapter {
	
	int getItemsCount();

	String getItem(int index);

	int getMaximumLength();

}
