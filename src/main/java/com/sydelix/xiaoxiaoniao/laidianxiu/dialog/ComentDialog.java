/*
 * A bottom-sheet dialog that opens the soft keyboard, reads comment text and, on send, saves a
 * CommentInfo to Bmob. The saved comment carries the given id and either the current user's name
 * or the guest name "游客". The host must call setContext and setId before the send button is used,
 * because processEditText relies on both. After a successful save, the same CommentInfo is passed
 * back to the host activity through addComment.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.SaveListener;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.ZiDingYiTukuDetailActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.CommentInfo;

import me.shaohui.bottomdialog.BaseBottomDialog;

public class ComentDialog extends BaseBottomDialog {

    private EditText mEditText;
    private ZiDingYiTukuDetailActivity context;
    private String id;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_comment;
    }

    @Override
    public void bindView(View v) {
        mEditText = (EditText) v.findViewById(R.id.edit_text);
        //弹出键盘
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditText, 0);
            }
        });

        v.findViewById(R.id.dialog_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processEditText();
            }
        });
    }

    private void processEditText() {
        // Only empty text is rejected. Whitespace-only input passes this check and is saved as is.
        if (!TextUtils.isEmpty(mEditText.getText().toString())) {
            // This reads the user through the activity given to setContext. With no logged-in
            // user, the nickname falls back to the guest name.
            BmobUser user = BmobUser.getCurrentUser(context);
            final CommentInfo info = new CommentInfo();
            if (user != null) {
                info.setNickName(user.getUsername());
            } else {
                info.setNickName("游客");
            }
            info.setId(id);
            info.setContent(mEditText.getText().toString());
            // The save runs asynchronously. info is final so the success callback can hand the
            // same object to addComment.
            info.save(context, new SaveListener() {
                @Override
                public void onSuccess() {
                    Toast.makeText(context, "评论成功~", Toast.LENGTH_SHORT).show();
                    context.addComment(info);
                }

                @Override
                public void onFailure(int i, String s) {
                    Toast.makeText(context, "网络出问题了，评论失败~", Toast.LENGTH_SHORT).show();
                }
            });
            // The dialog closes right after the save starts, before any result arrives. For that
            // reason both result toasts use the activity context rather than the dialog.
            dismiss();
        } else {
            Toast.makeText(context, "请输入评论内容~", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public float getDimAmount() {
        // The background dim is 0.9, on the 0 (none) to 1 (fully dark) scale.
        return 0.9f;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setContext(ZiDingYiTukuDetailActivity context) {
        this.context = context;
    }
}
