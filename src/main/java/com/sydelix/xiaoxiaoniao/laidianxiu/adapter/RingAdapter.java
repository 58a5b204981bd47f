/*
 * Shows ringtones in a RecyclerView, one row per Ring, with name, description, play count and a
 * rounded thumbnail, and handles each row's three clickable parts in one onClick. Two lists
 * indexed by the same position are shared: infos holds the ring data and states holds each row's
 * playing flag. Clicking the thumbnail area toggles playback through the Player from
 * Player.getInstance() and rebinds all rows, so only the playing row shows the pause icon and the
 * animation. The set button makes the sound the phone ringtone through setRing, downloading it
 * first if needed. The collect button checks for an existing per-user favourite and saves one only
 * if none is found.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.adapter;

import android.app.Activity;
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

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.sydelix.xiaoxiaoniao.laidianxiu.App;
import com.sydelix.xiaoxiaoniao.laidianxiu.Imp.DownloadFileListener;
import com.sydelix.xiaoxiaoniao.laidianxiu.Imp.OnCompeleteListener;
import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.LoginActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.LdxUser;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.MyCollection;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.Ring;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.RingStateBean;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.AppUtils;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.HttpUtil;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.Player;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.SharePreUtil;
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

/**
 * The adapter itself is the click listener for every row. onClick tells the clicked part apart by
 * view id and finds the row from the view's tag.
 */
public class RingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private ArrayList<Ring> infos;
    /**
     * Cast to Activity in the constructor, so callers must pass an Activity; it is used for
     * toasts, starting the login screen, content resolver calls and ads.
     */
    private Activity context;
    /**
     * Per-row playing flag, index-aligned with infos. At most one is true after any thumbnail
     * click, because every click clears all flags before setting one.
     */
    private ArrayList<RingStateBean> states;

    public enum ITEM_TYPE {
        ITEM_TYPE_HEADER,
        ITEM_TYPE_CONTENT
    }

    /**
     * Keeps the given lists themselves, not copies; the click handlers change states and Ring
     * entries in place.
     */
    public RingAdapter(ArrayList<Ring> infos, Context context, ArrayList<RingStateBean> states) {
        this.infos = infos;
        this.context = (Activity) context;
        this.states = states;
        initOptions();
        initAnimation();
    }
