/*
 * Shows one shared post and its comments in a single list built by MultipleItemAdapter. The post
 * arrives through the launching intent. Its comments are loaded from Bmob, newest first, by
 * matching their id field to the post's objectId. The edit_text view opens a ComentDialog for that
 * post. addComment appends a new comment to the same list the adapter shows and scrolls toward the
 * end.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.CommentInfo;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.ShareImageInfo;
import com.sydelix.xiaoxiaoniao.laidianxiu.dialog.ComentDialog;
import com.sydelix.xiaoxiaoniao.laidianxiu.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ZiDingYiTukuDetailActivity extends AppCompatActivity implements View.OnClickListener  {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.edit_text)
    TextView openDialog_ll;
    private MultipleItemAdapter adapter;
    private ShareImageInfo info;
    private String id;
    private String nickname;
    private String avatarId;
    private String content;
    private ArrayList<String> photos;
    private int commentNumber;
    /**
     * Created with the field, so the adapter and the query callback share one list from the start.
     */
    private ArrayList<CommentInfo> commentInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zidingyi_detail_list);
        // The order matters. Views must be bound before initEvents. initDatas must fill info
        // before initViews builds the adapter with it. The adapter must exist before
        // getCommentinfos, whose callback calls notifyDataSetChanged.
        ButterKnife.bind(this);
        initDatas();
        initViews();
        initEvents();
        getCommentinfos();
    }

    private void getCommentinfos() {
        BmobQuery<CommentInfo> query = new BmobQuery<CommentInfo>();
        // Matches comments to this post by its objectId. No limit or skip is set, so there is a
        // single request with no paging.
        query.addWhereEqualTo("id", info.getObjectId());
        query.order("-createdAt");
        query.findObjects(this, new FindListener<CommentInfo>() {
            @Override
            public void onSuccess(List<CommentInfo> list) {
                // Results are appended, not replacing what is there, and are followed by a redraw.
                if (list!=null){
                    commentInfos.addAll(list);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(int i, String s) {
                Toast.makeText(ZiDingYiTukuDetailActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initEvents() {
        back.setOnClickListener(this);
        openDialog_ll.setOnClickListener(this);
    }

    public void addComment(CommentInfo comment){
        commentInfos.add(comment);
            adapter.notifyDataSetChanged();
        // Scrolls toward the end of the list, where the new comment was appended.
        recyclerView.smoothScrollToPosition(adapter.getItemCount());

    }
    private void initDatas() {
        Intent intent = getIntent();
        // Reads the post back from the Serializable extra, then overwrites its content, address,
        // nickname and username with the separate string extras that
        // ZiDingYiTukuActivity.onItemClick sets.
        info = (ShareImageInfo) intent.getSerializableExtra("info");
        info.setContent(intent.getStringExtra("content"));
        info.setAddress(intent.getStringExtra("address"));
        info.setNickName(intent.getStringExtra("nickName"));
        info.setUserName(intent.getStringExtra("username"));

    }


    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultipleItemAdapter(this, info, commentInfos);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.edit_text:
                // Gives the dialog the post's objectId and this activity as its context before
                // showing it through the support fragment manager.
                ComentDialog commentDialog = new ComentDialog();
                commentDialog.setId(info.getObjectId());
                commentDialog.setContext(this);
                commentDialog.show(getSupportFragmentManager());
                break;
        }
    }
}
