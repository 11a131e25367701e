/*
 * Builds the dialog in a fixed order in onCreate: inflate the layout, look up the views, apply the
 * stored values, and attach the click handlers. The setters return the dialog so calls can be
 * chained before show(). Button taps are routed at tap time: the positive button goes to the
 * two-button listener if set, else to the OK-only listener. The negative button goes to the
 * two-button listener if set, else dismisses the dialog. Listeners can therefore be set before or
 * after show.
 */
package com.mivebex.openhr.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivebex.openhr.R;

/**
 * Prompt dialog with an optional title and message and one or two buttons. Setters only store
 * values; refreshView copies them into the views on create and on every show. The listener gets
 * the button taps, and the dialog stays open until the listener dismisses it.
 */
public class CommonDialog extends Dialog {

    /** Message kind 1 shows the message as a warning (red). */
    public static final int MESSAGE_KIND_WARNING = 1;

    /**
     * Empty or null values fall back: the title and message are hidden and the buttons get default
     * labels.
     */
    private String positive, negtive, title, message;
    private boolean isSingle = false;
    /**
     * 0 keeps the layout's text colour; only MESSAGE_KIND_WARNING changes it.
     */
    private int messageKind = 0;
    private Button negtiveBn, positiveBn;
    private TextView titleTv, messageTv;
    /**
     * Captured once from the layout, so turning the warning kind off restores the original colours
     * rather than a fixed colour.
     */
    private ColorStateList messageDefaultColors;
    private View columnLineView;

    /**
     * When both listeners are set, the two-button one takes both buttons.
     */
    public OnClickBottomListener onClickBottomListener;
    public OnClickOkBottomListener onClickOkBottomListener;

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    /** Listener for the positive button only; the negative button then just closes the dialog. */
    public interface OnClickOkBottomListener {
        void onPositiveClick();
    }

    public CommonDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog);
        // Only outside touches are disabled; other cancel paths keep the Dialog defaults.
        setCanceledOnTouchOutside(false);
        initView();
        // refreshView needs the views found by initView, so the order here matters.
        refreshView();
        initEvent();
    }

    private void initView() {
        negtiveBn = (Button) findViewById(R.id.negtive);
        positiveBn = (Button) findViewById(R.id.positive);
        titleTv = (TextView) findViewById(R.id.title);
        messageTv = (TextView) findViewById(R.id.message);
        // Must be read before refreshView can apply the warning colour, or the warning colour
        // would be saved as the default.
        messageDefaultColors = messageTv.getTextColors();
        columnLineView = findViewById(R.id.column_line);
    }

    @Override
    public void show() {
        // The first show runs onCreate, so the views exist before refreshView.
        super.show();
        refreshView();
    }

    private void refreshView() {
        // A null view means onCreate has not run yet; the stored values are applied when show()
        // creates the dialog.
        if (titleTv == null) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
            messageTv.setVisibility(View.VISIBLE);
        } else {
            messageTv.setVisibility(View.GONE);
        }
        if (messageKind == MESSAGE_KIND_WARNING) {
            messageTv.setTextColor(Color.parseColor("#FF4D4F"));
        } else {
            messageTv.setTextColor(messageDefaultColors);
        }
        positiveBn.setText(!TextUtils.isEmpty(positive) ? positive : "确定");
        negtiveBn.setText(!TextUtils.isEmpty(negtive) ? negtive : "取消");
        // The else branch makes the button and divider visible again, which undoes an earlier
        // setGone on each show.
        if (isSingle) {
            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
            columnLineView.setVisibility(View.VISIBLE);
        }
    }

    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                } else if (onClickOkBottomListener != null) {
                    onClickOkBottomListener.onPositiveClick();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                } else {
                    // The dialog is only closed here; otherwise dismissing is the listener's job.
                    dismiss();
                }
            }
        });
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * Chooses the OK-only listener by overload; the two-button one, if also set, still takes
     * precedence.
     */
    public CommonDialog setOnClickBottomListener(OnClickOkBottomListener onClickOkBottomListener) {
        this.onClickOkBottomListener = onClickOkBottomListener;
        return this;
    }

    /**
     * Hides the negative button and its divider while showing; call it after show(). The next
     * show brings them back unless single mode is set.
     */
    public void setGone() {
        // Before onCreate there are no views and no flag is stored, so a call at that point has no
        // effect.
        if (negtiveBn != null) {
            negtiveBn.setVisibility(View.GONE);
            columnLineView.setVisibility(View.GONE);
        }
    }

    public CommonDialog setMessageKind(int messageKind) {
        this.messageKind = messageKind;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void setTitle(CharSequence title) {
        // The framework title setters also write this field, so every title goes through
        // refreshView to the layout's own title view.
        this.title = title == null ? null : title.toString();
    }

    @Override
    public void setTitle(int titleId) {
        // The resource is resolved at once with the dialog's context.
        this.title = getContext().getString(titleId);
    }

    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public CommonDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public boolean isSingle() {
        return isSingle;
    }

    /**
     * Applied by the next refreshView, which happens on create or show.
     */
    public CommonDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }
}
