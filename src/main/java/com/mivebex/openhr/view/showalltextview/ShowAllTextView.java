package com.mivebex.openhr.view.showalltextview;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows at most maxShowLines lines; when it is longer, the last shown line ends with
 * "...全文", and a tap on "全文" goes to the OnAllSpanClickListener. Taps elsewhere behave as on a
 * plain TextView.
 */
public class ShowAllTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "...";
    private static final String SHOW_ALL = "全文";

    private int maxShowLines = 0;
    private String myText = "";
    private ShowAllSpan.OnAllSpanClickListener onAllSpanClickListener;

    public ShowAllTextView(Context context) {
        this(context, null);
    }

    public ShowAllTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowAllTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxShowLines(int maxShowLines) {
        this.maxShowLines = maxShowLines;
    }

    public void setOnAllSpanClickListener(ShowAllSpan.OnAllSpanClickListener listener) {
        this.onAllSpanClickListener = listener;
    }

    /**
     * Sets the text, shortened to maxShowLines lines with a "全文" link once the width is known.
     */
    public void setMyText(CharSequence text) {
        myText = text == null ? "" : text.toString();
        setText(myText);
        if (maxShowLines <= 0) {
            return;
        }
        if (getWidth() > 0) {
            applyLimit(getWidth());
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    applyLimit(getWidth());
                }
            });
        }
    }

    private void applyLimit(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        if (available <= 0 || maxShowLines <= 0) {
            return;
        }
        TextPaint paint = getPaint();
        StaticLayout layout = new StaticLayout(myText, paint, available, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        if (layout.getLineCount() <= maxShowLines) {
            setText(myText);
            return;
        }
        int lastLine = maxShowLines - 1;
        int lineStart = layout.getLineStart(lastLine);
        int lineEnd = layout.getLineEnd(lastLine);
        String lastLineText = myText.substring(lineStart, lineEnd).replace("\n", "");
        float tailWidth = paint.measureText(ELLIPSIS + SHOW_ALL);
        int cut = lastLineText.length();
        while (cut > 0 && paint.measureText(lastLineText, 0, cut) + tailWidth > available) {
            cut--;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(myText, 0, lineStart);
        builder.append(lastLineText, 0, cut);
        builder.append(ELLIPSIS);
        int spanStart = builder.length();
        builder.append(SHOW_ALL);
        builder.setSpan(new ShowAllSpan(getContext(), new ShowAllSpan.OnAllSpanClickListener() {
            @Override
            public void onClick(View widget) {
                if (onAllSpanClickListener != null) {
                    onAllSpanClickListener.onClick(widget);
                }
            }
        }), spanStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
        boolean hadClickListener = hasOnClickListeners();
        setMovementMethod(LinkMovementMethod.getInstance());
        // The movement method makes the view clickable; keep it as the caller left it.
        setClickable(hadClickListener);
        setLongClickable(false);
        setFocusable(false);
        setHighlightColor(android.graphics.Color.TRANSPARENT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch on the link goes to the movement method; elsewhere the view only takes it when it
        // has a click listener of its own, so taps fall through to the list item otherwise.
        if (getText() instanceof Spanned && getLayout() != null) {
            int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
            int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
            int line = getLayout().getLineForVertical(y);
            int offset = getLayout().getOffsetForHorizontal(line, x);
            ShowAllSpan[] spans = ((Spanned) getText()).getSpans(offset, offset, ShowAllSpan.class);
            if (spans.length > 0) {
                return super.onTouchEvent(event);
            }
            return (isClickable() || isLongClickable()) && super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
