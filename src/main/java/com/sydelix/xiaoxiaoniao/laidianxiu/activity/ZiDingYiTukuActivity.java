/*
 * Lists visible ShareImageInfo posts from Bmob, newest first, six per page, using the same
 * scroll-to-end paging as the other tuku list. Tapping a row opens ZiDingYiTukuDetailActivity with
 * that post. The title bar's right-hand action starts a photo flow. It picks an image from
 * SelectPictureActivity, decodes a sampled bitmap in a LoadImageTask, and opens EditImageActivity
 * with a fresh output file. When the editor returns, it opens ShareImageActivity with the edited
 * file, or the original if no edited file exists. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, also opens the picker when the com.laidianxiu.open.photo action
 * arrives.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.sydelix.xiaoxiaoniao.laidianxiu.Imp.OnItemClickListener;
import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.adapter.ZiDingYiTukuAdapter;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.ShareImageInfo;
import com.sydelix.xiaoxiaoniao.laidianxiu.common.SpaceItemDecoration;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.FileUtils;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.picchooser.SelectPictureActivity;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

public class ZiDingYiTukuActivity extends BaseDesignActivity implements OnItemClickListener {
    /**
     * Request codes. SELECT_GALLERY_IMAGE_CODE and ACTION_REQUEST_EDITIMAGE are dispatched in
     * onActivityResult. REQUEST_PERMISSON_SORAGE is matched in onRequestPermissionsResult.
     */
    public static final int
            REQUEST_PERMISSON_SORAGE = -1,
            SELECT_GALLERY_IMAGE_CODE = 7,
            ACTION_REQUEST_EDITIMAGE = 9,
            ACTION_STICKERS_IMAGE = 10;
    public static final int REQUEST_PERMISSON_CAMERA = 2;
    public static final int
            TAKE_PHOTO_CODE = 8;
    private Activity context;
    private RecyclerView recyclerView;
    private ZiDingYiTukuAdapter adapter;
    private View mainView;
    private ArrayList<ShareImageInfo> infos;
    private boolean canLoadMore = true;
    private int position = 0;
    private Bitmap mainBitmap;
    /**
     * The picked image's path. It is set in handleSelectFromAblum and read again in LoadImageTask
     * and handleEditorImage, which falls back to it when the editor left no output file.
     */
    private String path;
    private int imageHeight;
    private int imageWidth;
    /**
     * Opens the picker whenever the com.laidianxiu.open.photo action is broadcast, so the photo
     * flow can also start without the title-bar action.
     */
    BroadcastReceiver openPhoto = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            openAblum();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_tuku);
        infos = new ArrayList<>();
        context = this;
        // Registered here and unregistered in onDestroy, so the receiver stays active for the
        // whole life of the activity.
        registerBc();
        initTitleBar();
        initProgressBar();
        initView();
        initData(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterBc();
    }

    @Override
    public String getBarTitle() {
        return "秀照";
    }

    @Override
    public boolean isback() {
        return false;
    }

    @Override
    public boolean isRight() {
        return true;
    }

    @Override
    public int getDrawableId() {
        return R.mipmap.publish_edit;
    }

    @Override
    public void toIntent() {
        // The title-bar right action starts the photo flow with the publish_edit icon returned by
        // getDrawableId.
        selectFromAblum();
    }

    private void selectFromAblum() {
        // Runtime permission checks apply from Android M on. On older versions the storage
        // permission is granted at install time, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            openAblumWithPermissionsCheck();
        } else {
            openAblum();
        }
    }

    /**
     * 打开相册
     */
    private void openAblum() {
        Intent it = new Intent(ZiDingYiTukuActivity.this,
                SelectPictureActivity.class);
        startActivityForResult(it, SELECT_GALLERY_IMAGE_CODE);
    }

    /**
     * 没有读取存储权限时发送广播请求权限，否则直接打开相册
     */
    private void openAblumWithPermissionsCheck() {
        // Without read-storage permission, this method only broadcasts the
        // requestPermission.readStorage action and does not open the picker. Opening then depends
        // on onRequestPermissionsResult or the open.photo broadcast.
        if (ActivityCompat.checkSelfPermission(ZiDingYiTukuActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent("com.laidianxiu.requestPermission.readStorage");
            sendBroadcast(intent);
        } else {
            openAblum();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSON_SORAGE:
                // The length check matters because Android delivers empty result arrays when a
                // permission request is interrupted. Indexing element 0 in that case would throw.
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAblum();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.item_margin)));

        SlideInLeftAnimator animator = new SlideInLeftAnimator();
        animator.setInterpolator(new OvershootInterpolator());
        animator.setMoveDuration(200);
        recyclerView.setItemAnimator(animator);
        adapter = new ZiDingYiTukuAdapter(context, infos);
        adapter.setItemClickListener(this);
        ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(adapter);
        animationAdapter.setFirstOnly(true);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(.5f));
        //给RecyclerView设置适配器
        recyclerView.setAdapter(animationAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                // Same paging rule as the other list. The load runs only when the last row is
                // visible, the scroll moves down and no request is in flight. The skip equals the
                // number of rows already shown.
                if (lastVisibleItem >= totalItemCount - 1 && dy > 0 && canLoadMore) {
                    canLoadMore = false;
                    Log.d("RingIngActivity", "loading more....");
                    initData(totalItemCount);
                }
            }
        });
    }

    /**
     * Fetches one page of posts whose visible is true, newest first. The skip is how many posts
     * are already in infos.
     */
    void initData(int skip) {
        BmobQuery<ShareImageInfo> query = new BmobQuery<ShareImageInfo>();
        query.setLimit(6);
        query.setSkip(skip);
        query.order("-createdAt");
        query.addWhereEqualTo("visible", true);
        query.findObjects(context, new FindListener<ShareImageInfo>() {
            @Override
            public void onSuccess(List<ShareImageInfo> list) {
                // Fewer than 6 results means the server has no more, so paging stops. Example: 9
                // visible posts arrive as 6, then 3, and the 3 ends paging.
                if (list.size() >= 6) {
                    canLoadMore = true;
                } else {
                    canLoadMore = false;
                }
                infos.addAll(list);
                adapter.notifyDataSetChanged();
                hideProgressBar();
            }

            @Override
            public void onError(int i, String s) {
                hideProgressBar();
                // Re-arms paging so the next downward scroll at the end retries the same page.
                canLoadMore = true;
                Toast.makeText(context, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results, such as the user backing out of the picker or editor, fall
        // through and do nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_GALLERY_IMAGE_CODE: // 选择图库图片回调
                    handleSelectFromAblum(data);

                    break;

                case ACTION_REQUEST_EDITIMAGE: // 图片编辑
                    handleEditorImage(data);
                    break;

                default:
                    break;

            }
        }
    }

    /**
     * 处理照片编辑后的数据
     */
    private void handleEditorImage(final Intent data) {
        String newFilePath = data.getStringExtra("save_file_path");

        // If the editor's save_file_path is absent or names no existing file, the original picked
        // image is shared instead, so ShareImageActivity always receives a path.
        if (!FileUtils.isExsit(newFilePath)) {
            newFilePath = path;
        }
        Intent intent = new Intent(ZiDingYiTukuActivity.this, ShareImageActivity.class);
        intent.putExtra("path", newFilePath);
        startActivity(intent);
    }

    /**
     * 从相册获得数据后对图片进行处理
     */
    private void handleSelectFromAblum(final Intent data) {
        // Stores the path in a field because the task's onPostExecute and the later editor result
        // both need it.
        path = data.getStringExtra("imgPath");
        LoadImageTask task = new LoadImageTask();
        task.execute(path);
    }

    /**
     * 异步解析本地图片转换为BITMAP
     *
     */
    private final class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            // Runs off the main thread, because decoding a full-size photo can be slow.
            return getSampledBitmap(params[0], imageWidth, imageHeight);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        protected void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            // Runs on the main thread. It recycles the previous bitmap before replacing it so its
            // pixel memory is freed before the next image is kept.
            if (mainBitmap != null) {
                mainBitmap.recycle();
                mainBitmap = null;
                System.gc();
            }
            mainBitmap = result;
            Intent it = new Intent(ZiDingYiTukuActivity.this, EditImageActivity.class);
            // The editor receives the file path, not the decoded bitmap.
            it.putExtra("file_path", path);
            // The output name carries the current time in milliseconds, so each editor launch
            // writes to a different file.
            it.putExtra("extra_output",
                    FileUtils.getEmptyFile("tietu"+System.currentTimeMillis()+".jpg").getAbsolutePath());
            startActivityForResult(it, ACTION_REQUEST_EDITIMAGE);
        }
    }

    /**
     * Decodes filePath in two passes. The first pass reads only the dimensions. The second pass
     * decodes the pixels reduced by a sample size chosen from the shorter side against the
     * requested size.
     */
    public static Bitmap getSampledBitmap(String filePath, int reqWidth,
                                          int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        int inSampleSize = 1;

        final int height = options.outHeight;
        final int width = options.outWidth;

        // Scaling happens only when either side exceeds its requested size, otherwise the sample
        // size stays 1. Adding 0.5 before floor rounds to the nearest integer. Example: a
        // 4000x3000 photo with reqHeight 1000 takes the width > height branch, giving floor(3.0 +
        // 0.5) = 3.
        if (height > reqHeight || width > reqWidth) {

            if (width > height) {
                inSampleSize = (int) Math
                        .floor(((float) height / (float) reqHeight) + 0.5f);
            } else {
                inSampleSize = (int) Math.floor(((float) width / (float) reqWidth) + 0.5f);
            }
        }

        // BitmapFactory treats inSampleSize as a reduction factor on each side and rounds it down
        // to a power of two, so the 3 above decodes at 2, giving 2000x1500.
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }
    private void unRegisterBc() {
        if(openPhoto != null) {
            // Must pair with registerBc. Unregistering a receiver that was never registered throws
            // IllegalArgumentException.
            context.unregisterReceiver(openPhoto);
        }
    }
    private void registerBc() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.laidianxiu.open.photo");
        context.registerReceiver(openPhoto,intentFilter);
    }
    @Override
    public void onItemClick(int position) {
        // position indexes infos, the same list passed to the adapter in initView. The post goes
        // over as a Serializable extra, and its text fields and url are also sent as separate
        // string extras.
        Intent intent = new Intent(this, ZiDingYiTukuDetailActivity.class);
        ShareImageInfo info = infos.get(position);
        intent.putExtra("info", info);
        intent.putExtra("content", info.getContent());
        intent.putExtra("address", info.getAddress());
        intent.putExtra("nickName", info.getNickName());
        intent.putExtra("username", info.getUserName());
        intent.putExtra("url", info.getUrl());
        startActivity(intent);
    }
}
