/*
 * Feeds a list view with one row per Theme: a remotely loaded thumbnail, the title, and a usage
 * count shortened into thousands or ten-thousands. The constructor removes a null entry from the
 * caller's list and precomputes a square cell size from the screen. getView then fills each row
 * from the Theme at that position, reusing recycled rows through the ViewHolder stored in the
 * view's tag. The list is held by reference, so later changes to it by the caller are read on the
 * next getCount or getView.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.Theme;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.AppUtils;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.DeviceInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.text.DecimalFormat;
import java.util.List;

public class ThemeAdapter extends BaseAdapter {
	private Activity context;
	private List<Theme> infos;
	RelativeLayout re;
	private LayoutInflater inflater;
	private ImageLoader imageLoader=ImageLoader.getInstance();
	private int imageWidth, imageHeight;
	private AbsListView.LayoutParams params;
	DisplayImageOptions options;
	private String text[];
	public ThemeAdapter(
			Activity context, List<Theme> infos) {
		this.context = context;
		this.infos = infos;
		// List.remove(Object) drops only the first null element. It works on the caller's own
		// list, because the reference is kept rather than copied.
		infos.remove(null);
		inflater = LayoutInflater.from(context);
		// Integer math multiplies before dividing, so a first screen value of 1080 gives 1080*3/5
		// = 648 instead of truncating 3/5 to zero. The height then equals the width, giving a
		// square cell.
		imageWidth = DeviceInfo.getScreen(context)[0] * 3 / 5;
		imageHeight = imageWidth;
		params = new AbsListView.LayoutParams(imageWidth, imageHeight);
		 options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.color.default_bg) // resource or drawable
			.showImageForEmptyUri(R.color.default_bg) // resource or drawable
			.showImageOnFail(R.color.default_bg) // resource or drawable
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.resetViewBeforeLoading(true)
			.build();
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getThumb() must return a non-null value, because its URL is dereferenced below without a
		// check.
		final Theme info=infos.get(position);

		final ViewHolder viewHolder;
		// A row is inflated and its child views looked up only when no recycled view is passed in.
		// Otherwise the holder stored in the tag is reused, so every recycled view must have come
		// from this method.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_theme, null);
			viewHolder = new ViewHolder();
			viewHolder.image_item = (ImageView) convertView
					.findViewById(R.id.online_gv_status);
			viewHolder.themeTitle=(TextView)convertView.findViewById(R.id.theme_title);
			viewHolder.themeUser=(TextView)convertView.findViewById(R.id.theme_user);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Passing false to ImageViewAware keeps the loader from reading the view's measured size.
		// The display options are chosen per position by AppUtils.
		imageLoader.displayImage(info.getThumb().getUrl(), new ImageViewAware(viewHolder.image_item,false),  AppUtils.getOptions(position));
			Log.d("DEV", info.getThumb().getUrl());
		viewHolder.themeTitle.setText(info.getTitle());
		int userNumber=info.getUserNumber();
		// Counts of 10000 and up are shown in ten-thousands with one decimal: 12345 becomes
		// 1.2345, which "#.0" formats as "1.2" before the 万 suffix. From 1000 to 9999 the same is
		// done in thousands (1500 gives "1.5"). Anything lower, including zero or a negative
		// count, is printed as the plain integer.
		if(userNumber>=10000){
			float number=(float)(userNumber)/10000;
			DecimalFormat df = new DecimalFormat("#.0");
			viewHolder.themeUser.setText(df.format(number)+"万人使用");
		}else if(userNumber>=1000){
			float number=(float)(userNumber)/1000;
			DecimalFormat df = new DecimalFormat("#.0");
			viewHolder.themeUser.setText(df.format(number)+"千人使用");
		}else{
		viewHolder.themeUser.setText(userNumber + "人使用");}

		return convertView;
	}

	/**
	 * Caches a row's image and two text views so a recycled row skips findViewById.
	 */
	static class ViewHolder {
		ImageView image_item;
		TextView themeTitle,themeUser;
	}

}
