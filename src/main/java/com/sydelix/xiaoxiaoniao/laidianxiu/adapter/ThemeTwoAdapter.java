/*
 * Shows a fixed three-row list for one theme: an incoming-call preview, an outgoing-call preview
 * and a button that makes this theme the active one. getItemViewType maps each position to an enum
 * ordinal, onCreateViewHolder turns that ordinal into the matching holder class, and
 * onBindViewHolder branches on the holder's class to fill it. All three rows read the same saved
 * theme choice from SharePreUtil, compared against "themetwo": the preview rows show a success or
 * unsuccess indicator, and the button shows its in-use or unused label. Clicking the button saves
 * "themetwo" and rebinds every row, so the preview indicators follow the new choice.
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

public class ThemeTwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating rows, for reading and writing the saved theme choice, and for toasts.
     */
    private Context context;
    /**
     * Built once in the constructor and shared by every preview image load, so they all cache and
     * fade in the same way.
     */
    DisplayImageOptions options;

    /**
     * Only the ordinals are used, as RecyclerView view types: LAI is 0, QU is 1 and SELECT is 2.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_LAI,
        ITEM_TYPE_QU,
        ITEM_TYPE_SELECT;
    }


    public ThemeTwoAdapter(Context context){
        this.context= context;
        // The options must exist before any row is bound, because the preview branches pass them
        // to ImageLoader.
        initOptions();

    }
    void initOptions()
    {
        // Loading, empty-URI and failure all show the same placeholder, images are cached in
        // memory and on disk and decoded at power-of-two sample sizes, and each one fades in over
        // 200 ms.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.image_loading) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.image_loading)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.image_loading) // 设置图片加载或解码过程中发生错误显示的图片
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new FadeInBitmapDisplayer(200))
                .build();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any view type that is neither the LAI nor the QU ordinal falls through to a
        // SelectViewHolder, and each holder type uses its own layout.
        return  viewType== ITEM_TYPE.ITEM_TYPE_LAI.ordinal() ? new LaiViewHolder(LayoutInflater.from(context).inflate(R.layout.phone_hua_lai, null))
                : viewType==ITEM_TYPE.ITEM_TYPE_QU.ordinal() ?
                new QuViewHolder(LayoutInflater.from(context).inflate(R.layout.phone_hua_qu, null))
                : new SelectViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_theme_select,null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Before the preview load starts, the default image is set, and it stays in place when no
        // incoming-call info is stored.
        if(holder instanceof LaiViewHolder)
        {
            ((LaiViewHolder)holder).pre_imageView.setImageResource(R.mipmap.default_laidianxiu);
            // The indicator only reflects whether this theme is the saved choice; it does not
            // depend on whether preview info exists.
            if(isSelect())
            ((LaiViewHolder)holder).preview_settitng.setImageResource(R.mipmap.phone_setting_success);
            else
            ((LaiViewHolder)holder).preview_settitng.setImageResource(R.mipmap.phone_setting_unsuccess);

            // slot 0 holds the incoming-call preview
            if(PhoneShowInfo.getPhoneInfo(PhoneShowInfo.PhoneShowInfoLai)!=null)
                ImageLoader.getInstance().displayImage( PhoneShowInfo.getPhoneInfo(PhoneShowInfo.PhoneShowInfoLai).getImageUrl(),new ImageViewAware(((LaiViewHolder)holder).pre_imageView,false),options);
            else
                ((LaiViewHolder)holder).pre_imageView.setImageResource(R.mipmap.default_laidianxiu);
        }else if(holder instanceof QuViewHolder) {
            // slot 2 holds the outgoing-call preview
            if(PhoneShowInfo.getPhoneInfo(PhoneShowInfo.PhoneShowInfoQu)!=null)
                ImageLoader.getInstance().displayImage(PhoneShowInfo.getPhoneInfo(PhoneShowInfo.PhoneShowInfoQu).getImageUrl(),new ImageViewAware(((QuViewHolder)holder).pre_imageView,false),options);
            else
                ((QuViewHolder)holder).pre_imageView.setImageResource(R.mipmap.default_laidianxiu);
            // Same indicator rule as the first row, read fresh on each bind so a
            // notifyDataSetChanged updates it.
            if(isSelect())
                ((QuViewHolder)holder).preview_settitng.setImageResource(R.mipmap.phone_setting_success);
            else
                ((QuViewHolder)holder).preview_settitng.setImageResource(R.mipmap.phone_setting_unsuccess);

        }else if(holder instanceof SelectViewHolder)
        {
            // Sets the label and background from the saved choice on every bind, because recycled
            // holders keep whatever text an earlier bind left behind.
            if(SharePreUtil.getThemeSelect(context).equals("themetwo"))
            {
                ((SelectViewHolder)holder).select.setBackgroundResource(R.drawable.theme_un_select_bg);
                ((SelectViewHolder)holder).select.setText("正在使用");
            }
            else
            {
                ((SelectViewHolder)holder).select.setText("未使用");
                ((SelectViewHolder)holder).select.setBackgroundResource(R.drawable.theme_select_bg);
            }
            ((SelectViewHolder)holder).select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the saved choice again at click time instead of using the state from
                    // bind time, so a second tap after selecting only shows a toast.
                    if(SharePreUtil.getThemeSelect(context).equals("themetwo"))
                    {
                        Toast.makeText(context,"已经设置了~",Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        ((SelectViewHolder)holder).select.setText("正在使用");
                        ((SelectViewHolder)holder).select.setBackgroundResource(R.drawable.theme_un_select_bg);
                        // The choice is saved before the rebind below; the preview rows read it
                        // through isSelect when they are rebound.
                        SharePreUtil.setThemeSelect("themetwo",context);
                        Toast.makeText(context,"设置成功",Toast.LENGTH_SHORT).show();
                        // Rebinds all three rows, so both preview indicators switch to success and
                        // the button stays in its in-use state.
                        notifyDataSetChanged();

                    }

                }
            });

        }
    }

    /**
     * True only when the saved theme string is exactly "themetwo"; the two preview rows use it to
     * choose their indicator.
     */
    boolean isSelect()
    {
        if(SharePreUtil.getThemeSelect(context).equals("themetwo"))
            return true;
        return false;
    }



    @Override
    public int getItemCount() {
        // The row count is fixed, and it has to match the three position cases in getItemViewType.
        return 3 ;
    }

    public static class LaiViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.preview_imageview)
        ImageView pre_imageView;
        @Bind(R.id.preview_setting)
        ImageView preview_settitng;
        public LaiViewHolder(View itemView) {
            super(itemView);
            // Fills the two annotated image fields from the inflated row, so they can be used from
            // construction onward.
            ButterKnife.bind(this,itemView);
        }
    }
    public static class QuViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.preview_imageview)
        ImageView pre_imageView;
        @Bind(R.id.preview_setting)
        ImageView preview_settitng;
        public QuViewHolder(View itemView) {
            super(itemView);
            // Same binding as LaiViewHolder, because both preview rows use the same view ids in
            // their own layouts.
            ButterKnife.bind(this,itemView);
        }
    }

    public static class SelectViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.theme_select)
        Button select;
        public SelectViewHolder(View itemView) {
            super(itemView);
            // Binds the single theme_select button, whose label, background and click handler are
            // all set in onBindViewHolder.
            ButterKnife.bind(this,itemView);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // For example, position 0 gives 0 (LAI), 1 gives 1 (QU), and 2 or any higher position
        // gives 2 (SELECT).
        return position==0?ITEM_TYPE.ITEM_TYPE_LAI.ordinal():position==1?ITEM_TYPE.ITEM_TYPE_QU.ordinal():ITEM_TYPE.ITEM_TYPE_SELECT.ordinal();
    }

}
