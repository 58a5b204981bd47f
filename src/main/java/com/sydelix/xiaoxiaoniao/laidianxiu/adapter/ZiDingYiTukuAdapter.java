/*
 * Shows a scrolling list of shared-image posts, one row per entry in the caller's list. Each row
 * fills a photo sized from the screen, an avatar loaded from the same URL, the nickname, the
 * creation time, an optional address line and a content text. When a post has no content, the
 * adapter writes fallback text into the post itself before showing it. Tapping a row's root
 * reports its position to a listener that the caller must register with setItemClickListener.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydelix.xiaoxiaoniao.laidianxiu.Imp.OnItemClickListener;
import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.ShareImageInfo;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.AppUtils;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.DeviceInfo;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.StringContants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;

public class ZiDingYiTukuAdapter extends RecyclerView.Adapter<ZiDingYiTukuAdapter.ZidingyiViewHolder> {
    
    /**
     * Holds the list reference the caller passed in; the row count and each bind read it directly.
     */
    private ArrayList<ShareImageInfo> infos;
    /**
     * Supplies the fallback content text for posts whose content is empty.
     */
    private StringContants contentUtil;
    private Context  context;


    /**
     * Set through setItemClickListener; the row click handler calls it with no null check.
     */
    private OnItemClickListener itemClickListener;



    public ZiDingYiTukuAdapter(Context context,ArrayList<ShareImageInfo> infos) {
        this.context = context;
        this.infos = infos;
        contentUtil = new StringContants();
    }

    @Override
    public ZidingyiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ZidingyiViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_zidingyi_tuku, null));
    }
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(ZidingyiViewHolder viewHolder, final int position) {
        ShareImageInfo info = infos.get(position);

        // photo is 3/5 of the screen width and half its height, centred horizontally
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(DeviceInfo.getScreen(context)[0]*3/5, DeviceInfo.getScreen(context)[1]/2);
        imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The size is recomputed on every bind; for example, on a 1080 by 1920 screen the photo is
        // 648 by 960.
        viewHolder.nplItemMomentPhotos.setLayoutParams(imageParams);

        ImageAware aware = new ImageViewAware(viewHolder.nplItemMomentPhotos, false);
        // The photo and the avatar load the same URL, and both use animation options built from
        // the row position.
        ImageLoader.getInstance().displayImage(info.getUrl().getUrl(), aware, AppUtils.getOptionsWithAnimation(position));
        ImageAware avataraware = new ImageViewAware(viewHolder.avatar, true);
        ImageLoader.getInstance().displayImage(info.getUrl().getUrl(), avataraware, AppUtils.getOptionsWithAnimation(position));
        viewHolder.nickname.setText(info.getNickName());
        viewHolder.time.setText(info.getCreatedAt());
        // TextUtils.isEmpty treats null the same as an empty address, so in both cases the title
        // line is hidden and takes no space.
        if (!TextUtils.isEmpty(info.getAddress())) {
            viewHolder.title.setText(info.getAddress());
            viewHolder.title.setVisibility(View.VISIBLE);
        } else {
            viewHolder.title.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(info.getContent())) {
            // The fallback is stored in the post, so later binds of this row show the same text
            // instead of asking contentUtil again.
            info.setContent(contentUtil.getContent());

        }
        viewHolder.content.setText(info.getContent());
        viewHolder.activityMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, which is the row's position when it
                // was last bound.
                itemClickListener.onItemClick(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return infos.size();
    }


    public static class ZidingyiViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.activity_main)
        RelativeLayout activityMain;
        @Bind(R.id.avatar)
        ImageView avatar;
        @Bind(R.id.content_all)
        LinearLayout contentAll;
        @Bind(R.id.nickname)
        TextView nickname;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.npl_item_moment_photos)
        ImageView nplItemMomentPhotos;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.content)
        TextView content;

        public ZidingyiViewHolder(View itemView) {
            super(itemView);
            // Fills all eight annotated fields from the inflated row, and onBindViewHolder depends
            // on each of them.
            ButterKnife.bind(this, itemView);
        }
    }
}
