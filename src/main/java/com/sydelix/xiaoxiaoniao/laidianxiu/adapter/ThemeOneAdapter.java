/*
 * Feeds a RecyclerView exactly three items for the "themeOne" theme: a Lai preview, a Qu preview
 * and a button that selects this theme. getItemViewType turns positions into ITEM_TYPE ordinals,
 * onCreateViewHolder inflates phone_aixin_lai, phone_aixin_qu or fragment_theme_select for them,
 * and onBindViewHolder fills each holder from PhoneShowInfo and from the theme name kept by
 * SharePreUtil. That stored name is the shared state: when it equals "themeOne", both status icons
 * show phone_setting_success and the button reads 正在使用. A click on the button stores "themeOne"
 * and calls notifyDataSetChanged, so all three items rebind against the new value.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.beanORM.PhoneShowInfo;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.SharePreUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class ThemeOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The ordinals are the view-type ints. getItemViewType and onCreateViewHolder both compare by
     * ordinal, so the two stay in step if the constants are reordered.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_LAI,
        ITEM_TYPE_QU,
        ITEM_TYPE_SELECT
    }

    private Context context;
    /**
     * Built once in the constructor and reused for every image load. default_bg shows while
     * loading, for an empty URI and on failure, with memory and disk caching, power-of-two
     * downsampling and a 200 ms fade-in.
     */
    DisplayImageOptions options;


    /**
     * The options are built here, so binds reuse one DisplayImageOptions instead of rebuilding it
     * each time.
     */
    public ThemeOneAdapter(Context context) {
        this.context = context;
        initOptions();
    }

    void initOptions() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.default_bg)
                .showImageForEmptyUri(R.color.default_bg)
                .showImageOnFail(R.color.default_bg)
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new FadeInBitmapDisplayer(200))
                .build();
    }


    /**
     * Any viewType other than the Lai and Qu ordinals gets the select layout, which covers
     * position 2.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_TYPE.ITEM_TYPE_LAI.ordinal()) {
            holder = new LaiViewHolder(LayoutInflater.from(context).inflate(R.layout.phone_aixin_lai, null));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_QU.ordinal()) {
            holder = new QuViewHolder(LayoutInflater.from(context).inflate(R.layout.phone_aixin_qu, null));
        } else {
            holder = new SelectViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_theme_select, null));
        }
        return holder;
    }

    /**
     * Each bind re-reads the stored theme and PhoneShowInfo instead of caching them. A rebind
     * after notifyDataSetChanged therefore shows the current state.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LaiViewHolder) {
            // The status icon follows whether "themeOne" is the stored selection.
            if (isSelect()) {
                ((LaiViewHolder) holder).preview_settitng.setImageResource(R.mipmap.phone_setting_success);
            } else {
                ((LaiViewHolder) holder).preview_settitng.setImageResource(R.mipmap.phone_setting_unsuccess);
            }
            // Without a stored Lai entry, the bundled default_laidianxiu image is shown. Otherwise
            // that entry's image URL goes through ImageLoader with the shared options.
            if (PhoneShowInfo.getPhoneInfo(PhoneShowInfo.PhoneShowInfoLai) != null) {
                ImageLoader.getInstance().displayImage(PhoneShowInfo.getPhoneInfo(PhoneShowInfo.PhoneShowInfoLai).getImageUrl(), new ImageViewAware(((LaiViewHolder) holder).pre_imageView, false), options);
            } else {
                ((LaiViewHolder) holder).pre_imageView.setImageResource(R.mipmap.default_laidianxiu);
            }
        } else if (holder instanceof QuViewHolder) {
            // Same lookup as the Lai branch, but keyed by PhoneShowInfoQu.
            if (PhoneShowInfo.getPhoneInfo(PhoneShowInfo.PhoneShowInfoQu) != null) {
                ImageLoader.getInstance().displayImage(PhoneShowInfo.getPhoneInfo(PhoneShowInfo.PhoneShowInfoQu).getImageUrl(), new ImageViewAware(((QuViewHolder) holder).pre_imageView, false), options);
            } else {
                ((QuViewHolder) holder).pre_imageView.setImageResource(R.mipmap.default_laidianxiu);
            }

            if (isSelect()) {
                ((QuViewHolder) holder).preview_settitng.setImageResource(R.mipmap.phone_setting_success);
            } else {
                ((QuViewHolder) holder).preview_settitng.setImageResource(R.mipmap.phone_setting_unsuccess);
            }

        } else if (holder instanceof SelectViewHolder) {
            // Only an exact match with "themeOne" shows theme_un_select_bg with 正在使用. Any other
            // stored value shows theme_select_bg with 未使用.
            if (SharePreUtil.getThemeSelect(context).equals("themeOne")) {
                ((SelectViewHolder) holder).select.setBackgroundResource(R.drawable.theme_un_select_bg);
                ((SelectViewHolder) holder).select.setText("正在使用");
            } else {
                ((SelectViewHolder) holder).select.setBackgroundResource(R.drawable.theme_select_bg);
                ((SelectViewHolder) holder).select.setText("未使用");
            }

            ((SelectViewHolder) holder).select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored value is checked at click time, not at bind time. A repeat click
                    // therefore only shows a toast and changes nothing.
                    if (SharePreUtil.getThemeSelect(context).equals("themeOne")) {
                        Toast.makeText(context, "已经设置了~", Toast.LENGTH_SHORT).show();
                    } else {
                        ((SelectViewHolder) holder).select.setText("正在使用");
                        ((SelectViewHolder) holder).select.setBackgroundResource(R.drawable.theme_un_select_bg);
                        // Saving the name is what makes isSelect true for later binds. The text
                        // and background set above only update this button at once.
                        SharePreUtil.setThemeSelect("themeOne", context);
                        Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
                        // Rebinds all three items so both preview status icons switch to success.
                        // Example: the stored value is "themethree", the user clicks, the stored
                        // value becomes "themeOne", isSelect turns true and both icons show
                        // phone_setting_success.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }


    /**
     * True only for an exact, case-sensitive match with "themeOne". equals is called on the stored
     * value, so getThemeSelect must return non-null.
     */
    boolean isSelect() {
        return SharePreUtil.getThemeSelect(context).equals("themeOne");
    }

    @Override
    public int getItemCount() {
        // Always three items, matching the positions 0, 1 and 2 that getItemViewType tells apart.
        return 3;
    }

    /**
     * Example: position 0 maps to ordinal 0 (Lai), 1 maps to 1 (Qu), and 2 or more maps to 2
     * (select).
     */
    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return ITEM_TYPE.ITEM_TYPE_LAI.ordinal();
        } else if (position == 1) {
            return ITEM_TYPE.ITEM_TYPE_QU.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_SELECT.ordinal();
        }
    }

    /**
     * Holder for the Lai preview. ButterKnife.bind fills both ImageViews from itemView by their
     * ids.
     */
    public static class LaiViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.preview_imageview)
        ImageView pre_imageView;

        @Bind(R.id.preview_setting)
        ImageView preview_settitng;

        public LaiViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the Qu preview. It binds the same two ids as LaiViewHolder but is inflated from
     * phone_aixin_qu.
     */
    public static class QuViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.preview_imageview)
        ImageView pre_imageView;

        @Bind(R.id.preview_setting)
        ImageView preview_settitng;

        public QuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holder for the select item. select is the Button whose text, background and click listener
     * onBindViewHolder sets.
     */
    public static class SelectViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.theme_select)
        Button select;

        public SelectViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }


}
