package com.sydelix.xiaoxiaoniao.laidianxiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a long text cut short with "...更多"; a tap shows it whole, another tap cuts it again.
 * Each new text starts cut short.
 */
public class ReadMoreTextView extends TextView implements View.OnClickListener {
    private static final int TRIM_LENGTH = 40;
    private CharSequence fullText;
    private boolean expanded;

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    private CharSequence shownText() {
        if (expanded || fullText == null || fullText.length() <= TRIM_LENGTH) {
            return fullText;
        }
        return fullText.subSequence(0, TRIM_LENGTH) + "...更多";
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        fullText = text;
        expanded = false;
        super.setText(shownText(), type);
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        super.setText(shownText(), BufferType.NORMAL);
    }
}
