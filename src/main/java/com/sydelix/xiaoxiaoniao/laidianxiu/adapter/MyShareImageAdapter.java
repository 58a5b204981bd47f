/*
 * Supplies adapter-view rows for shared images. Each row shows the picture from its URL with
 * display options that AppUtils.getOptionsWithAnimation picks per position, plus the address and
 * creation time. Rows are recycled: a ViewHolder stored as the view's tag avoids repeated
 * findViewById calls, and every getView call rebinds the image, address and time, so a reused row
 * shows only the current item's data.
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

public class MyShareImageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<ShareImageInfo> infos;
    private RelativeLayout.LayoutParams imageLL;
    private Activity context;

    private HashMap<View, Integer> positions = new HashMap<>();
    private ImageButton currentButton;
    private int currentPositon = -1;

    /**
     * The context must be an Activity, because it is cast and stored as one.
     */
    public MyShareImageAdapter(Context context, ArrayList<ShareImageInfo> infos) {
        this.context = (Activity) context;
        this.inflater = LayoutInflater.from(context);
        this.infos = infos;
        // These layout params are sized from the first two values that DeviceInfo.getScreen
        // returns.
        this.imageLL = new RelativeLayout.LayoutParams(DeviceInfo.getScreen(context)[0], DeviceInfo.getScreen(context)[1]);

    }

    @Override
    public int getCount() {
        return infos.size();
    }


    /**
     * getItem and getItemId do not expose items; getView reads infos directly.
     */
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
        final ShareImageInfo info = infos.get(position);
        ViewHolder viewHolder;

        // The first use inflates the row and caches three of its views in a holder; later calls
        // take the holder back from the tag.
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


        // Fresh full-width, wrap-height params are set on each bind, so a recycled row never keeps
        // earlier sizing.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        viewHolder.imageView.setLayoutParams(imageParams);

        ImageAware aware = new ImageViewAware(viewHolder.imageView, false);
        ImageLoader.getInstance().displayImage(info.getUrl().getUrl(), aware, AppUtils.getOptionsWithAnimation(position));

        viewHolder.imageView.setVisibility(View.VISIBLE);
        viewHolder.address.setVisibility(View.VISIBLE);
        viewHolder.date.setVisibility(View.VISIBLE);
        viewHolder.address.setText(info.getAddress());
        viewHolder.date.setText(info.getCreatedAt());
        return convertView;
    }


    static class ViewHolder {
        public TextView address;
        public TextView date;
        public ImageButton start;
        public ImageView imageView;
    }
}
