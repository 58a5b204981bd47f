/*
 * Shows a theme's two preview images in a RecyclerView. Item 0 loads the getImageLai() URL and
 * item 1 the getImageQu() URL, each into the same kind of holder. The item count is fixed at two
 * and there is a single view type, so every row is inflated from adapter_theme_detail and bound
 * through ButterKnife. The Theme is fixed when the adapter is constructed.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.Theme;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class ThemeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	private Context context;
	private Theme info;
	DisplayImageOptions options;
	public ThemeDetailAdapter(Context context , Theme info){
		this.info = info;
		this.context = context;
		initOptions();
	}

	/**
	 * Builds fade-in display settings: a default_bg placeholder is used while loading and for an
	 * empty or failed URL, and results are cached in memory and on disk.
	 */
	void initOptions(){
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.default_bg) // resource or drawable
				.showImageForEmptyUri(R.color.default_bg) // resource or drawable
				.showImageOnFail(R.color.default_bg) // resource or drawable
				.resetViewBeforeLoading(false) // default
				.delayBeforeLoading(0)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // default
				.bitmapConfig(Bitmap.Config.ARGB_8888) // default
				.displayer(new FadeInBitmapDisplayer(200))
				.build();
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			// Inflating with a null parent means the layout root's layout parameters are not
			// applied inside the RecyclerView.
			return new ThemeDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_theme_detail,null));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if(holder instanceof ThemeDetailViewHolder){
			// Only positions 0 and 1 load an image, which matches the count of two returned by
			// getItemCount.
			if(position==0){
				ImageLoader.getInstance().displayImage(info.getImageLai().getUrl(), new ImageViewAware(((ThemeDetailViewHolder)holder).pre_imageView, false),  AppUtils.getOptions(position));
			}else
				if(position == 1)
					ImageLoader.getInstance().displayImage(info.getImageQu().getUrl(), new ImageViewAware(((ThemeDetailViewHolder)holder).pre_imageView, false),  AppUtils.getOptions(position));
		}
	}

	@Override
	public int getItemCount() {
		return 2;
	}

	public static class ThemeDetailViewHolder extends RecyclerView.ViewHolder{
		@Bind(R.id.preview_imageview)
		ImageView pre_imageView;

		public ThemeDetailViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

}
