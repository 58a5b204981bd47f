/*
 * Shows a user's collected ringtones in a RecyclerView, one row per MyCollection, paired by index
 * with a RingStateBean that records whether that row is playing. One click handler serves all
 * rows. Tapping the thumbnail area toggles playback through the shared Player and flips the play
 * states, and notifyDataSetChanged then lets onBindViewHolder redraw icons and the animation from
 * those states. Tapping the setting button installs the ring file as the phone's ringtone,
 * downloading it first when it is not stored locally. queryCollection and collection check for and
 * save a collection record on the Bmob backend.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import com.sydelix.xiaoxiaoniao.laidianxiu.App;
import com.sydelix.xiaoxiaoniao.laidianxiu.Imp.DownloadFileListener;
import com.sydelix.xiaoxiaoniao.laidianxiu.Imp.OnCompeleteListener;
import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.LdxUser;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.MyCollection;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.Ring;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.RingStateBean;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.AppUtils;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.HttpUtil;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.Player;
import com.sydelix.xiaoxiaoniao.laidianxiu.view.ReadMoreTextView;
import com.sydelix.xiaoxiaoniao.laidianxiu.view.ViewPagerCompat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyCollectionRingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * These are the rows shown by the adapter; onClick changes elements of this same list in
     * place.
     */
    private ArrayList<MyCollection> infos;
    private Context context;
    /**
     * A single Animation instance is shared by every row, and whichever thumb is bound as playing
     * starts it.
     */
    private Animation imageoperatingAnim;
    DisplayImageOptions options;
    /**
     * These are play flags indexed like infos. onBindViewHolder and onClick both call
     * states.get(position), so this list must hold at least as many entries as infos. A click
     * clears every entry before it sets the tapped one.
     */
    private ArrayList<RingStateBean> states;


    public MyCollectionRingAdapter(ArrayList<MyCollection> infos, Context context, ArrayList<RingStateBean> states) {
        this.infos = infos;
        this.context = context;
        this.states = states;
        initOptions();
        initAnimation();
    }

    /**
     * Loads the tip animation and gives it a linear interpolator, so its progress runs at a
     * constant rate.
     */
    private void initAnimation() {
        imageoperatingAnim= AnimationUtils.loadAnimation(context, R.anim.tip);
        LinearInterpolator interpolator=new LinearInterpolator();
        imageoperatingAnim.setInterpolator(interpolator);
    }

    /**
     * In these image options the loading image also stands in for empty URIs and failures. Results
     * are cached in memory and on disk, images are downsampled by powers of two, and they are
     * drawn with rounded corners of radius 200.
     */
    void initOptions() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.image_loading)
                .showImageForEmptyUri(R.mipmap.image_loading)
                .showImageOnFail(R.mipmap.image_loading)
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(200))
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    /**
     * The ordinals of these constants serve as view type codes.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_HEADER,
        ITEM_TYPE_CONTENT
    }


    /**
     * This is the row holder; its constructor binds the annotated fields, so they are set as soon
     * as the holder exists.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.top)
        RelativeLayout top;
        @Bind(R.id.thumb)
        ImageView thumb;
        @Bind(R.id.ring_name)
        TextView ringName;
        @Bind(R.id.ring_play_number)
        TextView ringPlayNumber;
        @Bind(R.id.ring_setting)
        Button ringSetting;
        @Bind(R.id.ring_collention)
        Button ringCollention;
        @Bind(R.id.ring_dis)
        ReadMoreTextView ringDis;
        @Bind(R.id.thumb_all)
        RelativeLayout thumb_all;
        @Bind(R.id.ring_play)
        ImageView ring_play;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds a header's view pager and dot row, bound the same way as ViewHolder.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.all_dot)
        LinearLayout allDots;
        @Bind(R.id.header_viewpager)
        ViewPagerCompat headerViewpager;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Inflates a content row whatever the view type, so each holder this adapter creates is a
     * ViewHolder.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_ringing_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Every position reports the content type, ordinal 1.
     */
    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // Only content holders are filled, and every holder made by onCreateViewHolder passes this
        // check.
        if (viewHolder instanceof ViewHolder) {
            MyCollection info = infos.get(position);
            // The state is read by the same index as info, so a shorter states list throws
            // IndexOutOfBoundsException here.
            RingStateBean state = states.get(position);
            ((ViewHolder) viewHolder).ringName.setText(info.getRingName());
            ((ViewHolder) viewHolder).ringDis.setText(info.getDis());
            ((ViewHolder) viewHolder).ringPlayNumber.setText("播放:" + info.getPlayNumber());
            // Passing false keeps the loader from reading the view's measured size.
            ImageViewAware aware = new ImageViewAware(((ViewHolder) viewHolder).thumb, false);
            ImageLoader.getInstance().displayImage(info.getThumb().getUrl(), aware, AppUtils.getOptionsWithRound(position));
            ((ViewHolder) viewHolder).ringSetting.setOnClickListener(this);
            ((ViewHolder) viewHolder).ringCollention.setOnClickListener(this);
            ((ViewHolder) viewHolder).ringCollention.setVisibility(View.GONE);
            ((ViewHolder) viewHolder).thumb_all.setOnClickListener(this);
            ((ViewHolder) viewHolder).ringSetting.setTag(position);
            ((ViewHolder) viewHolder).ringCollention.setTag(position);
            // The thumbnail area's tag carries both the row index and its play icon, so onClick
            // can switch the icon without finding the holder.
            PlayBean bean = new PlayBean();
            bean.playIcon = ((ViewHolder) viewHolder).ring_play;
            bean.position = position;
            ((ViewHolder) viewHolder).thumb_all.setTag(bean);
            // Drawing follows the state list. The playing row shows the pause icon and starts the
            // shared animation with an 8000 ms duration; every other row shows the play icon and
            // stops animating.
            if (state.isPlay()) {
                ((ViewHolder) viewHolder).ring_play.setImageResource(R.mipmap.ring_pause);
                imageoperatingAnim.setDuration(8000);
                ((ViewHolder) viewHolder).thumb.startAnimation(imageoperatingAnim);

            } else {
                ((ViewHolder) viewHolder).ring_play.setImageResource(R.mipmap.ring_play);
                ((ViewHolder) viewHolder).thumb.clearAnimation();

            }
        }
    }


    /**
     * This tag object is attached to thumb_all in onBindViewHolder and read back in onClick.
     */
    class PlayBean {
        public int position;
        public ImageView playIcon;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.thumb_all:
                PlayBean playBean = (PlayBean) v.getTag();
                MyCollection ring = infos.get(playBean.position);
                // Starting playback, for example tapping row 2 while row 0 plays, clears both
                // flags and sets row 2's. notifyDataSetChanged then rebinds, so row 0 shows the
                // play icon again and row 2 shows the pause icon and animates.
                if (!states.get(playBean.position).isPlay()) {
                    playBean.playIcon.setImageResource(R.mipmap.ring_pause);
                    /**
                     * 更改数据库库的播放数
                     */
                    ring.setPlayNumber(ring.getPlayNumber() + 1);
                    for (RingStateBean rs : states) {
                        rs.setPlay(false);
                    }
                    states.get(playBean.position).setPlay(true);
                    notifyDataSetChanged();
                    Player player = Player.getInstance();
                    player.playUrl(ring.getRingUrl().getUrl());
                    // A completion callback is registered on each start. When the track ends,
                    // every flag is cleared and the list is redrawn, so no row stays marked as
                    // playing.
                    player.setOnCompelete(new OnCompeleteListener() {
                        @Override
                        public void onCompelete() {
                            for (RingStateBean bean : states) {
                                bean.setPlay(false);
                            }
                            notifyDataSetChanged();
                        }
                    });
                    // The local +1 above only changes what the row shows. increment records a
                    // server-side add of 1 to playNumber, which update then sends.
                    ring.increment("playNumber");
                    ring.update(context);
                } else {
                    // Stopping pauses the shared player and clears every flag, not just this
                    // row's.
                    Player player = Player.getInstance();
                    player.pause();
                    for (RingStateBean rs : states) {
                        rs.setPlay(false);
                    }
                    notifyDataSetChanged();
                }
                break;
            case R.id.ring_setting:
                // Setting a ringtone needs external storage; without it, only a prompt to insert a
                // card is shown.
                if (App.sdcardIsMounted()) {
                    int position = (Integer) v.getTag();
                    final BmobFile ringUrl = infos.get(position).getRingUrl();
                    Toast.makeText(context, "正在设置铃声", Toast.LENGTH_SHORT).show();
                    // A file already stored under the same name is reused. Otherwise it is
                    // downloaded and setRing runs in the success callback, while a failure only
                    // shows a toast.
                    if (App.isMusicExist(ringUrl.getFilename())) {
                        setRing(App.proceMusicFile(ringUrl.getFilename()));
                    } else {
                        HttpUtil.downloadFile(new DownloadFileListener() {
                            @Override
                            public void onSuccess(File file) {
                                setRing(file);
                            }

                            @Override
                            public void onFaild(String msg) {
                                Toast.makeText(context, "设置失败！", Toast.LENGTH_SHORT).show();
                            }
                        }, ringUrl.getUrl(), ringUrl.getFilename());
                    }

                } else {
                    Toast.makeText(context, "请先插内存卡", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ring_collention:
                LdxUser currentUser = LdxUser.getCurrentUser(context, LdxUser.class);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up a collection record matching both the ring name and the user name. Any match means
     * the ring is already collected, an empty or null result list leads to collection creating
     * one, and a query error shows a failure toast.
     */
    void queryCollection(final String username, final Ring ringinfo) {
        BmobQuery<MyCollection> query = new BmobQuery<MyCollection>();
        query.addWhereEqualTo("ringName", ringinfo.getRingName());
        query.addWhereEqualTo("username", username);
        query.findObjects(context, new FindListener<MyCollection>() {

            @Override
            public void onSuccess(List<MyCollection> results) {
                if (results != null && results.size() > 0) {
                    Toast.makeText(context, "已经收藏~", Toast.LENGTH_SHORT).show();
                } else {
                    collection(username, ringinfo);
                }
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(context, "收藏失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies the name, description, play count, ring file and thumbnail from the Ring into a new
     * record for this user and saves it. Success or failure is reported by toast.
     */
    private void collection(String username, Ring ringinfo) {
        MyCollection myCollection = new MyCollection();
        myCollection.setUsername(username);
        myCollection.setPlayNumber(ringinfo.getPlayNumber());
        myCollection.setDis(ringinfo.getDis());
        myCollection.setRingName(ringinfo.getRingName());
        myCollection.setRingUrl(ringinfo.getRingUrl());
        myCollection.setThumb(ringinfo.getThumb());
        myCollection.save(context, new SaveListener() {
            @Override
            public void onSuccess() {
                Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int i, String s) {
                Toast.makeText(context, "收藏失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * The row count comes from infos alone, which is why states must be at least as long.
     */
    @Override
    public int getItemCount() {
        return infos.size();
    }

    /**
     * Installs the given file as the default ringtone, taking a separate path for devices whose
     * Build.BRAND is Meizu.
     */
    public void setRing(File sdfile) {
        if ("Meizu".equals(Build.BRAND)) {

            // On Meizu, the file path is written into custom_ringtone of the contacts table; with
            // a null selection the update targets every contact row.
            ContentValues contactValues = new ContentValues();
            contactValues.put("custom_ringtone", sdfile.getAbsolutePath());
            try {
                int updatedRows = context.getContentResolver().update(
                        ContactsContract.Contacts.CONTENT_URI,
                        contactValues, null, null);
                Log.d("CUI", "成功更新电话铃声：" + updatedRows);
            } catch (Exception e) {
                Toast.makeText(context, "设置失败！", Toast.LENGTH_SHORT).show();
            }
            Toast.makeText(context, "成功设置来电铃声！", Toast.LENGTH_SHORT).show();
        } else {
            // On other devices, the media scanner is asked to scan the file, and the file is then
            // registered in MediaStore directly.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + sdfile.getAbsolutePath())));
            Log.d("ringname", "sdfile.getAbsolutePath():" + sdfile.getAbsolutePath());
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(sdfile.getAbsolutePath());
            // Any existing row for the same path is removed first, so the insert below starts with
            // no entry for that file.
            context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{sdfile.getAbsolutePath()});
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, sdfile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, sdfile.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            // The file is marked as a ringtone only, not as a notification, alarm or music.
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            Uri newUri = context.getContentResolver().insert(uri, values);
            // The URI of the inserted row becomes the default phone ringtone.
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
            Toast.makeText(context, "成功设置来电铃声！", Toast.LENGTH_SHORT).show();
        }
    }


}
