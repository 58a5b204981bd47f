/*
 * ViewPager adapter with one page per label. Both pages show the same url and differ only in the
 * label under the picture. Each page is inflated in instantiateItem, added to the container and
 * returned as its own key. isViewFromObject matches that key by identity, and destroyItem removes
 * it.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.AppUtils;

/**
 * The two pages of ShowSetttingDialog: the chosen picture as the incoming and as the outgoing
 * caller show.
 */
public class DialogJingxuanTukuDetailAdapter extends PagerAdapter {
	/**
	 * getCount and the page labels both come from this array, and position indexes it, so adding a
	 * label adds a page.
	 */
	private static final String[] LABELS = {"来电", "去电"};
	private Context context;
	private String url;

	public DialogJingxuanTukuDetailAdapter(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	@Override
	public int getCount() {
		return LABELS.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_show_page, container, false);
		ImageView imageView = (ImageView) view.findViewById(R.id.dialog_show_image);
		// Position is passed to getOptionsWithAnimation, so the two pages may get different
		// display options.
		ImageLoader.getInstance().displayImage(url, new ImageViewAware(imageView, false),
				AppUtils.getOptionsWithAnimation(position));
		((TextView) view.findViewById(R.id.dialog_show_label)).setText(LABELS[position]);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
