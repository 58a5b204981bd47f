/*
 * Drives a three-row RecyclerView for one theme. Row 0 previews the Lai record's image, row 1 the
 * Qu record's image, and row 2 holds a button that makes this theme the stored choice. Whether
 * this theme is chosen comes from comparing SharePreUtil.getThemeSelect with the string
 * "themefour". Both preview rows show a success or unsuccess status icon from that comparison, and
 * the button shows an in-use or not-used label from it. Clicking the button saves the choice and
 * calls notifyDataSetChanged, so all three rows rebind against the new state.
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

public class ThemeFourAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    DisplayImageOptions options;

    public ThemeFourAdapter(Context context) {
        this.context = context;
        initOptions();
    }

    /**
     * Each constant's ordinal is used as the view type number. onCreateViewHolder and
     * getItemViewType both go through ordinal(), so they stay consistent even if the constants are
     * reordered.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_LAI,
        ITEM_TYPE_QU,
        ITEM_TYPE_SELECT
    }

    /**
     * Display settings shared by both preview rows. The image_loading placeholder is shown while
     * loading and for an empty or failing URL, results are cached in memory and on disk, and
     * images fade in over 200 ms.
     */
    void initOptions() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.image_loading) // resource or drawable
                .showImageForEmptyUri(R.mipmap.image_loading) // resource or drawable
                .showImageOnFail(R.mipmap.image_loading) // resource or drawable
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
        // Any view type other than the Lai and Qu ordinals falls through to the select button
        // layout. Each layout is inflated with a null parent, so its root layout parameters are
        // not applied.
        if (viewType == ITEM_TYPE.ITEM_TYPE_LAI.ordinal())
            return new LaiViewHolder(LayoutInflater.from(context).inflate(R.layout.phone_haiyang_lai, null));
        else if (viewType == ITEM_TYPE.ITEM_TYPE_QU.ordinal())
            return new QuViewHolder(LayoutInflater.from(context).inflate(R.layout.phone_haiyang_qu, null));
        else
            return new SelectViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_theme_select, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LaiViewHolder) {
            // The status icon is set only when this row is bound, so it changes after the button's
            // notifyDataSetChanged rebinds it.
            if (isSelect())
                ((LaiViewHolder) holder).preview_settitng.setImageResource(R.mipmap.phone_setting_success);
            else
                ((LaiViewHolder) holder).preview_settitng.setImageResource(R.mipmap.phone_setting_unsuccess);
            // Falls back to the bundled default image when getPhoneInfo(PhoneShowInfoLai) has no record. The Qu
            // row does the same with PhoneShowInfoQu.
            if (PhoneShowInfo.getPhoneInfo(PhoneShowInfo.PhoneShowInfoLai) != null)
                ImageLoader.getInstance().displayImage(PhoneShowInfo.getPhoneInfo(PhoneShowInfo.PhoneShowInfoLai).getImageUrl(), new ImageViewAware(((LaiViewHolder) holder).pre_imageView, false), options);
            else
                ((LaiViewHolder) holder).pre_imageView.setImageResource(R.mipmap.default_laidianxiu);
        } else if (holder instanceof QuViewHolder) {
            // getPhoneInfo is called once for the null check and again for the URL. The second
            // call is expected to return the same non-null record.
            if (PhoneShowInfo.getPhoneInfo(PhoneShowInfo.PhoneShowInfoQu) != null)
                ImageLoader.getInstance().displayImage(PhoneShowInfo.getPhoneInfo(PhoneShowInfo.PhoneShowInfoQu).getImageUrl(), new ImageViewAware(((QuViewHolder) holder).pre_imageView, false), options);
            else
                ((QuViewHolder) holder).pre_imageView.setImageResource(R.mipmap.default_laidianxiu);
            if (isSelect())
                ((QuViewHolder) holder).preview_settitng.setImageResource(R.mipmap.phone_setting_success);
            else
                ((QuViewHolder) holder).preview_settitng.setImageResource(R.mipmap.phone_setting_unsuccess);
        } else if (holder instanceof SelectViewHolder) {
            // getThemeSelect must not return null, because equals is called on its result. When
            // this theme is chosen, the button reads 正在使用 ("in use") on the un-select background.
            // Otherwise it reads 未使用 ("not used") on the select background.
            if(SharePreUtil.getThemeSelect(context).equals("themefour")){
                ((SelectViewHolder) holder).select.setBackgroundResource(R.drawable.theme_un_select_bg);
                ((SelectViewHolder) holder).select.setText("正在使用");
            }else {
                ((SelectViewHolder) holder).select.setText("未使用");
                ((SelectViewHolder) holder).select.setBackgroundResource(R.drawable.theme_select_bg);
            }
            ((SelectViewHolder) holder).select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored choice is re-read at click time rather than taken from the label,
                    // so a tap after a successful set only shows the "already set" toast.
                    if(SharePreUtil.getThemeSelect(context).equals("themefour")){
                        Toast.makeText(context, "已经设置了~", Toast.LENGTH_SHORT).show();
                    }else {
                        ((SelectViewHolder) holder).select.setText("正在使用");
                        ((SelectViewHolder) holder).select.setBackgroundResource(R.drawable.theme_un_select_bg);
                        SharePreUtil.setThemeSelect("themefour", context);
                        Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at three rows. getItemViewType maps position 0 to Lai, position 1 to Qu, and every
        // other position to the button.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ITEM_TYPE.ITEM_TYPE_LAI.ordinal() : (position == 1 ? ITEM_TYPE.ITEM_TYPE_QU.ordinal() : ITEM_TYPE.ITEM_TYPE_SELECT.ordinal());
    }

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
     * Same two views as LaiViewHolder, but filled from the phone_haiyang_qu layout for row 1.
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
     * Holds the button from fragment_theme_select whose label, background and click action are set
     * in onBindViewHolder.
     */
    public static class SelectViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.theme_select)
        Button select;

        public SelectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * True when the stored theme choice equals "themefour". Both preview rows use it to pick their
     * status icon.
     */
    boolean isSelect(){
        return  SharePreUtil.getThemeSelect(context).equals("themefour");
    }
}
