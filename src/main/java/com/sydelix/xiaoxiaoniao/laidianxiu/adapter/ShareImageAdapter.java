/*
 * Supplies list rows for ShareImageInfo items, each showing an image loaded from the item's URL
 * with an address and a creation time. getView reuses a row's ViewHolder through the view tag.
 * Then, per item, it either shows the image sized from DeviceInfo.getScreen with both text views,
 * or hides all three. The item count follows the infos list.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.ShareImageInfo;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.AppUtils;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.DeviceInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareImageAdapter extends BaseAdapter {


    private Activity context;
    private ArrayList<ShareImageInfo> infos;
    private LayoutInflater inflater;
    private RelativeLayout.LayoutParams imageLL;
    private HashMap<View, Integer> positions = new HashMap<View, Integer>();
    private int currentPositon = -1;

    private ImageButton currentButton;


    /**
     * The cast requires an Activity context; imageLL takes the values at indices 0 and 1 of
     * DeviceInfo.getScreen as its width and height.
     */
    public ShareImageAdapter(Context context, ArrayList<ShareImageInfo> infos) {
        this.context = (Activity) context;
        inflater = LayoutInflater.from(context);
        this.infos = infos;
        imageLL = new RelativeLayout.LayoutParams(DeviceInfo.getScreen(context)[0], DeviceInfo.getScreen(context)[1]);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final ShareImageInfo info = infos.get(position);
        // A new row is inflated and its three views are looked up once, then kept in the tag; a
        // recycled convertView gets its holder back from that tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_share_image, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.avatar);
            viewHolder.address = (TextView) convertView.findViewById(R.id.address);
            viewHolder.date = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }






        // Both branches set new layout params and send a load request for this image view, so a
        // recycled row always gets both for its new item. If getScreen returns values 1080 and
        // 1920, the image is laid out 1080 wide and 1920 high, and a visible item loads
        // info.getUrl() with per-position animated options.
        if (info.isVisible()) {
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(DeviceInfo.getScreen(context)[0], DeviceInfo.getScreen(context)[1]);
            viewHolder.imageView.setLayoutParams(imageParams);
            ImageAware aware = new ImageViewAware(viewHolder.imageView, false);
            ImageLoader.getInstance().displayImage(info.getUrl().getUrl(), aware, AppUtils.getOptionsWithAnimation(position));
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.address.setVisibility(View.VISIBLE);
            viewHolder.date.setVisibility(View.VISIBLE);

        } else {
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(DeviceInfo.getScreen(context)[0], DeviceInfo.getScreen(context)[1]);
            viewHolder.imageView.setLayoutParams(imageParams);
            ImageAware aware = new ImageViewAware(viewHolder.imageView, false);
            // Hidden items pass a null URI to the loader for this recycled view; the image and
            // both text views are then set to GONE.
            ImageLoader.getInstance().displayImage(null, aware, AppUtils.getOptionsWithAnimation(position));
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.address.setVisibility(View.GONE);
            viewHolder.date.setVisibility(View.GONE);
        }
        // Text is set in both branches, even while the views are hidden.
        viewHolder.address.setText(info.getAddress());
        viewHolder.date.setText(info.getCreatedAt());


        return convertView;
    }

    /**
     * Views of one row, looked up once and kept in the row's tag.
     */
    static class ViewHolder {
        public ImageView imageView;
        public ImageButton start;
        public TextView address;
        public TextView date;
    }
}