//动画
	private Animation imageoperatingAnim;

    /**
     * Loads R.anim.tip once and gives it a linear interpolator so it runs at a constant rate. The
     * single instance is shared by every row: binding starts it on the playing row's thumbnail and
     * clears it on the others.
     */
    private void initAnimation() {
        imageoperatingAnim = AnimationUtils.loadAnimation(context,
                R.anim.tip);
        LinearInterpolator interpolator = new LinearInterpolator();
        imageoperatingAnim.setInterpolator(interpolator);
    }

    DisplayImageOptions options;

    /**
     * Builds loader options that show the loading image while loading, for an empty URI and on
     * failure; they cache in memory and on disk, round corners with radius 200, and downsample by
     * powers of two at ARGB_8888.
     */
    void initOptions() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.image_loading)
                .showImageForEmptyUri(R.mipmap.image_loading)
                .showImageOnFail(R.mipmap.image_loading).resetViewBeforeLoading(false)
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(200))
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();


    }

    /**
     * Every row gets the content layout and a ViewHolder whatever viewType is passed, matching
     * getItemViewType, which only reports the content type.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_ringing_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            Ring info = infos.get(position);
            // states must hold an entry for every position in infos, or this get throws.
            RingStateBean state = states.get(position);
            ((ViewHolder) viewHolder).ringName.setText(info.getRingName());
            ((ViewHolder) viewHolder).ringDis.setText(info.getDis());
            ((ViewHolder) viewHolder).ringPlayNumber.setText("播放:" + info.getPlayNumber());

            // false lets the loader skip measuring the view's actual size; rows are shown with
            // per-position options from AppUtils.
            ImageViewAware aware = new ImageViewAware(((ViewHolder) viewHolder).thumb, false);
            ImageLoader.getInstance().displayImage(info.getThumb().getUrl(), aware, AppUtils.getOptionsWithRound(position));
            ((ViewHolder) viewHolder).ringSetting.setOnClickListener(this);
            ((ViewHolder) viewHolder).ringCollention.setOnClickListener(this);
            ((ViewHolder) viewHolder).thumb_all.setOnClickListener(this);
            ((ViewHolder) viewHolder).ringSetting.setTag(position);
            ((ViewHolder) viewHolder).ringCollention.setTag(position);

            // Thumbnail clicks need both the position and this row's play icon, so a PlayBean
            // becomes that tag, while the two buttons carry only the position as an Integer.
            PlayBean bean = new PlayBean();
            bean.playIcon = ((ViewHolder) viewHolder).ring_play;
            bean.position = position;
            ((ViewHolder) viewHolder).thumb_all.setTag(bean);
            // Icon and animation are set from the flag on every bind, in both branches, so a
            // recycled row always takes the look of its new position. For example, states [false,
            // true, false] gives row 1 the pause icon and a running animation, and rows 0 and 2
            // the play icon with no animation.
            if (state.isPlay()) {
                ((ViewHolder) viewHolder).ring_play.setImageResource(R.mipmap.ring_pause);
                // The duration is set on the shared animation each time a playing row binds.
                imageoperatingAnim.setDuration(8000);
                ((ViewHolder) viewHolder).thumb.startAnimation(imageoperatingAnim);
            } else {
                ((ViewHolder) viewHolder).ring_play.setImageResource(R.mipmap.ring_play);
                ((ViewHolder) viewHolder).thumb.clearAnimation();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; each case reads the tag set in onBindViewHolder.
        switch (v.getId()) {
            case R.id.thumb_all:
                PlayBean playBean = (PlayBean) v.getTag();
                Ring ring = infos.get(playBean.position);
                // Tapping a row that is not playing starts it; tapping the playing row pauses it.
                if (!states.get(playBean.position).isPlay()) {


                    // The icon changes at once; notifyDataSetChanged below rebinds every row from
                    // states anyway.
                    playBean.playIcon.setImageResource(R.mipmap.ring_pause);

                    // The local count goes up so the rebind shows it right away, e.g. 41 becomes
                    // 42. increment and update below also ask the backend to add one to the stored
                    // playNumber.
                    ring.setPlayNumber(ring.getPlayNumber() + 1);
                    // All flags are cleared before this row's flag is set, which keeps a single
                    // playing row: clicking row 0 with [false, true, false] leaves [true, false,
                    // false].
                    for (RingStateBean rs : states
                            ) {
                        rs.setPlay(false);
                    }
                    states.get(playBean.position).setPlay(true);
                    notifyDataSetChanged();
                    Player player = Player.getInstance();
                    player.playUrl(ring.getRingUrl().getUrl());
                    // When playback ends, every flag is cleared and the rows rebind to the play
                    // icon with no animation.
                    player.setOnCompelete(new OnCompeleteListener() {
                        @Override
                        public void onCompelete() {
                            for (RingStateBean rs : states
                                    ) {
                                rs.setPlay(false);
                            }
                            notifyDataSetChanged();
                        }
                    });

                    ring.increment("playNumber");
                    ring.update(context);
                    // An interstitial ad is loaded only while the saved preference allows ads.
                    // onAdReady shows it once loaded, and a failure is only logged.
                    if (SharePreUtil.isAdsVisible(context)) {
                        String interstitialAdPlaceId = "YOUR_AD_PLACE_ID";
                        final InterstitialAd interAd = new InterstitialAd(context, interstitialAdPlaceId);
                        interAd.setListener(new InterstitialAdListener() {
                            @Override
                            public void onAdReady() {
                                interAd.showAd(context);

                                Log.d("JingxuanTukuDetailActiv", "onAdReady");
                            }

                            @Override
                            public void onAdPresent() {
                                Log.d("JingxuanTukuDetailActiv", "onAdPresent");
                            }

                            @Override
                            public void onAdClick(InterstitialAd interstitialAd) {
                            }

                            @Override
                            public void onAdDismissed() {

                            }

                            @Override
                            public void onAdFailed(String s) {
                                Log.d("JingxuanTukuDetailActiv", "s:" + s);

                            }

                        });
                        interAd.loadAd();
                    }

                } else {
                    // Pauses the shared player and clears all flags, so every row returns to the
                    // play icon.
                    Player player = Player.getInstance();
                    player.pause();
                    for (RingStateBean rs : states
                            ) {

                        rs.setPlay(false);
                    }
                    notifyDataSetChanged();
                }

                break;
            case R.id.ring_setting:
                // Without mounted storage the click ends here with a toast and nothing is looked
                // up or downloaded.
                if (!App.sdcardIsMounted()) {
                    Toast.makeText(context, "请先插内存卡", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The tag is the Integer position set in onBindViewHolder.
                int position = (int) v.getTag();
                final BmobFile ringUrl = infos.get(position).getRingUrl();
                Toast.makeText(context, "正在设置铃声", Toast.LENGTH_SHORT).show();
                // A file already on storage under the ring's filename is used directly. Otherwise
                // it is downloaded first and setRing runs in onSuccess; a failed download only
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

                break;

            case R.id.ring_collention:
                // Collecting needs a logged-in user. Without one, the login screen opens with
                // action set to finish and a toast explains why.
                LdxUser user = LdxUser.getCurrentUser(context, LdxUser.class);
                if (user != null) {
                    int collectPosition = (int) v.getTag();
                    final Ring ringinfo = infos.get(collectPosition);
                    queryCollection(user.getUsername(), ringinfo);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("action", "finish");
                    context.startActivity(intent);
                    Toast.makeText(context, "登录之后才可以收藏~", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Tag of a row's thumbnail area: the row position plus that row's play icon, so onClick can
     * change the icon before the rebind.
     */
    class PlayBean {
        public int position;
        public ImageView playIcon;
    }

    /**
     * Looks for a collection entry with the same ring name and username. Any match means the ring
     * counts as collected, so duplicates are judged by name and user, and only a null or empty
     * result leads to collection saving a new entry. A query error shows the failure toast and
     * saves nothing.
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
     * Copies the ring's name, description, play count, sound file and thumbnail into a new
     * MyCollection for this user and saves it; the outcome is reported only by toast.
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
     * The row count follows infos alone, which is why states must be at least as long.
     */
    @Override
    public int getItemCount() {
        return infos.size();
    }

    /**
     * Every position is reported as a content row.
     */
    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal();
    }


    /**
     * The constructor fills these fields through ButterKnife.bind, using the ids in the
     * annotations.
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
     * Holder for a header row with a ViewPagerCompat and a dot LinearLayout, bound by ButterKnife
     * in its constructor.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.header_viewpager)
        ViewPagerCompat headerViewpager;
        @Bind(R.id.all_dot)
        LinearLayout allDots;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Makes sdfile the phone's ringtone in one of two ways, chosen by Build.BRAND. On Meizu
     * devices it writes the path into the contacts' custom_ringtone column. Elsewhere it registers
     * the file in the media store as a ringtone and sets that entry as the default ringtone. Both
     * ways end in a toast.
     */
    public void setRing(File sdfile) {


        if ("Meizu".equals(Build.BRAND)) {//魅族默认铃声更改方式
            ContentValues contactValues = new ContentValues();
            contactValues.put("custom_ringtone", sdfile.getAbsolutePath());
            try {
                // With no selection, the update applies to every contact row. updatedRows is the number of
                // rows changed.
                int updatedRows = context.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, contactValues, null, null);
                Log.d("CUI", "成功更新电话铃声：" + updatedRows);
                Toast.makeText(context, "成功设置来电铃声！", Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                Toast.makeText(context, "设置失败！", Toast.LENGTH_SHORT).show();

            }
        } else {
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                    + sdfile.getAbsolutePath())));

            Log.d("ringname", "sdfile.getAbsolutePath():" + sdfile.getAbsolutePath());
            // The audio content URI for the storage this path is on is used for both the delete
            // and the insert.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(sdfile
                    .getAbsolutePath());
            // drop any existing media entry for this file before inserting it again
            context.getContentResolver().delete(
                    uri,
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[]{sdfile.getAbsolutePath()});
            // The entry is flagged as a ringtone only, not as a notification, alarm or music, so
            // it is listed among ringtones.
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, sdfile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, sdfile.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            Uri newUri = context.getContentResolver().insert(uri, values);
            // The URI returned by insert becomes the default phone ringtone.
            RingtoneManager.setActualDefaultRingtoneUri(context,
                    RingtoneManager.TYPE_RINGTONE, newUri);
            Toast.makeText(context, "成功设置来电铃声！", Toast.LENGTH_SHORT).show();
        }
    }

}
