/*
 * Shows one image page per URL held in urlsList, for a ViewPager. Each page inflates the same
 * layout and starts an asynchronous Universal Image Loader request into its ImageView, using
 * display options built once in the constructor. The pager drives the flow: it calls getCount,
 * then instantiateItem as pages come into range, then isViewFromObject to match keys to views, and
 * destroyItem as pages leave. Each page's view is also its key. The one-argument constructor
 * starts with an empty list, so that pager shows no pages. Bitmap2InputStream turns a Bitmap into
 * an in-memory JPEG stream.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class HeaderAdapter extends PagerAdapter implements View.OnClickListener {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<String> urlsList;
	private DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private boolean isTopVisb = false;
	private boolean firstvisible = false;
	private MediaPlayer player;
	private SoundPool soundPool;
	private ViewGroup vpGroup;

	public HeaderAdapter(Context context) {
		this.context = context;
		this.urlsList = new ArrayList<String>();
		this.inflater = LayoutInflater.from(context);
		// Every state (loading, empty URI, failure) shows the default_bg colour. Images are cached
		// on disk but not in memory. The 300 ms fade runs only for images fetched from the
		// network, per the three flags. RGB_565 needs 2 bytes per pixel instead of 4. Resetting
		// the view before loading stops a reused view from showing its old image.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.color.default_bg)
				.showImageForEmptyUri(R.color.default_bg).showImageOnFail(R.color.default_bg).cacheInMemory(false)
				.cacheOnDisc(true).displayer(new FadeInBitmapDisplayer(300, true, false, false))
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.resetViewBeforeLoading(true).build();
	}

	/**
	 * The caller's list is kept by reference, so the caller's later changes become the pages once
	 * notifyDataSetChanged is called.
	 */
	public HeaderAdapter(Context context, ArrayList<String> urlsList, ViewGroup vp) {
		this.context = context;
		this.urlsList = urlsList;
		this.inflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.color.default_bg)
				.showImageForEmptyUri(R.color.default_bg).showImageOnFail(R.color.default_bg).cacheInMemory(false)
				.cacheOnDisc(true).displayer(new FadeInBitmapDisplayer(300, true, false, false))
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.resetViewBeforeLoading(true).build();
		this.vpGroup = vp;
	}

	@Override
	public int getCount() {
		// An empty list gives zero pages.
		return urlsList.size();
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the view returned by instantiateItem, so removing it detaches that page.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		// The pager passes a position from 0 to getCount() - 1.
		String url = urlsList.get(position);
		Log.d("CUI", "bigpath:" + url);
		// Inflating with a null parent ignores the layout's root layout params; addView below
		// gives the view the pager's own params.
		View view = inflater.inflate(R.layout.adapter_meinv_detail, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.category_viewpager_imageview);
		// With false, the loader sizes the image from the view's layout params instead of its
		// measured size.
		ImageLoader.getInstance().displayImage(url, new ImageViewAware(imageView, false), options);
		// The view must be added to the container and returned as the key, or isViewFromObject
		// will never match it.
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void onClick(View v) {

	}

	public InputStream Bitmap2InputStream(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100 keeps the most detail. The encoded bytes are held in memory twice, because
		// toByteArray returns a copy.
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return new ByteArrayInputStream(baos.toByteArray());
	}

}
