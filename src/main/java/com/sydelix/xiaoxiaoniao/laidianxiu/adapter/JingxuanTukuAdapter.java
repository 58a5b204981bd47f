/*
 * Lists tuku records in a RecyclerView. Each row shows like and comment counts, a description and
 * a thumbnail, and a tap opens JingxuanTukuDetailActivity with the record's image URLs. A record
 * marked isSuo shows a lock overlay until SharePreUtil reports a download. Tapping the overlay
 * opens a dialog that downloads the file at appUrl, starts the package installer, records the
 * download and rebinds all rows. appUrl is filled in asynchronously by the Bmob query that the
 * constructor starts. getItemViewType always reports content rows, so every row uses the content
 * layout and its holder.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.JingxuanTukuDetailActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.Apps;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.tuku;
import com.sydelix.xiaoxiaoniao.laidianxiu.http.BeautyShowAPI;
import com.sydelix.xiaoxiaoniao.laidianxiu.http.HttpResponseInterface;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.AppUtils;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.SharePreUtil;
import com.sydelix.xiaoxiaoniao.laidianxiu.view.RotateDownPageTransformer;
import com.sydelix.xiaoxiaoniao.laidianxiu.view.ViewPagerCompat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JingxuanTukuAdapter extends RecyclerView.Adapter<JingxuanTukuAdapter.ViewHolder> {
	private Context context;
	/**
	 * The caller's list is shared, and adapter positions index straight into it.
	 */
	private ArrayList<tuku> infos;
	DisplayImageOptions options;
	/**
	 * Stays null until getApps' query succeeds; the unlock handler checks it before downloading.
	 */
	private String appUrl;

	public JingxuanTukuAdapter(ArrayList<tuku> infos, Context context) {
		this.infos = infos;
		this.context = context;
		initOptions();
		// The query runs asynchronously, so the constructor returns before appUrl is set.
		getApps();
	}

	void initOptions() {
		// One placeholder covers loading, empty URI and failure. Images are cached in memory and
		// on disk, downsampled by powers of two, and decoded as ARGB_8888 (4 bytes per pixel) with
		// a 200 ms fade.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.image_loading)
				.showImageForEmptyUri(R.mipmap.image_loading).showImageOnFail(R.mipmap.image_loading)
				.resetViewBeforeLoading(false).delayBeforeLoading(0).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new FadeInBitmapDisplayer(200)).build();

	}

	@Override
	public JingxuanTukuAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		JingxuanTukuAdapter.ViewHolder holder = null;
		// getItemViewType always returns CONTENT (ordinal 1), so the else branch inflates every
		// row here.
		if (viewType == ITEM_TYPE.ITEM_TYPE_HEADER.ordinal()) {
			View view = LayoutInflater.from(context).inflate(R.layout.tuku_banner, null);
			holder = new JingxuanTukuAdapter.ViewHolder(view);

		} else {
			View view = LayoutInflater.from(context).inflate(R.layout.adapter_jingxuantuku, null);
			holder = new JingxuanTukuAdapter.ViewHolder(view);
		}
		return holder;

	}

	/**
	 * The extra keys "urls", "id", "zannumber" and "commentNumber" are the contract with the
	 * detail activity and must match what it reads.
	 */
	void initIntent(int position) {
		Intent intent = new Intent(context, JingxuanTukuDetailActivity.class);
		ArrayList<String> urls = toList(position);
		intent.putStringArrayListExtra("urls", urls);
		intent.putExtra("id", infos.get(position).getObjectId());
		intent.putExtra("zannumber", infos.get(position).getZanNumber());
		intent.putExtra("commentNumber", infos.get(position).getCommentNumber());
		context.startActivity(intent);

	}

	/**
	 * Checks image01 to image10 in order and skips null slots, so the list keeps slot order with
	 * no gaps. For example, if only image01 and image03 are set, the list is [url01, url03] and
	 * the detail pager gets 2 pages. If no slot is set, the list is empty.
	 */
	private ArrayList<String> toList(int position) {
		ArrayList<String> list = new ArrayList<String>();
		tuku info = infos.get(position);
		if (info.getImage01() != null) {
			list.add(info.getImage01().getUrl());
		}
		if (info.getImage02() != null) {
			list.add(info.getImage02().getUrl());
		}
		if (info.getImage03() != null) {
			list.add(info.getImage03().getUrl());
		}
		if (info.getImage04() != null) {
			list.add(info.getImage04().getUrl());
		}
		if (info.getImage05() != null) {
			list.add(info.getImage05().getUrl());
		}
		if (info.getImage06() != null) {
			list.add(info.getImage06().getUrl());
		}
		if (info.getImage07() != null) {
			list.add(info.getImage07().getUrl());
		}
		if (info.getImage08() != null) {
			list.add(info.getImage08().getUrl());
		}
		if (info.getImage09() != null) {
			list.add(info.getImage09().getUrl());
		}
		if (info.getImage10() != null) {
			list.add(info.getImage10().getUrl());
		}

		return list;
	}

	@Override
	public void onBindViewHolder(JingxuanTukuAdapter.ViewHolder viewHolder, int position) {
		// Always true for the non-null holders that onCreateViewHolder returns.
		if (viewHolder instanceof JingxuanTukuAdapter.ViewHolder) {
			tuku info = infos.get(position);
			viewHolder.zanTV.setText(String.valueOf(info.getZanNumber()));
			viewHolder.commentTV.setText(String.valueOf(info.getCommentNumber()));
			viewHolder.disTV.setText(info.getDis());
			ImageViewAware aware = new ImageViewAware(viewHolder.thumbIM, false);
			// The thumbnail must be non-null, because getUrl is called on it directly. Display
			// options come from AppUtils per position.
			ImageLoader.getInstance().displayImage(info.getThumb().getUrl(), aware,
					AppUtils.getOptions(position));
			// The position is stored as a tag so the click handler uses the position of the most
			// recent bind, not one captured by a reused listener.
			viewHolder.viewall.setTag(position);
			viewHolder.viewall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The tag holds an Integer, which is unboxed here.
					int clickedPosition = (int) view.getTag();
					initIntent(clickedPosition);
				}
			});
			// Locked items stay locked until an app has been downloaded
			if (info.isSuo() && !SharePreUtil.isDownload(context)) {
				// Shown only when the record is locked and no download has been recorded.
				viewHolder.suoall.setVisibility(View.VISIBLE);
				viewHolder.suoall.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						new AlertDialogWrapper.Builder(context).setTitle("主人~").setMessage("主人只有下载并且安装一个app~才可以解锁哦~")
								.setNegativeButton("解锁", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										// If the Bmob query has not finished or found nothing, the
										// dialog just closes.
										if (!TextUtils.isEmpty(appUrl)) {
											Toast.makeText(context, "正在下载...", Toast.LENGTH_SHORT).show();
											// The download is asynchronous; onsuccess gets the
											// saved file's path as a String.
											BeautyShowAPI.downloadFile(new HttpResponseInterface() {
												@Override
												public void onsuccess(Object filePath) {
													Uri uri = Uri.fromFile(new File((String) filePath));
													Intent intent = new Intent(Intent.ACTION_VIEW);
													// This MIME type makes ACTION_VIEW open the system
													// package installer on the file.
													intent.setDataAndType(uri, "application/vnd.android.package-archive");
													context.startActivity(intent);
													// The download flag is set as soon as the installer
													// is launched. The full rebind then hides every lock
													// overlay, because the check above now fails for all
													// rows.
													SharePreUtil.setDownload(true, context);
													notifyDataSetChanged();
												}

												@Override
												public void onfailed(Object error) {

												}

												@Override
												public void onPro(int percent) {

												}
											}, appUrl);
										}
									}
								}).setPositiveButton("残忍拒绝", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}).show();
					}
				});
			} else {
				// Needed because holders are reused: without it, a row bound after a locked row
				// would keep that row's overlay.
				viewHolder.suoall.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Wires a header ViewPagerCompat with a rotate transformer, an empty HeaderAdapter (zero pages
	 * from the one-argument constructor) and a listener that updates the indicator dots.
	 */
	private void initHeader(JingxuanTukuAdapter.HeaderViewHolder viewHolder) {
		viewHolder.headerViewpager.setPageTransformer(true, new RotateDownPageTransformer());
		HeaderAdapter adapter = new HeaderAdapter(context);
		viewHolder.headerViewpager.setAdapter(adapter);
		viewHolder.headerViewpager.setOnPageChangeListener(new ViewPagerCompat.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Assumes allDots has at least 3 ImageView children. For position 1, child 1 gets
				// guide_fouse and children 0 and 2 get guide_unfouse; for position 3 or more, no
				// dot is focused.
				for (int i = 0; i < 3; i++) {
					if (i == position) {
						((ImageView) viewHolder.allDots.getChildAt(i)).setImageResource(R.mipmap.guide_fouse);
					} else {
						((ImageView) viewHolder.allDots.getChildAt(i)).setImageResource(R.mipmap.guide_unfouse);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public int getItemCount() {
		// One row per record; there is no extra header row in the count.
		return infos.size();
	}

	@Override
	public int getItemViewType(int position) {

		// Every position reports the content type, whatever its position.
		return ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal();
	}
	/**
	 * The ordinals are the view-type ints: HEADER is 0 and CONTENT is 1.
	 */
	public static enum ITEM_TYPE {
		ITEM_TYPE_HEADER, ITEM_TYPE_CONTENT

	}

	/**
	 * The constructor binds the annotated fields through the generated HeaderViewHolder
	 * ViewBinder.
	 */
	public static class HeaderViewHolder extends RecyclerView.ViewHolder {


		public HeaderViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		@Bind(R.id.header_viewpager)
		ViewPagerCompat headerViewpager;
		@Bind(R.id.all_dot)
		LinearLayout allDots;

	}

	/**
	 * ButterKnife fills these fields in the constructor; the inflated view must contain all six
	 * ids.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {


		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		@Bind(R.id.adapter_jingxuantuku_dis)
		TextView disTV;
		@Bind(R.id.adapter_jingxuantuku_zan)
		TextView zanTV;
		@Bind(R.id.adapter_jingxuantuku_comment)
		TextView commentTV;
		@Bind(R.id.adapter_jingxuantuku_image)
		ImageView thumbIM;
		@Bind(R.id.viewAll)
		View viewall;
		@Bind(R.id.add_suo_all)
		RelativeLayout suoall;

	}

	/**
	 * Looks up the Apps record with a fixed objectId and stores the URL of its app file in appUrl.
	 * An empty result or an error leaves appUrl unchanged.
	 */
	private void getApps() {
		BmobQuery<Apps> query = new BmobQuery<>();
		query.addWhereEqualTo("objectId", "8SkF999L");
		query.findObjects(context, new FindListener<Apps>() {
			@Override
			public void onSuccess(List<Apps> list) {
				// An empty or null result leaves appUrl null, so unlocking will not download.
				if (list == null || list.size() <= 0) {
					return;
				}
				Apps app = list.get(0);
				// Only the first match is used; a record without an app file would throw here.
				appUrl = app.getAppUrl().getUrl();
			}

			@Override
			public void onError(int i, String s) {

			}
		});
	}
}
