/*
 * Builds Universal Image Loader display options for list and ad images, and resolves a content URI
 * to a file path through a ContentResolver. The three position-based builders share one setup:
 * memory and disc caching, RGB_565 bitmaps, IN_SAMPLE_INT scaling and resetting the view before
 * loading. Each then picks one of four placeholder colours from position % 4, so neighbouring
 * items cycle through four backgrounds. The builders differ only in their displayer, a fade-in or
 * rounded corners. getAdsOptions uses transparent placeholders instead. All methods are static and
 * keep no state, and each options call builds a new object.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class AppUtils {

    /**
     * Returns the DATA column of the first row the resolver yields for the URI. The audio DATA
     * constant names the same column used for other media, so video URIs are read the same way.
     * No cursor or no row gives null.
     */
    public static String getFilePathFromContentUri(Uri contentUri,
                                            ContentResolver contentResolver) {
        String filePath = null;
        String[] filePathColumn = {MediaStore.Audio.Media.DATA};

        Cursor cursor = contentResolver.query(contentUri, filePathColumn, null, null, null);
        // A null cursor returns null before the try block, so the finally clause only ever closes
        // a real cursor.
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                filePath = cursor.getString(columnIndex);
            }
        } finally {
            // Closing in finally releases the cursor even if getString throws.
            cursor.close();
        }
        return filePath;
    }


    /**
     * Position picks the colour for the loading, empty-URI and failure placeholders, for example 6
     * % 4 = 2 gives show_bg_three. A negative position such as -1 gives -1 % 4 = -1, matches no
     * branch, and keeps the default_bg loading placeholder with no empty-URI or failure image.
     */
    public static DisplayImageOptions getOptions(int position) {

        // default_bg is only the fallback loading placeholder, because the matching branch below
        // calls showImageOnLoading again and the later call replaces it.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.default_bg)
                .cacheInMemory(true).cacheOnDisc(true)
                .displayer(new FadeInBitmapDisplayer(300, true, false, false))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .resetViewBeforeLoading(true);

        // Each branch sets all three placeholders to the same colour, so loading, missing and
        // failed images look alike for a given position.
        if (position % 4 == 0) {
            builder.showImageForEmptyUri(R.color.show_bg_one);
            builder.showImageOnFail(R.color.show_bg_one);
            builder.showImageOnLoading(R.color.show_bg_one);
        } else if (position % 4 == 1) {
            builder.showImageForEmptyUri(R.color.show_bg_two);
            builder.showImageOnFail(R.color.show_bg_two);
            builder.showImageOnLoading(R.color.show_bg_two);
        } else if (position % 4 == 2) {
            builder.showImageForEmptyUri(R.color.show_bg_three);
            builder.showImageOnFail(R.color.show_bg_three);
            builder.showImageOnLoading(R.color.show_bg_three);

        } else if (position % 4 == 3) {

            builder.showImageForEmptyUri(R.color.show_bg_four);
            builder.showImageOnFail(R.color.show_bg_four);
            builder.showImageOnLoading(R.color.show_bg_four);

        }

        return builder.build();
    }


    /**
     * Uses the same caching, scaling and colour cycle as getOptions, but draws the bitmap through
     * RoundedBitmapDisplayer with a corner radius of 200 and no fade-in.
     */
    public static DisplayImageOptions getOptionsWithRound(int position) {

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.default_bg)
                .cacheInMemory(true).cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(200))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .resetViewBeforeLoading(true);

        if (position % 4 == 0) {
            builder.showImageForEmptyUri(R.color.show_bg_one);
            builder.showImageOnFail(R.color.show_bg_one);
            builder.showImageOnLoading(R.color.show_bg_one);
        } else if (position % 4 == 1) {
            builder.showImageForEmptyUri(R.color.show_bg_two);
            builder.showImageOnFail(R.color.show_bg_two);
            builder.showImageOnLoading(R.color.show_bg_two);
        } else if (position % 4 == 2) {
            builder.showImageForEmptyUri(R.color.show_bg_three);
            builder.showImageOnFail(R.color.show_bg_three);
            builder.showImageOnLoading(R.color.show_bg_three);

        } else if (position % 4 == 3) {

            builder.showImageForEmptyUri(R.color.show_bg_four);
            builder.showImageOnFail(R.color.show_bg_four);
            builder.showImageOnLoading(R.color.show_bg_four);

        }

        return builder.build();
    }

    /**
     * Configures exactly the same settings as getOptions, including the 300 ms network-only fade
     * and the four-colour cycle by position.
     */
    public static DisplayImageOptions getOptionsWithAnimation(int position) {

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.default_bg)
                .cacheInMemory(true).cacheOnDisc(true)
                .displayer(new FadeInBitmapDisplayer(300, true, false, false))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .resetViewBeforeLoading(true);

        if (position % 4 == 0) {
            builder.showImageForEmptyUri(R.color.show_bg_one);
            builder.showImageOnFail(R.color.show_bg_one);
            builder.showImageOnLoading(R.color.show_bg_one);
        } else if (position % 4 == 1) {
            builder.showImageForEmptyUri(R.color.show_bg_two);
            builder.showImageOnFail(R.color.show_bg_two);
            builder.showImageOnLoading(R.color.show_bg_two);
        } else if (position % 4 == 2) {
            builder.showImageForEmptyUri(R.color.show_bg_three);
            builder.showImageOnFail(R.color.show_bg_three);
            builder.showImageOnLoading(R.color.show_bg_three);

        } else if (position % 4 == 3) {

            builder.showImageForEmptyUri(R.color.show_bg_four);
            builder.showImageOnFail(R.color.show_bg_four);
            builder.showImageOnLoading(R.color.show_bg_four);

        }

        return builder.build();
    }

    /**
     * Takes no position, and all three placeholders are transparent, so nothing visible sits in
     * the view until the ad image loads. It sets no displayer and no view reset.
     */
    public static DisplayImageOptions getAdsOptions() {

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        builder.showImageForEmptyUri(R.color.transparent);
        builder.showImageOnFail(R.color.transparent);
        builder.showImageOnLoading(R.color.transparent);

        return builder.build();
    }
}
