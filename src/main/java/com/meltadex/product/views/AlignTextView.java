package com.meltadex.product.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that can justify a short label across the width of four characters, so labels of
 * two, three and four characters line up in a column.
 */
public class AlignTextView extends TextView {

    /**
     * The width the label is spread over, in full-width (ideographic) spaces.
     */
    private static final int ALIGN_CHARS = 4;
    private static final String FULL_SPACE = "\u3000";

    public AlignTextView(Context context) {
        super(context);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the text with equal gaps between its characters so it spans four characters' width,
     * e.g. "颜色" becomes "颜　　色". Text of one character, or already that wide, is set as it is.
     */
    public void setAlingText(String text) {
        float spaceWidth = getPaint().measureText(FULL_SPACE);
        float gap = text.length() < 2 ? 0
                : (ALIGN_CHARS * spaceWidth - getPaint().measureText(text)) / (text.length() - 1);
        if (gap <= 0) {
            setText(text);
            return;
        }
        // Each gap is one full-width space stretched (or shrunk) to the gap's width.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (i > 0) {
                int start = builder.length();
                builder.append(FULL_SPACE);
                builder.setSpan(new ScaleXSpan(gap / spaceWidth), start, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            builder.append(text.charAt(i));
        }
        setText(builder);
    }
}
