/*
 * RecyclerView adapter with two view types: position 0 maps to TYPE_HEAD and every later position
 * to TYPE_COMMENT. Adapter position n therefore shows comment n-1, and the item count is the
 * comment count plus one. onCreateViewHolder inflates the head or comment layout by type, and
 * onBindViewHolder tells them apart by holder class. The head picture is loaded through the shared
 * ImageLoader set up for the app.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.CommentInfo;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.ShareImageInfo;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.AppUtils;

import java.util.ArrayList;

/**
 * Row 0 is the shared picture with its nickname, address, content and time; each following row
 * is one comment. The comment list is kept by reference, so later additions show after a notify.
 */
public class MultipleItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_COMMENT = 1;

    private Context context;
    private ShareImageInfo info;
    /**
     * Must not be null: getItemCount calls size on it even when there are no comments, and the
     * owner must notify after changing it.
     */
    private ArrayList<CommentInfo> commentInfos;

    public MultipleItemAdapter(Context context, ShareImageInfo info, ArrayList<CommentInfo> commentInfos) {
        this.context = context;
        this.info = info;
        this.commentInfos = commentInfos;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 comments, positions 0, 1, 2, 3 map to head, comment, comment, comment.
        return position == 0 ? TYPE_HEAD : TYPE_COMMENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEAD) {
            return new HeadViewHolder(inflater.inflate(R.layout.item_share_detail_head, parent, false));
        }
        return new CommentViewHolder(inflater.inflate(R.layout.item_share_detail_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder head = (HeadViewHolder) holder;
            head.nickname.setText(info.getNickName());
            head.address.setText(info.getAddress());
            // Hidden when the address is null or empty, so no blank line is left under the
            // nickname.
            head.address.setVisibility(TextUtils.isEmpty(info.getAddress()) ? View.GONE : View.VISIBLE);
            head.content.setText(info.getContent());
            // Shows the creation time string exactly as Bmob's getCreatedAt returns it.
            head.time.setText(info.getCreatedAt());
            // info.getUrl() must be non-null here. The false passed to ImageViewAware tells the
            // loader not to measure the view's actual size when sizing the decoded bitmap.
            ImageLoader.getInstance().displayImage(info.getUrl().getUrl(),
                    new ImageViewAware(head.image, false), AppUtils.getOptionsWithAnimation(position));
        } else {
            CommentViewHolder comment = (CommentViewHolder) holder;
            // Subtract one for the head row: position 1 binds commentInfos.get(0).
            CommentInfo commentInfo = commentInfos.get(position - 1);
            comment.nickname.setText(commentInfo.getNickName());
            comment.content.setText(commentInfo.getContent());
        }
    }

    @Override
    public int getItemCount() {
        // Plus one for the head, so an empty comment list still shows one row.
        return commentInfos.size() + 1;
    }

    /**
     * Caches the five head views, looked up once for each inflated row rather than on every bind.
     */
    static class HeadViewHolder extends RecyclerView.ViewHolder {
        TextView nickname;
        TextView address;
        ImageView image;
        TextView content;
        TextView time;

        HeadViewHolder(View itemView) {
            super(itemView);
            nickname = (TextView) itemView.findViewById(R.id.share_detail_nickname);
            address = (TextView) itemView.findViewById(R.id.share_detail_address);
            image = (ImageView) itemView.findViewById(R.id.share_detail_image);
            content = (TextView) itemView.findViewById(R.id.share_detail_content);
            time = (TextView) itemView.findViewById(R.id.share_detail_time);
        }
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView nickname;
        TextView content;

        CommentViewHolder(View itemView) {
            super(itemView);
            nickname = (TextView) itemView.findViewById(R.id.share_comment_nickname);
            content = (TextView) itemView.findViewById(R.id.share_comment_content);
        }
    }
}
